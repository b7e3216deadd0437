/*
 * Runs the image-captcha step of a staff sign-in by phone. On start, CaptchaManager is asked for a
 * captcha image, and every reply reaches onResult by path. A captcha typed in the code view or
 * sent with the next button goes through requestSms. requestSms keeps the captcha in captchaCode
 * and asks for an SMS code to the number in value. A passed check opens
 * SK_VerificationCodeActivity with both values. A failed check clears the field and loads a new
 * image. A RESULT_OK from the next screen is handed back to this screen's caller.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.CaptchaManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.VerificationCodeView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * 图形验证页面（店员手机号登录）
 * The staff member types the image captcha; the shop then sends an SMS code to the number in
 * the "value" extra and SK_VerificationCodeActivity takes it. Returns RESULT_OK once signed in.
 */
public class SK_CaptchaImageActivty extends BaseActivity implements ApiCallback, TextWatcher {

    /**
     * Request code that links the verification screen's result to onActivityResult.
     */
    private static final int REQUEST_VERIFY = 1;

    private TelnoTixTopView topView;
    private ImageView captchaImage;
    private EditText captchaEdit;
    private Button nextButton;
    private TextView changeCaptchaText;
    private VerificationCodeView captchaCodeView;

    private CaptchaManager captchaManager;
    private String value;
    /** The captcha sent with the last SMS request; passed on for resending. */
    private String captchaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_captcha_image);
        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

        // Passed as it is to requestSmsCode and to the next screen; no check is made here.
        value = getIntent().getStringExtra("value");

        captchaManager = new CaptchaManager(this);
        // Registering as listener routes the image and check replies into onResult.
        captchaManager.addListener(this);

        initView();
        // Called after initView, so the views that onResult fills have already been found.
        captchaManager.requestCaptchaImage();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.login_captcha_topview);
        topView.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaEdit = (EditText) findViewById(R.id.et_captcha);
        nextButton = (Button) findViewById(R.id.mobileregister_next);
        changeCaptchaText = (TextView) findViewById(R.id.tv_change_captcha);
        captchaCodeView = (VerificationCodeView) findViewById(R.id.captcha_verificationcodeview);

        captchaEdit.addTextChangedListener(this);
        // The initial call gives the empty field the disabled button state before any typing.
        updateNextButton();

        captchaCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                // Putting the finished code in captchaEdit enables the next button through
                // afterTextChanged, so the same code can be sent again by hand.
                captchaEdit.setText(code);
                requestSms(code);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSms(captchaEdit.getText().toString());
            }
        });
        changeCaptchaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this text and a tap on the image load a fresh captcha.
                captchaManager.requestCaptchaImage();
            }
        });
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaManager.requestCaptchaImage();
            }
        });
    }

    private void requestSms(String code) {
        // Stored before the request, so the reply handler passes on exactly the captcha that was
        // sent.
        captchaCode = code;
        captchaManager.requestSmsCode(value, code);
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if ("captcha/image".equals(path)) {
            if (status.getSucceed() == 1) {
                // The image is read from captchaManager.imageBase64, not from body, and decoded
                // into a Bitmap.
                Bitmap image = ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaManager.imageBase64);
                captchaImage.setImageBitmap(image);
            } else {
                showToast(status.getErrorDesc());
            }
        } else if ("admin/shop/captcha/sms/checkcode".equals(path)) {
            if (status.getSucceed() == 1) {
                Intent intent = new Intent(this, SK_VerificationCodeActivity.class);
                intent.putExtra("value", value);
                intent.putExtra("captcha_code", captchaCode);
                startActivityForResult(intent, REQUEST_VERIFY);
            } else {
                // a wrong captcha is used up: show a new one
                captchaEdit.setText("");
                captchaManager.requestCaptchaImage();
                showToast(status.getErrorDesc());
            }
        }
    }

    private void updateNextButton() {
        // Next is enabled only while the field holds at least one character; the colour and
        // background switch with it.
        if (captchaEdit.getText().length() > 0) {
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.parseColor("#ffffffff"));
            nextButton.setBackgroundResource(R.drawable.selector_login_button);
        } else {
            nextButton.setEnabled(false);
            nextButton.setTextColor(Color.parseColor("#ff999999"));
            nextButton.setBackgroundResource(R.drawable.shape_unable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the setText calls made in this class.
        updateNextButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the verification screen, keeps this screen open
        // for another try.
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
