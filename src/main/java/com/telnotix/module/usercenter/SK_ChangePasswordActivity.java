/*
 * Checks three password fields locally and, when they pass, sends the old and new password through
 * UserManager.updateProfile. The reply arrives in onResult for admin/user/update. newPassword
 * holds the new value between submit and that reply. On success, rememberNewPassword writes it
 * into the stored shop entry before the activity returns RESULT_OK. A checkbox shows or hides the
 * text of all three fields together.
 */
package com.telnotix.module.usercenter;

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

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.SoftInputActivity;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * 修改登录密码
 * Changes the staff password through admin/user/update with the old and the new password. A
 * password remembered for this shop is replaced by the new one.
 */
public class SK_ChangePasswordActivity extends SoftInputActivity implements ApiCallback {

    /**
     * Only the new password is held to this; e.g. five characters is refused and six passes.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private TelnoTixTopView topView;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private CheckBox showPasswordCheckBox;
    private Button sureButton;

    private UserManager userManager;
    /**
     * Set only when submit sends the request; rememberNewPassword reads it on success.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_change_password);
        userManager = new UserManager(this);
        userManager.addListener(this);
        initView();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_sk_change_password);
        topView.setTitleText(R.string.customer_change_password);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimated(true);
            }
        });

        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_password);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cb_show_password);
        sureButton = (Button) findViewById(R.id.btn_change_password_sure);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EditText[] edits = { oldPasswordEdit, newPasswordEdit, confirmPasswordEdit };
                for (EditText edit : edits) {
                    // HideReturnsTransformationMethod shows plain text,
                    // PasswordTransformationMethod masks it.
                    edit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                            : PasswordTransformationMethod.getInstance());
                    // Puts the cursor back at the end of each field after the switch.
                    edit.setSelection(edit.getText().length());
                }
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The passwords are not trimmed, so spaces are characters and count toward the length.
        String oldPassword = oldPasswordEdit.getText().toString();
        String password = newPasswordEdit.getText().toString();
        String confirm = confirmPasswordEdit.getText().toString();
        // Checks run in order, and only the first failing one shows a toast. Example: old "abc123"
        // with new and confirm both "abc123" passes length and match but fails the unchanged
        // check.
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(resources.getString(R.string.sk_old_password_null));
        } else if (password.length() < MIN_PASSWORD_LENGTH) {
            showToast(resources.getString(R.string.modify_password));
        } else if (!password.equals(confirm)) {
            showToast(resources.getString(R.string.sk_password_not_same));
        } else if (password.equals(oldPassword)) {
            showToast(resources.getString(R.string.sk_password_unchanged));
        } else {
            newPassword = password;
            hideSoftInput(confirmPasswordEdit);
            // The call the nickname screen also uses; here only the second and third arguments,
            // old and new password, are given.
            userManager.updateProfile(null, oldPassword, password, null, null);
        }
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if ("admin/user/update".equals(path)) {
            if (status.getSucceed() == 1) {
                // Done before finishing, so the stored entry already holds the new password when
                // the caller resumes.
                rememberNewPassword();
                showToast(resources.getString(R.string.change_password_succeed));
                setResult(RESULT_OK);
                finishAnimated(true);
            } else {
                showToast(status.getErrorDesc());
            }
        }
    }

    /**
     * A shop that remembers the sign-in keeps the new password instead of the old one.
     */
    private void rememberNewPassword() {
        StreetDao streetDao = new StreetDao(this);
        // The shop entry is found by the "appApi" preference, with "api" when it is unset.
        STREETITEM item = streetDao.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));
        // A missing entry, or one that does not remember the sign-in, is left unchanged.
        if (item != null && item.isRemember()) {
            item.setPassword(newPassword);
            streetDao.refreshAccountFields(item);
        }
    }
}
