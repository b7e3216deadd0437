/*
 * Lets the user pick one of two payment modes, stored as the single boolean printer_is_ecjiapay in
 * the "shopconfig" preferences through PreferenceUtils. initView checks the box that matches the
 * stored value. onClick, wired by the generated view binder, switches the value and the boxes. The
 * two boxes are always set to opposite states, so exactly one shows as selected.
 */
package com.telnotix.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyCheckBox;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.PreferenceUtils;

public class SetPayWayActivity extends BaseActivity {
    @BindView(R.id.topview_set_payway)
    TelnoTixTopView topviewSetPayway;
    @BindView(R.id.mcb_pay_type_koolpay)
    MyCheckBox mcbPayTypeKoolpay;
    @BindView(R.id.mcb_pay_type_shouqianba)
    MyCheckBox mcbPayTypeShouqianba;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_payway);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        topviewSetPayway.setTitleText("支付模式");
        topviewSetPayway.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // True checks the shouqianba box; false or a missing key checks koolpay, so koolpay is the
        // default.
        if (PreferenceUtils.getBoolean(this, "shopconfig", "printer_is_ecjiapay", false)) {
            mcbPayTypeShouqianba.setIsSeleted(true);
            mcbPayTypeKoolpay.setIsSeleted(false);
        } else {
            mcbPayTypeShouqianba.setIsSeleted(false);
            mcbPayTypeKoolpay.setIsSeleted(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setImages(ImageView leftImage, ImageView rightImage) {

    }


    /**
     * Each branch writes only when the stored value differs from the tapped row. For example,
     * tapping koolpay while the flag is false changes nothing, since initView already set the
     * boxes to match.
     */
    @OnClick({R.id.ll_pay_type_koolpay, R.id.ll_pay_type_shouqianba})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_type_koolpay:
                // Koolpay stands for a false flag, which is written before the boxes are switched.
                if (PreferenceUtils.getBoolean(this, "shopconfig", "printer_is_ecjiapay", false)){
                    PreferenceUtils.putBoolean(this, "shopconfig", "printer_is_ecjiapay", false);
                    mcbPayTypeKoolpay.setIsSeleted(true);
                    mcbPayTypeShouqianba.setIsSeleted(false);
                }
                break;
            case R.id.ll_pay_type_shouqianba:
                // Shouqianba stands for a true flag; it is set only when the flag is currently
                // false or missing.
                if (!PreferenceUtils.getBoolean(this, "shopconfig", "printer_is_ecjiapay", false)){
                    PreferenceUtils.putBoolean(this, "shopconfig", "printer_is_ecjiapay", true);
                    mcbPayTypeKoolpay.setIsSeleted(false);
                    mcbPayTypeShouqianba.setIsSeleted(true);
                }

                break;
        }
    }
}
