/*
 * Signs a user in either with account and password through AdminUserManager, or by entering a
 * phone number and going through SK_CaptchaImageActivty. onCreate fixes the order: content view,
 * view binding, EventBus registration and presenter listeners, then intent extras, view setup and
 * the stored street record, which decides whether a lock screen opens first. Password results come
 * back through onResult and the phone path through onActivityResult with request code 1; both lead
 * to TelnoTixMainActivity. EventBus messages from the lock screen decide whether this screen
 * closes, returns to the street list or just records a flag.
 */
package com.telnotix.module.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.AdminUserManager;
import com.telnotix.component.api.MerchantConfigRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.KeyboardHelper;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.lock.SK_LockActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.module.usercenter.SK_CaptchaImageActivty;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.event.ListItem;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginWithCodeActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    /**
     * Read from preferences under "appApi"/"api" in initStreetData; used as the key for the stored
     * street record and for the remember setting.
     */
    String apiUrl;
    private EditText userEdit, passwordEdit;
    private ImageView rememberCheckedImg, shopLogoImg;
    /**
     * rememberChecked starts false and is flipped only by the remember box; isStreetIn comes from
     * the "is_street_in" extra and picks where a LOCKFINISH event sends the user.
     */
    private boolean rememberChecked, isStreetIn;

    /**
     * When both are non-null, Back hides popupContainer instead of offering to exit; see
     * onKeyDown.
     */
    private KeyboardHelper popupView;
    private View popupContainer;
    public static int loginState;

    /**
     * Both presenters get this activity as listener in onCreate, so their responses arrive in
     * onResult, where only the sign-in path is acted on.
     */
    private AdminUserManager passwordLoginPresenter;
    MerchantConfigRequest loginPresenter;

    private FrameLayout rememberCheckBox;
    private TextView loginButton;
    private LinearLayout rootLayout;

    /**
     * Set from the stored record's isOpen in initStreetData and read once in onCreate to decide
     * whether SK_LockActivity opens on top.
     */
    boolean lockEnabled = false;
    private StreetDao dataStore;
    private String posPic;
    /**
     * Set when a LOCKCLEAR event arrives; passed to TelnoTixMainActivity as "lockclear" after a
     * successful password sign-in.
     */
    private boolean lockClear;


    @Override
    public void setImages(ImageView image, ImageView ivOption) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_login);
        // Binding must follow setContentView and come before initView, which uses topviewLogin and
        // cbLoginShowPwd.
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        // Registered here and unregistered in onDestroy, so onEvent receives lock-screen messages
        // for the activity's whole lifetime.
        EventBus.getDefault().register(this);

        loginPresenter = new MerchantConfigRequest(this);
        loginPresenter.addListener(this);

        passwordLoginPresenter = new AdminUserManager(this);
        passwordLoginPresenter.addListener(this);
        // Extras are read first because initView shows posPic as the logo, and initView must run
        // before initStreetData, which writes into userEdit.
        onClose();
        initView();
        initStreetData();

        // lockEnabled is only known after initStreetData; when the stored record is open, the lock
        // screen opens on top with no transition and receives the same picture.
        if (lockEnabled) {
            Intent intent = new Intent(this, SK_LockActivity.class);
            intent.putExtra("POS_PIC", posPic);
            startActivity(intent);
            overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
        }

        loginPresenter.requestShopConfig(false);
    }

    /**
     * Reads the two launch extras; is_street_in defaults to false, and POS_PIC is null when
     * absent, which leaves the logo unloaded.
     */
    public void onClose() {
        Intent intent = getIntent();
        isStreetIn = intent.getBooleanExtra("is_street_in", false);
        posPic = intent.getStringExtra("POS_PIC");
    }


    /**
     * Looks up the stored record by apiUrl; when none exists, lockEnabled stays false and the
     * account and shop-name fields keep their layout contents.
     */
    private void initStreetData() {
        dataStore = new StreetDao(this);

        apiUrl = PreferenceUtils.getString(this, "appApi", "api");

        STREETITEM item = dataStore.getStreetByApi(apiUrl);
        if (item != null) {
            lockEnabled = item.isOpen();
            userEdit.setText(item.getAccount());
            tvShopName.setText(item.getStore_name());
        }

        // Puts the cursor after any prefilled account, e.g. at index 8 for an eight-character
        // name, or at 0 when nothing was filled in.
        userEdit.setSelection(userEdit.getText().length());

    }


    @Override
    public void initView() {

        userEdit = (EditText) findViewById(R.id.login_user_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);

        rememberCheckBox = (FrameLayout) findViewById(R.id.login_checkbox_remenber);
        rememberCheckedImg = (ImageView) findViewById(R.id.lgoin_checkbox_checked_img);
        rememberCheckBox.setOnClickListener(this);

        // The left button asks for confirmation; confirming opens StreetMainActivity and finishes
        // this screen, cancelling only closes the dialog.
        topviewLogin.setTitleText(R.string.login_title);
        topviewLogin.setLeftBackImage(R.drawable.icon_home_change, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final CashdeskDialog dialog = new CashdeskDialog(LoginWithCodeActivity.this, LoginWithCodeActivity.this.resources.getString(R.string.tips), LoginWithCodeActivity.this.resources.getString(R.string.sk_is_return_street));
                dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.payLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 跳转到街店列表
                        Intent intent = new Intent(LoginWithCodeActivity.this, StreetMainActivity.class);
                        // 将FLAG_ACTIVITY_CLEAR_TOP
                        // 这个Intent的flag设置到Intent中。
                        // 这个flag的作用是，如果你要启动的这个Activity在现有task中已经存在，
                        // 那么在这个Activity启动之前，所有在它之上的activity都要被关闭掉，这样这个Activity的实例就可以在最顶端了。
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Each tap on the right text flips phoneLoginMode, swaps the label and shows exactly one
        // of the two input groups; onClick later reads the mode to choose which inputs to
        // validate.
        topviewLogin.setRightType(11);
        topviewLogin.setRightText(R.string.login_Password_no, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!phoneLoginMode) {
                    phoneLoginMode = true;
                    topviewLogin.setRightText(R.string.login_pasw);
                    llPhoneLoginView.setVisibility(View.VISIBLE);
                    llOrdinaryLoginView.setVisibility(View.GONE);
                } else {
                    phoneLoginMode = false;
                    topviewLogin.setRightText(R.string.login_Password_no);
                    llPhoneLoginView.setVisibility(View.GONE);
                    llOrdinaryLoginView.setVisibility(View.VISIBLE);
                }
            }
        });


        loginButton = (TextView) findViewById(R.id.login_enter);
        loginButton.setOnClickListener(this);

        shopLogoImg = (ImageView) findViewById(R.id.iv_shop_logo);
        // The shop logo is loaded only when a POS_PIC value was passed in.
        if (!TextUtils.isEmpty(posPic))
            ImageHelper.getInstance().displayImage(shopLogoImg, posPic);
        // Checked shows the password as plain text; unchecked restores the masked form.
        cbLoginShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (checked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }

            }
        });

    }

    /**
     * Request code 1 is the captcha screen started from the phone path; only RESULT_OK goes on to
     * the main screen, any other result leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    onError("登录成功");
                    startActivity(new Intent(LoginWithCodeActivity.this, TelnoTixMainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_checkbox_remenber:// 记住帐号
                if (!rememberChecked) {
                    rememberChecked = true;
                    rememberCheckedImg.setImageResource(R.drawable.icon_checkbox_selected);

                } else {
                    rememberChecked = false;
                    rememberCheckedImg.setImageResource(R.drawable.icon_checkbox_unselect);
                }

                // The choice is saved against the current apiUrl every time the box is toggled.
                dataStore.setStreetRemember(apiUrl, rememberChecked);

                break;
            case R.id.login_enter:

                // The same message is shown for a phone number that is too short.
                String error = resources.getString(R.string.register_num_null);

                String phone = etLoginMobile.getText().toString();

                // Phone mode needs at least 11 characters: "1380013800" (10) shows the error,
                // while "13800138000" (11) opens the captcha screen with the number as "value" and
                // request code 1.
                if (phoneLoginMode) {
                    if (phone.length() < 11) {
                        onError(error);
                    } else {
                        Intent intent3 = new Intent(LoginWithCodeActivity.this, SK_CaptchaImageActivty.class);
                        intent3.putExtra("value", phone);
                        startActivityForResult(intent3, 1);
                    }
                } else {
                    // Password mode checks the account, then the password, returning on the first
                    // empty one, and only then calls signIn; its result is handled in onResult.
                    if (TextUtils.isEmpty(userEdit.getText().toString())) {
                        onError("用户名不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                        onError("密码不能为空");
                        return;
                    }
                    passwordLoginPresenter.signIn(userEdit.getText()
                            .toString(), passwordEdit.getText().toString());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Back never falls through to the default handling: with no popup it asks before finishing,
     * otherwise it hides a visible popup and forgets both references; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupView == null || popupContainer == null) {
                final String tip1 = resources.getString(R.string.main_exit);
                final String text3 = resources.getString(R.string.main_exit_content2);
                final CashdeskDialog dialog = new CashdeskDialog(LoginWithCodeActivity.this, tip1, text3);
                dialog.show();

                dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.payLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });

                return true;
            } else {
                if (popupContainer.getVisibility() == View.VISIBLE) {
                    popupContainer.setVisibility(View.GONE);
                    popupContainer = null;
                    popupView = null;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on a successful "admin/user/signin" response (getSucceed() == 1): it saves the api
     * url and session token from preferences plus the account and password carried in config into
     * dataStore, then opens the main screen with lockClear and finishes this one.
     */
    @Override
    public void onResult(String urlpath, String result, ApiResult resultinfo, ActionConfig config) {
        if (urlpath.equals("admin/user/signin")) {
            if (resultinfo.getSucceed() == 1) {
                STREETITEM item = new STREETITEM();
                item.setApi_url(PreferenceUtils.getString(LoginWithCodeActivity.this, "appApi", "api"));
                item.setToken(PreferenceUtils.getString(LoginWithCodeActivity.this, "userInfo", "sid"));
                item.setAccount(config.getStringParams());
                item.setPassword(config.getStringParams2());
                dataStore.refreshProfileHeadImgAndLoginStatus(item);//刷新

                onError("登录成功");
                final Intent intent = new Intent(LoginWithCodeActivity.this, TelnoTixMainActivity.class);
                intent.putExtra("lockclear", lockClear);
                startActivity(intent);
                LoginWithCodeActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
        }
    }


    /**
     * Used when the lock screen finishes and this screen was opened from the street flow, so the
     * user lands back on the street list.
     */
    private void returnToStreet() {
        finish();

        // 跳转到街店列表
        Intent intent = new Intent(this, StreetMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * LOCKFINISH closes this screen, going to the street list when isStreetIn is true; LOCKCLEAR
     * only records the flag for the next sign-in; gotoMain just finishes; any other message is
     * ignored.
     */
    @Subscribe
    public void onEvent(ListItem item) {
        if ("LOCKFINISH".equals(item.getMessage())) {
            if (isStreetIn) {
                returnToStreet();
            } else {
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        } else if ("LOCKCLEAR".equals(item.getMessage())) {
            lockClear = true;

        } else if ("gotoMain".equals(item.getMessage())) {
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }


    }

    @BindView(R.id.topview_login)
    TelnoTixTopView topviewLogin;
    @BindView(R.id.ll_ordinary_login_view)
    LinearLayout llOrdinaryLoginView;
    @BindView(R.id.et_login_mobile)
    EditText etLoginMobile;
    @BindView(R.id.ll_phone_login_view)
    LinearLayout llPhoneLoginView;
    @BindView(R.id.cb_login_show_pwd)
    CheckBox cbLoginShowPwd;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    /**
     * false shows the account/password form; the top view's right button toggles it.
     */
    private boolean phoneLoginMode = false;
}
