/*
 * Shows the app's version name and version date, both read through ConfigUtil, under a title bar
 * with a back arrow. onCreate binds the title bar, builds a non-cancelable progress dialog and
 * opens the "setting" preferences before initView fills the views. The check-version row gets a
 * click listener with an empty body. handler4 only dismisses the progress dialog when it is
 * showing.
 */
package com.telnotix.module.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ConfigUtil;

public class SetAboutUsActivity extends BaseActivity {
    @BindView(R.id.topview_aboutus)
    TelnoTixTopView topviewAboutus;
    /**
     * Built in onCreate with cancellation turned off. onDestroy and handler4 each dismiss it only
     * while it is showing.
     */
    protected ProgressDialog progressDialog;
    private LinearLayout checkVersionLayout;
    private TextView versionCodeView, versionDateView;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_aboutus);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(SetAboutUsActivity.this);
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(false);
        prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initView();
    }

    @Override
    public void initView() {
        topviewAboutus.setTitleText("关于");
        topviewAboutus.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        versionCodeView = (TextView) findViewById(R.id.aboutus_versioncode);
        versionDateView = (TextView) findViewById(R.id.aboutus_versiondate);
        // If reading the version name fails, the stack trace is printed and the view keeps its
        // layout text. The version date below is still filled.
        try {
            versionCodeView.setText(ConfigUtil.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        versionDateView.setText(ConfigUtil.getVersionDate(this));
        checkVersionLayout = (LinearLayout) findViewById(R.id.aboutus_checkversion);
        checkVersionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }

        });
    }

    /**
     * Any message, whatever its what value, just dismisses the progress dialog if it is up.
     */
    private Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    };

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing before the window goes away, so it is not left
        // attached to a finished activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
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
}
