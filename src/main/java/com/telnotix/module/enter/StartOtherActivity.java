/*
 * Shows the picture passed as POS_PIC full screen, grows it from half size and fades the
 * background in, then opens LoginWithCodeActivity marked as coming from the street flow. The 1000
 * ms background fade, not the 500 ms scale, decides when the login screen opens, because only the
 * fade has an end listener. The picture is forwarded unchanged as POS_PIC so the login screen can
 * show it as its logo.
 */
package com.telnotix.module.enter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.ScreenUtils;

public class StartOtherActivity extends BaseActivity {

    @BindView(R.id.start_img)
    ImageView startImg;

    @BindView(R.id.start_bg)
    View startBg;
    private String posPic;
    private AlphaAnimation mAlphaAnimation, bg_mAlphaAnimation;

    @Override
    public void initView() {
    }

    @Override
    public void setImages(ImageView ivleft,
                          ImageView ivright) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.street_act_start);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ButterKnife.bind(this);

        // Null when the extra is absent; the same value is forwarded in onClose.
        posPic = getIntent().getStringExtra("POS_PIC");

        ImageHelper.getInstance().displayImage(startImg, posPic);

        ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight((Context) this);

        startImg.setVisibility(View.VISIBLE);

        // 构造属性动画，拉伸图pic、放大
        ObjectAnimator tranAnim1 = ObjectAnimator.ofFloat(startImg, "scaleX", 0.5f, 1f);
        ObjectAnimator tranAnim2 = ObjectAnimator.ofFloat(startImg, "scaleY", 0.5f, 1f);

        // 构造属性动画，背景图渐显
        ObjectAnimator tranAnim5 = ObjectAnimator.ofFloat(startBg, "alpha", 0.0f, 1.0f);
        tranAnim5.setDuration(1000);
        // The end listener is added after start(); it still gets the callback because the fade
        // only ends 1000 ms later.
        tranAnim5.start();

        // 构造动画集合
        AnimatorSet set = new AnimatorSet();

        // 设置动画持续的时间
        set.setDuration(500);

        // 两个动画同时播放
        set.playTogether(tranAnim1, tranAnim2);

        // 开始执行动画
        set.start();

        tranAnim5.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator arg0) {

                super.onAnimationEnd(arg0);
                launchLogin();
            }
        });

    }

    private void launchLogin() {
        onClose();
    }

    /**
     * is_street_in=true makes a LOCKFINISH event on the login screen return to the street list;
     * the switch uses no visible transition.
     */
    void onClose() {
        Intent intent = new Intent(this, LoginWithCodeActivity.class);
        intent.putExtra("is_street_in", true);
        intent.putExtra("POS_PIC", posPic);
        startActivity(intent);
        finishAnimated(true);
        overridePendingTransition(R.anim.do_nothing,R.anim.do_nothing);
    }

}
