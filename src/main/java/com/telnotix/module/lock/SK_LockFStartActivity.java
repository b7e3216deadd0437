/*
 * Intro screen shown before a pattern lock is set, with a back arrow and one button. The button
 * opens SK_SetLockActivity, which is where the pattern is actually chosen.
 */
package com.telnotix.module.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;

public class SK_LockFStartActivity extends BaseActivity {

    private TelnoTixTopView topView;
    private Button setLockButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_first_set_lock);
        initView();
    }

    @Override
    public void setImages(ImageView mImagePrompts, ImageView mImageCancel) {

    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_lock);
        setLockButton = (Button) findViewById(R.id.btn_set_lock);
        topView.setTitleText(R.string.sk_set_gestruelock);
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish follows startActivity, so this intro leaves the back stack and back from
                // the setup screen skips it. The transition call after finish sets the slide used
                // for the switch.
                Intent intent = new Intent(SK_LockFStartActivity.this, SK_SetLockActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

}
