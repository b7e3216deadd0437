/*
 * Turns a gesture lock on or off and opens the screen that sets the gesture, keeping its state in
 * the "guster_setting" preferences. Two flags drive it. ishave_set_guster must be true before the
 * toggle row does anything, and issupport_guster_lock holds whether the lock is on. refreshState
 * copies that flag to the switch and to the visibility of the reset panel. It runs on every
 * onResume and after SK_SetLockActivity returns RESULT_OK for request code 1.
 */
package com.telnotix.module.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyLinearLayout;
import com.telnotix.component.view.MySwitch;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.lock.SK_SetLockActivity;

public class SetGestureActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topview_set_gesture)
    TelnoTixTopView topviewSetGesture;
    private MyLinearLayout openLayout, resetLayout;
    private MySwitch gestureSwitch;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Visible only while issupport_guster_lock is true, and set to GONE otherwise.
     */
    View resetPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_gesture);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("guster_setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initView();
    }

    @Override
    public void initView() {
        topviewSetGesture.setTitleText("手势");
        topviewSetGesture.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        openLayout = (MyLinearLayout) findViewById(R.id.guseter_fragment_function_open);
        gestureSwitch = (MySwitch) findViewById(R.id.guseter_fragment_function_open_status);
        resetLayout = (MyLinearLayout) findViewById(R.id.guster_fragment_reset_ll);
        resetPanel = findViewById(R.id.guseter_fragment_resetll);
        openLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
    }

    @Override
    public void setImages(ImageView leftImage, ImageView rightImage) {

    }

    /**
     * A missing issupport_guster_lock reads as false, so a fresh install shows the switch off and
     * the panel gone.
     */
    private void refreshState() {
        if (prefs.getBoolean("issupport_guster_lock", false)) {
            gestureSwitch.setIsSeleted(true);
            resetPanel.setVisibility(View.VISIBLE);
        } else {
            gestureSwitch.setIsSeleted(false);
            resetPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guseter_fragment_function_open:
                // If no gesture has been set yet, a tap on the toggle row is ignored: no write, no
                // switch change and no message.
                if (prefs.getBoolean("ishave_set_guster", false)) {
                    if (!prefs.getBoolean("issupport_guster_lock", false)) {
                        // Flips the stored flag and commits at once. It then updates the switch
                        // and panel the same way refreshState would and reports the new state
                        // through onError.
                        prefsEditor.putBoolean("issupport_guster_lock", true).commit();
                        gestureSwitch.setIsSeleted(true);
                        resetPanel.setVisibility(View.VISIBLE);
                        onError("手势密码已经启用");
                    } else {
                        prefsEditor.putBoolean("issupport_guster_lock", false).commit();
                        gestureSwitch.setIsSeleted(false);
                        resetPanel.setVisibility(View.GONE);
                        onError("手势密码已经关闭");
                    }
                }
                break;

            case R.id.guster_fragment_reset_ll:
                // Request code 1 ties this launch to the case 1 branch in onActivityResult.
                startActivityForResult(new Intent(this, SK_SetLockActivity.class), 1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only RESULT_OK refreshes here. A cancelled result still gets refreshState from
                // the onResume that follows when this activity comes back to the front.
                if (resultCode == RESULT_OK) {
                    refreshState();
                }
                break;

            default:
                break;
        }
    }
}
