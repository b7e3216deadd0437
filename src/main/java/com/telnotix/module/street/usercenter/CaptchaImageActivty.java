/*
 * Shows an image captcha for the mobile number passed in the intent and lets the user answer it by
 * typing or through the code view. The answer goes with the number through
 * CaptchaPresenter.bindUser. Results arrive later in onResult, keyed by path. "captcha/image"
 * fills the picture from the presenter's base64 field. "user/userbind" either opens
 * VerificationCodeActivity or, on failure, reloads the captcha and clears the entry. After each
 * edit the watcher callbacks set the next button's state from whether the entry has text, and a
 * RESULT_OK from the opened screen finishes this one with RESULT_OK.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.account.CaptchaPresenter;
import com.telnotix.component.view.VerificationCodeView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ViewEventHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.StatusBarUtil;

/**
 * 图形验证页面
 */

public class CaptchaImageActivty extends BaseActivity implements ViewEventHelper.ApiCallback ,TextWatcher {

    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;
    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;
    @BindView(R.id.et_captcha)
    EditText et_captcha;
    @BindView(R.id.mobileregister_next)
    Button mobileregister_next;
    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;
    @BindView(R.id.captcha_verificationcodeview)
    VerificationCodeView captcha_verificationcodeview;

    /**
     * Created in onCreate with this activity as its listener; onResult reads its captchaBase64 and
     * bindResult fields.
     */
    private CaptchaPresenter captchaPresenter;
    /**
     * Taken from the "mobile" extra (null if the extra is absent), passed as-is to bindUser and
     * forwarded to the next screen.
     */
    private String mobile;
    private String pendingCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_captcha_image);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarColor(this,true,resources.getColor(R.color.white));

        // This reads login_captcha_topview, so it must run after ButterKnife.bind above or the
        // field is still null.
        onClose();

        mobile = getIntent().getStringExtra("mobile");

        captchaPresenter = new CaptchaPresenter(CaptchaImageActivty.this);
        captchaPresenter.addListener(this);

        // The first image is requested as soon as the screen opens. It arrives later in
        // onResult under "captcha/image".
        captchaPresenter.loadCaptcha();
        // The activity itself is the watcher, so every edit re-runs the enable check in the three
        // callbacks below.
        et_captcha.addTextChangedListener(this);


        //添加验证码完成的接口监听
        captcha_verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {

            @Override
            public void onCodeFinish(String code) {
                // Copies the finished code into et_captcha, because a later success in onResult
                // forwards the entry text as the "code" extra.
                et_captcha.setText(code);
                // Completing the code view submits at once, without pressing next.
                captchaPresenter.bindUser("mobile",mobile,code);

            }
        });

        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaPresenter.bindUser("mobile",mobile,et_captcha.getText().toString());

            }
        });

        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This only requests a new image; the displayed one changes when the
                // "captcha/image" result arrives.
                captchaPresenter.loadCaptcha();
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void setImages(ImageView back, ImageView forward){

    }

    public void onClose(){
        login_captcha_topview.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {

        Logger.info("===registered==="+path);

        // Any path other than these two is only logged.
        if (path.equals("captcha/image")){
            if (status.getSucceed() == 1) {
                // Decodes the presenter's base64 text, not body; a failed image request leaves the
                // previous picture showing.
                Bitmap baseImg = ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaPresenter.captchaBase64);
                Logger.info("===baseImg=1111111111111" + baseImg);
                iv_captcha.setImageBitmap(baseImg);
            }
        }else if (path.equals("user/userbind")){
            if (status.getSucceed() == 1) {

                Logger.info("===registered===1");

                // A registered value of "1" opens the next screen with type "smslogin" and "0"
                // with type "password"; any other value opens nothing. The code sent along is the
                // entry text at this moment.
                if (captchaPresenter.bindResult.getRegistered().equals("1")){
                    Intent intent = new Intent(this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "smslogin");
                    intent.putExtra("registered",captchaPresenter.bindResult.getRegistered());
                    intent.putExtra("is_invited",captchaPresenter.bindResult.getIsInvited());
                    // Request code 1 is what onActivityResult matches to finish this screen.
                    startActivityForResult(intent,1);
                }else if(captchaPresenter.bindResult.getRegistered().equals("0")){
                    Intent intent = new Intent(this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "password");
                    intent.putExtra("registered",captchaPresenter.bindResult.getRegistered());
                    intent.putExtra("is_invited",captchaPresenter.bindResult.getIsInvited());
                    startActivityForResult(intent,1);
                }

            } else {
                // On failure a fresh image is requested and the entry is cleared. Clearing fires
                // the watcher, which disables next.
                captchaPresenter.loadCaptcha();
                et_captcha.setText("");

                TelnoTixToast toast = new TelnoTixToast(this, status.getErrorDesc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before the edit, so it sees the old text; the two later callbacks repeat the
        // check on the new text and set the final state. For example, deleting the last character
        // leaves next enabled here, then disabled by onTextChanged and afterTextChanged.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.shape_unable);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1 ends this screen, passing RESULT_OK on to its
        // caller; a cancel leaves the captcha screen open.
        if(requestCode==1&&resultCode==RESULT_OK){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
