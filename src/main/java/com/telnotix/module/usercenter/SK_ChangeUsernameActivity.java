/*
 * Edits a staff nickname prefilled from the intent. Saving trims the name, refuses it when empty,
 * and sends it as the first argument of UserManager.updateProfile. newName holds the sent value
 * until the admin/user/update reply, which returns it to the caller in the result intent.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.SoftInputActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * 修改昵称
 * Edits the staff nickname given in the "user_name" extra and saves it through admin/user/update.
 * Returns RESULT_OK with the saved name in "user_name".
 */
public class SK_ChangeUsernameActivity extends SoftInputActivity implements ApiCallback {

    private TelnoTixTopView topView;
    private EditText nameEdit;
    private ImageView clearImage;

    private UserManager userManager;
    private String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_change_username);
        // Registering as listener routes the update reply into onResult.
        userManager = new UserManager(this);
        userManager.addListener(this);
        initView();
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_change_username);
        topView.setTitleText(R.string.sk_change_username);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimated(true);
            }
        });
        topView.setRightType(11);
        topView.setRightText(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        nameEdit = (EditText) findViewById(R.id.et_username);
        String name = getIntent().getStringExtra("user_name");
        // A null or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
            // The cursor starts at the end of the prefilled name.
            nameEdit.setSelection(name.length());
        }
        clearImage = (ImageView) findViewById(R.id.iv_clear_username);
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
            }
        });
    }

    private void save() {
        // Example: "  Ann " is saved as "Ann"; a name of only spaces trims to empty and is
        // refused.
        newName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast(resources.getString(R.string.sk_username_null));
            return;
        }
        hideSoftInput(nameEdit);
        // Only the name argument is given; the password arguments stay null.
        userManager.updateProfile(newName, null, null, null, null);
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if ("admin/user/update".equals(path)) {
            if (status.getSucceed() == 1) {
                showToast(resources.getString(R.string.sk_save_succeed));
                Intent data = new Intent();
                // Returns the trimmed name that was sent, not a fresh read of the field.
                data.putExtra("user_name", newName);
                setResult(RESULT_OK, data);
                finishAnimated(true);
            } else {
                showToast(status.getErrorDesc());
            }
        }
    }
}
