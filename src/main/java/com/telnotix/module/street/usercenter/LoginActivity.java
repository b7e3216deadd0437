/*
 * All three presenters report to this activity, so onResult is the one place where server replies
 * are handled, told apart by their path. Two flags decide what the login button does: mobileMode
 * and forgetMode. The forget form is laid over the mobile form, so both flags are true together.
 * The password form signs in directly, and the mobile form hands the number to CaptchaImageActivty
 * and waits in onActivityResult. The forget form runs a chain of steps, from the captcha image to
 * the texted code, the code check and the password reset, each one started by a tap or by the
 * reply to the step before. Tapping either tab calls showMode, which leaves the forget form.
 */
package com.telnotix.module.street.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.account.CaptchaPresenter;
import com.telnotix.component.account.ForgotPasswordPresenter;
import com.telnotix.component.account.SignInPresenter;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.SoftInputActivity;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * 用户登录
 * Street user sign-in, by account and password, or by mobile number: the number goes through
 * the image captcha and the SMS code screens. Returns RESULT_OK once signed in. A forgotten
 * password is reset here with the image captcha and a code texted to the phone.
 */
public class LoginActivity extends SoftInputActivity implements ApiCallback, View.OnClickListener {

    /**
     * Request code for the mobile sign-in screen, matched in onActivityResult.
     */
    private static final int REQUEST_MOBILE_LOGIN = 1;

    private TelnoTixTopView topView;
    private TextView passwordTab;
    private TextView mobileTab;
    private LinearLayout passwordLayout;
    private LinearLayout mobileLayout;
    private EditText nameEdit;
    private EditText passwordEdit;
    private CheckBox showPasswordCheckBox;
    private EditText mobileEdit;
    private Button loginButton;
    private LinearLayout forgetLayout;
    private EditText forgetCaptchaEdit;
    private ImageView forgetCaptchaImage;
    private EditText forgetCodeEdit;
    private EditText forgetPasswordEdit;

    private SignInPresenter signInPresenter;
    private CaptchaPresenter captchaPresenter;
    private ForgotPasswordPresenter forgotPasswordPresenter;
    /** True while the mobile number form is shown. */
    private boolean mobileMode = false;
    /** True while the forgotten password form is shown (with the mobile number form). */
    private boolean forgetMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_login);
        StatusBarUtil.setStatusBarColor(this, true, resources.getColor(R.color.white));

        signInPresenter = new SignInPresenter(this);
        // Each presenter registers this activity as its listener, so the replies of all three
        // arrive in onResult.
        signInPresenter.addListener(this);
        captchaPresenter = new CaptchaPresenter(this);
        captchaPresenter.addListener(this);
        forgotPasswordPresenter = new ForgotPasswordPresenter(this);
        forgotPasswordPresenter.addListener(this);

        initView();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_street_login);
        topView.setTitleText(R.string.login_title);
        topView.setLeftBackImage(R.drawable.specification_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        passwordTab = (TextView) findViewById(R.id.tv_login_tab_password);
        mobileTab = (TextView) findViewById(R.id.tv_login_tab_mobile);
        passwordLayout = (LinearLayout) findViewById(R.id.ll_login_password);
        mobileLayout = (LinearLayout) findViewById(R.id.ll_login_mobile);
        nameEdit = (EditText) findViewById(R.id.et_login_name);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cb_login_show_password);
        mobileEdit = (EditText) findViewById(R.id.et_login_mobile);
        loginButton = (Button) findViewById(R.id.btn_street_login);
        forgetLayout = (LinearLayout) findViewById(R.id.ll_login_forget);
        forgetCaptchaEdit = (EditText) findViewById(R.id.et_forget_captcha);
        forgetCaptchaImage = (ImageView) findViewById(R.id.iv_forget_captcha);
        forgetCodeEdit = (EditText) findViewById(R.id.et_forget_code);
        forgetPasswordEdit = (EditText) findViewById(R.id.et_forget_password);

        passwordTab.setOnClickListener(this);
        mobileTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_login_forget).setOnClickListener(this);
        forgetCaptchaImage.setOnClickListener(this);
        findViewById(R.id.tv_forget_get_code).setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the switch.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });
        // Starts on the password form; this also sets the tab colors and the button text.
        showMode(false);
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }

    private void showMode(boolean mobile) {
        mobileMode = mobile;
        // Every tab change clears forgetMode and hides the forget form, so tapping a tab always
        // leaves the reset flow.
        forgetMode = false;
        topView.setTitleText(R.string.login_title);
        forgetLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(mobile ? View.GONE : View.VISIBLE);
        mobileLayout.setVisibility(mobile ? View.VISIBLE : View.GONE);
        // The chosen tab takes the theme color and the other one gray.
        int selected = resources.getColor(R.color.public_theme_color_normal);
        int normal = Color.parseColor("#666666");
        passwordTab.setTextColor(mobile ? normal : selected);
        mobileTab.setTextColor(mobile ? selected : normal);
        // In mobile mode the button reads as the next step, since the number leads on to further
        // screens rather than signing in here.
        loginButton.setText(mobile ? R.string.signin_next : R.string.login_title);
    }

    /** The forgotten password form: the mobile number, the image captcha, the code and a new password. */
    private void showForgetMode() {
        // showMode has to come first: it clears forgetMode, so the flag is set only after it, and
        // it shows the mobile number field that the reset needs.
        showMode(true);
        forgetMode = true;
        topView.setTitleText(R.string.forget_password_title);
        forgetLayout.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.forget_password_submit);
        // A new captcha is fetched each time the form opens; the reply arrives as captcha/image.
        captchaPresenter.loadCaptcha();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_tab_password:
                showMode(false);
                break;
            case R.id.tv_login_tab_mobile:
                showMode(true);
                break;
            case R.id.tv_login_forget:
                showForgetMode();
                break;
            case R.id.iv_forget_captcha:
                // Tapping the image fetches a fresh captcha.
                captchaPresenter.loadCaptcha();
                break;
            case R.id.tv_forget_get_code: {
                String mobile = mobileEdit.getText().toString().trim();
                // Only the number is checked here; the typed captcha is sent as it is, and the
                // reply arrives as user/forget_password.
                if (!ChangePasswordActivity.isValidMobile(mobile)) {
                    showToast(resources.getString(R.string.register_num_format));
                    return;
                }
                forgotPasswordPresenter.requestForgotPassword("mobile", mobile, forgetCaptchaEdit.getText().toString().trim());
                break;
            }
            case R.id.btn_street_login:
                // forgetMode is tested before mobileMode because the forget form sets both.
                if (forgetMode) {
                    String mobile = mobileEdit.getText().toString().trim();
                    if (!ChangePasswordActivity.isValidMobile(mobile)) {
                        showToast(resources.getString(R.string.register_num_format));
                    } else if (forgetCodeEdit.getText().toString().trim().length() == 0) {
                        showToast(resources.getString(R.string.register_wrong_code));
                    } else if (forgetPasswordEdit.getText().length() < 6) {
                        showToast(resources.getString(R.string.modify_password));
                    } else {
                        // the code is checked first; its success resets the password
                        forgotPasswordPresenter.validateForgotPassword("mobile", mobile, forgetCodeEdit.getText().toString().trim());
                    }
                } else if (mobileMode) {
                    String mobile = mobileEdit.getText().toString().trim();
                    if (!ChangePasswordActivity.isValidMobile(mobile)) {
                        showToast(resources.getString(R.string.register_num_format));
                        return;
                    }
                    // the captcha screen sends the SMS code and opens the code screen
                    Intent intent = new Intent(this, CaptchaImageActivty.class);
                    intent.putExtra("mobile", mobile);
                    // The outcome comes back to onActivityResult under REQUEST_MOBILE_LOGIN.
                    startActivityForResult(intent, REQUEST_MOBILE_LOGIN);
                } else {
                    // The account name is trimmed, but the password is sent untrimmed, so spaces
                    // in it count.
                    String name = nameEdit.getText().toString().trim();
                    String password = passwordEdit.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        showToast(resources.getString(R.string.login_name_null));
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        showToast(resources.getString(R.string.login_password_null));
                        return;
                    }
                    // Sign-in type "password"; the reply arrives as user/signin.
                    signInPresenter.signIn("password", name, password);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Replies are told apart by path, and a path not listed here is ignored.
        if ("user/signin".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(R.string.login_welcome));
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(status.getErrorDesc());
            }
        } else if ("captcha/image".equals(path)) {
            if (status.getSucceed() == 1) {
                // The image is decoded from the presenter's captchaBase64 field into a bitmap;
                // after a failed reply the old image stays.
                forgetCaptchaImage.setImageBitmap(ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaPresenter.captchaBase64));
            }
        } else if ("user/forget_password".equals(path)) {
            if (status.getSucceed() == 1) {
                // Success only shows a toast; the user then types the code and the new password
                // and presses the button.
                showToast(resources.getString(R.string.sk_code_sent_phone));
            } else {
                // a fresh captcha for the next try
                forgetCaptchaEdit.setText("");
                captchaPresenter.loadCaptcha();
                showToast(status.getErrorDesc());
            }
        } else if ("validate/forget_password".equals(path)) {
            if (status.getSucceed() == 1) {
                // The reset reads the number and the new password from the fields as they are when
                // this reply arrives.
                forgotPasswordPresenter.resetPassword("mobile", mobileEdit.getText().toString().trim(), forgetPasswordEdit.getText().toString());
            } else {
                showToast(status.getErrorDesc());
            }
        } else if ("user/reset_password".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(R.string.forget_password_succeed));
                // After a reset the number is put in the name field and the password is cleared,
                // and showMode(false) goes back to the password form and ends forgetMode.
                nameEdit.setText(mobileEdit.getText().toString().trim());
                passwordEdit.setText("");
                showMode(false);
            } else {
                showToast(status.getErrorDesc());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the mobile flow closes this screen; any other result leaves it
        // open for another try.
        if (requestCode == REQUEST_MOBILE_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every close, by the dismiss arrow or after signing in, plays the bottom slide
        // transition.
        super.finish();
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
