/*
 * Shows the settings menu and opens a sub-screen for each row clicked. The butterknife binder
 * fills the top bar and the payment-way row and routes row clicks to onClick, which picks the
 * activity to start from the view id. onActivityResult hands an integer result to a SizeCallback
 * listener, if one has been set through setResultListener.
 */
package com.telnotix.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.callback.SizeCallback;
import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.AppConstants;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.lock.SK_FingerPrintSettingActivity;
import com.telnotix.module.lock.SK_LockStartActivity;
import com.umeng.message.PushAgent;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.topview_setting)
    TelnoTixTopView topviewSetting;

    @BindView(R.id.ll_set_payway)
    LinearLayout llSetPayway;

    /**
     * Stays null until setResultListener is called, and results are dropped while it is null.
     */
    private SizeCallback mResultListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        ButterKnife.bind(this);
        // Notifies the Umeng push agent that the app has started, before the UI is set up.
        PushAgent.getInstance(this).onAppStart();
        topviewSetting.setTitleText("设置");
        topviewSetting.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        // The payment-way row is made visible only when AppConstants.isAutoUpdate is false;
        // otherwise its visibility is left as the layout defines it.
        if (!AppConstants.isAutoUpdate) {
            llSetPayway.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setImages(ImageView iv, ImageView iv2) {

    }

    public void setResultListener(SizeCallback resultListener) {
        mResultListener = resultListener;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results and results with no data are ignored.
        if (data == null || resultCode != -1) {
            return;
        }
        try {
            // requestCode is passed on as width, and the "result" extra as height, defaulting to
            // 0. For SetShopActivity, request 100 with result 20 sets a member card length of 20,
            // while a 0 is refused as out of range.
            if (mResultListener != null)
                mResultListener.onSizeChanged(requestCode, data.getIntExtra(
                        "result", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These ids must match the rows wired in the generated binder, since clicks reach this method
     * through it.
     */
    @OnClick({R.id.ll_set_shop, R.id.ll_set_default, R.id.ll_set_about, R.id.ll_set_payway, R.id.ll_set_gesture, R.id.ll_set_finger, R.id.ll_set_printer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_set_shop://商店

                startActivity(new Intent(SettingActivity.this, SetShopActivity.class));
                break;
            case R.id.ll_set_printer://打印机设置
                startActivity(new Intent(SettingActivity.this, SetPrinterActivity.class));
                break;
            case R.id.ll_set_gesture://手势密码
                startActivity(new Intent(SettingActivity.this, SK_LockStartActivity.class));
                break;
            case R.id.ll_set_finger://指纹开关
                startActivity(new Intent(SettingActivity.this, SK_FingerPrintSettingActivity.class));
                break;
            case R.id.ll_set_default://默认设置
                startActivity(new Intent(SettingActivity.this, SetDefaultActivity.class));
                break;
            case R.id.ll_set_payway://支付方式
                startActivity(new Intent(SettingActivity.this, SetPayWayActivity.class));
                break;
            case R.id.ll_set_about://关于我们
                startActivity(new Intent(SettingActivity.this, SetAboutUsActivity.class));
                break;
            default:
                break;
        }
    }
}
