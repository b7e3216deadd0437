/*
 * Shows a full-screen start image that fades in over two seconds and, when the fade ends, asks for
 * READ_PHONE_STATE. If granted, it records device info when none is stored and opens
 * GalleryImageActivity on first run or StreetMainActivity otherwise; if denied, it reports the
 * refusal and closes. All navigation hangs off the animation's end callback.
 */
package com.telnotix.module.enter;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.util.DeviceInfoUtil;
import com.telnotix.util.PreferenceUtils;

public class StartActivity extends PermissionActivity {
    private boolean isFirstRun;

    @BindView(R.id.start_img)
    ImageView startImg;


    @Override
    public void setImages(ImageView image, ImageView ivOption) {

    }

    @Override
    public void onResult(String urlpath, String result, ApiResult resultinfo, ActionConfig config) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.act_start);

        // From Android 9 (API 28) the layout extends into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ButterKnife.bind(this);

        // A missing value counts as first run.
        isFirstRun = PreferenceUtils.getBoolean(this, "setting", "isFirstRun", true);
        AlphaAnimation anima = new AlphaAnimation(0.3f, 1.0f);
        anima.setDuration(2000);// 设置动画显示时间
        anima.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //获取设备信息
                requestPermissions("获取手机设备信息", new PermissionCallback() {

                    @Override
                    public void onPermissionGranted() {
                        // Device info is collected only when nothing is stored yet; later starts
                        // reuse the stored object.
                        Object obj = PreferenceUtils.getObject(StartActivity.this, "deviceInfo", "device");
                        if (obj == null) {
                            DeviceInfoUtil.initDeviceInfo(StartActivity.this);
                        }

                        // First run goes to the gallery screen; otherwise onClose opens the street
                        // list.
                        if (isFirstRun) {
                            Intent intent2 = new Intent(StartActivity.this, GalleryImageActivity.class);
                            startActivity(intent2);
                            finishAnimated(true);
                        } else {
                            onClose();
                            finishAnimated(true);
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        onError("重要权限被拒绝");
                        finish();
                    }
                }, Manifest.permission.READ_PHONE_STATE);
            }
        });
        // Attaching the animation lets it run as the image is drawn; without it no end callback
        // fires and the screen never moves on.
        startImg.setAnimation(anima);
    }

    /**
     * Opens the street list and finishes this start screen.
     */
    void onClose() {
        Intent intent0 = new Intent(this, StreetMainActivity.class);
        startActivity(intent0);
        finish();
    }

    @Override
    public void initView() {

    }

}
