/*
 * Shows the bound phone number, masked by PriceUtils.maskPhone, or the mail address in full, with
 * the title, label and button text chosen by type. The change button opens SK_BindingPhoneActivity
 * with the same type. When that returns RESULT_OK, this screen returns RESULT_OK too and closes.
 */
package com.telnotix.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.PriceUtils;

/**
 * 已绑定的手机号/邮箱
 * Shows the number or address in the "phone" extra ("type" as for SK_BindingPhoneActivity) and
 * leads to binding another one. Returns RESULT_OK when it was changed.
 */
public class SK_ShowPhoneActivity extends BaseActivity {

    /**
     * Request code that links the binding screen's result to onActivityResult.
     */
    private static final int REQUEST_CHANGE = 1;

    private TelnoTixTopView topView;
    private TextView labelText;
    private TextView phoneText;
    private Button changeButton;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_show_phone);
        // A null type shows the phone texts here and is passed on as null, which the binding
        // screen also treats as phone.
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    public void initView() {
        boolean mail = SK_BindingPhoneActivity.TYPE_MAIL.equals(type);
        topView = (TelnoTixTopView) findViewById(R.id.topview_show_phone);
        topView.setTitleText(mail ? R.string.sk_binding_mail : R.string.sk_binding_phone);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimated(true);
            }
        });

        labelText = (TextView) findViewById(R.id.tv_show_phone_label);
        phoneText = (TextView) findViewById(R.id.tv_show_phone);
        changeButton = (Button) findViewById(R.id.btn_change_phone);

        String phone = getIntent().getStringExtra("phone");
        labelText.setText(mail ? R.string.sk_current_mail : R.string.sk_current_phone);
        changeButton.setText(mail ? R.string.sk_change_mail : R.string.sk_change_phone);
        // Null becomes empty, so maskPhone and setText always get a string.
        if (phone == null) {
            phone = "";
        }
        // Mail addresses are shown as given; only phone numbers are masked.
        phoneText.setText(mail ? phone : PriceUtils.maskPhone(phone));

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SK_ShowPhoneActivity.this, SK_BindingPhoneActivity.class);
                intent.putExtra("type", type);
                startActivityForResult(intent, REQUEST_CHANGE);
            }
        });
    }

    @Override
    public void setImages(ImageView left, ImageView right) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed binding keeps this screen open.
        if (requestCode == REQUEST_CHANGE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
