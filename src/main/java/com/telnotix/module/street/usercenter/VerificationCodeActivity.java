/*
 * Reads the number, the captcha text and the flow type from the intent, then starts a 60 second
 * ResendCountdown straight away. When VerificationCodeView reports a full code, the sign-in flow
 * sends it at once to SignInPresenter. The register flow instead keeps the code in smsCode and
 * shows the password form, whose button sends the sign-up. The resend label calls
 * CaptchaPresenter.bindUser with the same number and captcha, and a successful reply restarts the
 * countdown. All three presenters report to onResult, which finishes with RESULT_OK after a
 * successful sign-in or sign-up.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.account.CaptchaPresenter;
import com.telnotix.component.account.SignInPresenter;
import com.telnotix.component.account.SignUpPresenter;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.VerificationCodeView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码登录
 * Takes the SMS code sent to the "mobile" extra. The "type" extra is "smslogin" for a registered
 * number, which signs in with the code, and "password" for a new one, which sets a password and
 * registers the number (SignUpPresenter), the code proving it. The code can be sent again 60
 * seconds after the last send, with the image captcha given in the "code" extra. Returns
 * RESULT_OK once signed in.
 */
public class VerificationCodeActivity extends BaseActivity implements ApiCallback {

    private TelnoTixTopView topView;
    private VerificationCodeView codeView;
    private TextView tipsText;
    private TextView resendText;
    private TextView phoneText;
    private LinearLayout registerLayout;
    private EditText registerPasswordEdit;

    private SignInPresenter signInPresenter;
    private SignUpPresenter signUpPresenter;
    private CaptchaPresenter captchaPresenter;
    private ResendCountdown resendTimer;

    private String mobile;
    private String captchaCode;
    private String type;
    /** The SMS code typed for a new number, sent with its sign-up. */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_verification_code_view);
        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // The captcha text from the previous screen is kept and reused for every resend.
        captchaCode = intent.getStringExtra("code");
        // Any type other than "password", null included, follows the sign-in path here and in
        // onCodeFinish.
        type = intent.getStringExtra("type");

        signInPresenter = new SignInPresenter(this);
        signInPresenter.addListener(this);
        signUpPresenter = new SignUpPresenter(this);
        signUpPresenter.addListener(this);
        captchaPresenter = new CaptchaPresenter(this);
        captchaPresenter.addListener(this);

        initView();

        // the captcha screen has just sent the first code
        resendTimer = new ResendCountdown(60 * 1000, 1000);
        resendTimer.start();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.login_code_topview);
        // Makes the top bar background fully transparent.
        topView.setBackgroundColor(Color.parseColor("#00000000"));
        topView.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        codeView = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        tipsText = (TextView) findViewById(R.id.text_is);
        resendText = (TextView) findViewById(R.id.tv_Resend_code);
        phoneText = (TextView) findViewById(R.id.verification_phone);
        registerLayout = (LinearLayout) findViewById(R.id.ll_register_password);
        registerPasswordEdit = (EditText) findViewById(R.id.et_register_password);

        phoneText.setText(resources.getString(R.string.vewification_phone) + mobile);
        if ("password".equals(type)) {
            tipsText.setText(R.string.register_auto_tips);
        } else {
            tipsText.setText(R.string.register_tips_code);
        }

        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                if ("password".equals(type)) {
                    // Nothing is sent yet; the code waits in smsCode until the register button is
                    // pressed.
                    smsCode = code;
                    registerLayout.setVisibility(View.VISIBLE);
                } else {
                    // Sign-in type "smslogin" with the number and the typed code; the reply
                    // arrives as user/signin.
                    signInPresenter.signIn("smslogin", mobile, code);
                }
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = registerPasswordEdit.getText().toString();
                // At least 6 characters, counted without trimming.
                if (password.length() < 6) {
                    showToast(resources.getString(R.string.modify_password));
                    return;
                }
                JSONArray fields = new JSONArray();
                try {
                    // The SMS code goes along as one extra field, {"name": "mobile_code", "value":
                    // code}, inside a JSON array.
                    fields.put(new JSONObject().put("name", "mobile_code").put("value", smsCode));
                } catch (JSONException e) {
                }
                // The reply arrives as user/signup and is handled the same way as a sign-in.
                signUpPresenter.signUp(mobile, password, "", fields, mobile, "");
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives as user/userbind. The label is clickable only after onFinish,
                // so a resend cannot start while the countdown runs.
                captchaPresenter.bindUser("mobile", mobile, captchaCode);
            }
        });
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }

    /**
     * An inner (non-static) class, so it writes directly to this activity's resendText.
     */
    class ResendCountdown extends CountDownTimer {
        public ResendCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendText.setClickable(false);
            resendText.setTextColor(Color.parseColor("#999999"));
            // Whole seconds left, by integer division; for example, 59400 ms shows 59.
            resendText.setText(millisUntilFinished / 1000 + "秒后可重新获取");
        }

        @Override
        public void onFinish() {
            // Unlocks the label and shows the resend text once the time runs out.
            resendText.setClickable(true);
            resendText.setTextColor(Color.parseColor("#037BFF"));
            resendText.setText(resources.getString(R.string.register_resend));
        }
    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Sign-in and sign-up end the same way.
        if ("user/signin".equals(path) || "user/signup".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(R.string.login_welcome));
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(status.getErrorDesc());
            }
        } else if ("user/userbind".equals(path)) {
            if (status.getSucceed() == 1) {
                // start runs the full 60 seconds again, and its first tick locks the label.
                resendTimer.start();
            } else {
                showToast(status.getErrorDesc());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label of a destroyed screen.
        resendTimer.cancel();
        super.onDestroy();
    }
}
