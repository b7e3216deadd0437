/*
 * Runs an SMS login step: it shows the phone number passed in, sends a sign-in request once the
 * code view holds a full code, and runs a 60-second countdown that locks the resend link. onCreate
 * registers this activity as the callback of both API managers, so the sign-in reply and the
 * resend reply both arrive in onResult, which tells them apart by path. A successful sign-in sets
 * RESULT_OK and closes the screen, and a successful resend restarts the countdown.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.AdminUserManager;
import com.telnotix.component.api.CaptchaManager;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.VerificationCodeView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.Logger;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;

public class SK_VerificationCodeActivity extends BaseActivity implements ApiCallback {
    @BindView(R.id.login_code_topview)
    TelnoTixTopView login_code_topview;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;

    @BindView(R.id.text_is)
    TextView textView_is;

    @BindView(R.id.tv_Resend_code)
    TextView tv_Resend_code;

    @BindView(R.id.verification_phone)
    TextView verification_phone ;

    public  TelnoTixToast toast;

    /**
     * Shared by onCreate, which starts it, onResult, which restarts it after a resend, and
     * onDestroy, which cancels it.
     */
    private ResendCountdown resendTimer;

    private AdminUserManager loginRequest;

    private String pendingValue, phoneNumber;
    private String inputCode;
    private CaptchaManager smsRequest;
    private String captchaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_verification_code_view);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));
        onClose();
        loginRequest = new AdminUserManager(this);
        loginRequest.addListener(this);
        smsRequest = new CaptchaManager(this);
        smsRequest.addListener(this);
        // Both extras are read once here and reused by every sign-in and resend call. If an extra
        // is absent, the field is null and the label shows the text "null" after the prefix.
        phoneNumber = getIntent().getStringExtra("value");
        captchaCode = getIntent().getStringExtra("captcha_code");
        verification_phone.setText(resources.getString(R.string.vewification_phone)+phoneNumber);
        Logger.info("===verification_phone=="+resources.getString(R.string.vewification_phone)+phoneNumber);
        //Login authentication code
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                textView_is.setText(code);
                inputCode = code;
                // There is no separate submit step. The login goes out as soon as the code view
                // reports a full code, and the reply comes back in onResult as
                // "admin/user/signin".
                loginRequest.signInWithType("smslogin", phoneNumber, inputCode);
            }
        });

        tv_Resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable while the link is clickable, which the countdown turns off on
                // each tick and back on when it ends. The reply comes back in onResult under the
                // checkcode path.
                smsRequest.requestSmsCode(phoneNumber,captchaCode);
            }
        });

        textView_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("====textView_is==q232==");
            }
        });

        // 60 * 1000 ms with a 1000 ms interval gives about sixty ticks, one per second.
        resendTimer = new ResendCountdown(60* 1000, 1000);
        resendTimer.start();
    }

    //countdown timer
    class ResendCountdown extends CountDownTimer {
        public ResendCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, so the link stays gray and unclickable for the whole countdown
            // even though setOnClickListener made it clickable. The seconds shown use integer
            // division, so 59,400 ms left shows 59.
            tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(R.color.textColorGray));
            tv_Resend_code.setClickable(false);
            tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
        }

        @Override
        public void onFinish() {
            // When time runs out, the link gets its resend text back and becomes clickable again.
            tv_Resend_code.setText(resources.getString(R.string.register_resend));
            tv_Resend_code.setClickable(true);
            tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void setImages(ImageView function1, ImageView function2) {

    }

    public void onClose() {
        // The eight-digit color has alpha 00, so the top bar is fully transparent. Its back image
        // only finishes the activity.
        login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_code_topview.setLeftBackImage(
                R.drawable.specification_dismiss, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        String login_invalid = resources.getString(R.string.login_invalid);
        String login_welcome = resources.getString(R.string.login_welcome);
        // Only these two paths cause any action; replies for other paths are ignored.
        if(path.equals("admin/user/signin")) {
            if (status.getSucceed() == 1) {
                //success
                TelnoTixToast toasts = new TelnoTixToast(this, login_welcome);
                toasts.setGravity(Gravity.CENTER, 0, 0);
                toasts.show();
                Intent inte = new Intent();
                // The returned intent holds only this flag and no extras, so RESULT_OK itself is
                // the success signal.
                inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, inte);
                finish();
            } else {
                TelnoTixToast toast = new TelnoTixToast(this, login_invalid);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }else if(path.equals("admin/shop/captcha/sms/checkcode")){
            if(status.getSucceed()==1){
                // A new SMS went out, so the sixty-second lock starts again from the top.
                resendTimer.start();
            }else {
                TelnoTixToast toasts = new TelnoTixToast(this, status.getErrorDesc());
                toasts.setGravity(Gravity.CENTER, 0, 0);
                toasts.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating tv_Resend_code after the
        // activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request code 1 is passed on the same way as a successful sign-in, and
        // it closes this screen too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent inte = new Intent();
            inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, inte);
            finish();
        }
    }
}
