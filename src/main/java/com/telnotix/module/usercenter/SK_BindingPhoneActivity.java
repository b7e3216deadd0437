/*
 * Binds a new phone number or mail address to the staff account in two requests: one asks
 * UserManager for a code, and one binds with that code. Both click handlers first check the typed
 * value with isValidValue. Asking for a code stores the value in codeTarget and starts a
 * one-minute countdown that locks the get-code text. Replies from both requests come back into
 * onResult by path. A failed send ends the countdown at once, and a successful bind returns
 * RESULT_OK. The sure button needs codeTarget to equal the current value, so a code must first be
 * sent for that same value.
 */
package com.telnotix.module.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.SoftInputActivity;
import com.telnotix.module.street.usercenter.ChangePasswordActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * 绑定手机号/邮箱
 * The "type" extra is staff_modify_mobile or staff_modify_mail. A code is sent to the number or
 * address typed (by SMS or mail), and the code binds it through admin/user/bind. Returns
 * RESULT_OK once bound.
 */
public class SK_BindingPhoneActivity extends SoftInputActivity implements ApiCallback {

    public static final String TYPE_MOBILE = "staff_modify_mobile";
    public static final String TYPE_MAIL = "staff_modify_mail";

    private TelnoTixTopView topView;
    private EditText valueEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private Button sureButton;

    private UserManager userManager;
    private CodeCountDownTimer codeTimer;
    private String type;
    /** The number or address the last code was sent to; the code only binds that one. */
    private String codeTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_binding_phone);
        // A missing "type" extra falls back to phone binding, so type is never null when isMail()
        // reads it.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = TYPE_MOBILE;
        }
        userManager = new UserManager(this);
        // Registering this activity as the listener is what routes the code and bind replies into
        // onResult.
        userManager.addListener(this);
        // 60 000 ms counted in 1 000 ms ticks gives about one relabel per second for a minute;
        // e.g. 59 999 ms left shows "(59)" because of integer division.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        initView();
    }

    private boolean isMail() {
        // Any type other than TYPE_MAIL, an unknown string included, is handled as a phone number.
        return TYPE_MAIL.equals(type);
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_binding);
        topView.setTitleText(isMail() ? R.string.sk_binding_mail : R.string.sk_binding_phone);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimated(true);
            }
        });

        valueEdit = (EditText) findViewById(R.id.et_binding_value);
        codeEdit = (EditText) findViewById(R.id.et_binding_code);
        getCodeText = (TextView) findViewById(R.id.tv_binding_get_code);
        sureButton = (Button) findViewById(R.id.btn_binding_sure);

        if (isMail()) {
            valueEdit.setHint(R.string.sk_binding_mail_hint);
            // The email variation asks for the address keyboard; the phone branch uses the phone
            // keypad.
            valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            valueEdit.setHint(R.string.sk_binding_phone_hint);
            valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueEdit.getText().toString().trim();
                // isValidValue has already shown the format toast on failure, so the click only
                // stops here.
                if (!isValidValue(value)) {
                    return;
                }
                // Kept before sending; the sure button compares it with the typed value, so
                // editing the value after asking for a code needs a new code.
                codeTarget = value;
                if (isMail()) {
                    userManager.requestMailCaptcha(type, value);
                } else {
                    userManager.requestSmsCaptcha(type, value);
                }
                // From the first tick the text is unclickable, until onFinish runs at the end of
                // the minute or from onResult after a failed send.
                codeTimer.start();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = valueEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                if (!isValidValue(value)) {
                    return;
                }
                // Example: a code sent to one number, then the field changed to another number,
                // fails here and asks for a code first.
                if (codeTarget == null || !codeTarget.equals(value)) {
                    showToast(resources.getString(R.string.sk_binding_get_code_first));
                    return;
                }
                // Only emptiness is checked locally; whether the code is right is known only from
                // the bind reply in onResult.
                if (TextUtils.isEmpty(code)) {
                    showToast(resources.getString(R.string.register_wrong_code));
                    return;
                }
                // The keyboard is hidden before the request so the result toast is not covered.
                hideSoftInput(codeEdit);
                userManager.bindContact(type, value, code);
            }
        });
    }

    /**
     * Returns true when valid; on false it has already shown the toast for the failing format, so
     * callers just return. Mail uses Android's EMAIL_ADDRESS pattern, phone uses
     * ChangePasswordActivity.isValidMobile.
     */
    private boolean isValidValue(String value) {
        if (isMail()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                showToast(resources.getString(R.string.sk_mail_format));
                return false;
            }
        } else if (!ChangePasswordActivity.isValidMobile(value)) {
            showToast(resources.getString(R.string.register_num_format));
            return false;
        }
        return true;
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // The SMS and mail code replies share one branch; only the toast text depends on isMail().
        if ("admin/shop/captcha/sms".equals(path) || "admin/shop/captcha/mail".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(isMail() ? R.string.sk_code_sent_mail : R.string.sk_code_sent_phone));
            } else {
                // the code was not sent: it may be asked for again at once
                codeTimer.cancel();
                // cancel() alone does not run onFinish, so it is called directly to make the text
                // clickable and restore its colour and label.
                codeTimer.onFinish();
                showToast(status.getErrorDesc());
            }
        } else if ("admin/user/bind".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(R.string.sk_binding_succeed));
                // RESULT_OK is what SK_ShowPhoneActivity waits for before it also closes.
                setResult(RESULT_OK);
                finishAnimated(true);
            } else {
                showToast(status.getErrorDesc());
            }
        }
    }

    /**
     * An inner class, so its callbacks can reach getCodeText and resources of the activity.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setClickable(false);
            getCodeText.setTextColor(Color.parseColor("#999999"));
            // Example: 42 500 ms left gives the resend label followed by "(42)".
            getCodeText.setText(resources.getString(R.string.register_resend) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            getCodeText.setClickable(true);
            getCodeText.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            getCodeText.setText(R.string.sk_get_code);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the views after the activity is gone.
        codeTimer.cancel();
        super.onDestroy();
    }
}
