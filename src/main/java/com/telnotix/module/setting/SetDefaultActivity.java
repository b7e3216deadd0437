/*
 * Runs a two-step confirm flow before overwriting stored settings, then forces a new login.
 * Tapping the restore row opens a confirm dialog. Confirming shows the progress dialog, queues a
 * message for handler, disables push through PushAgent and commits the new values. When the
 * message arrives, handler replaces the progress dialog with a one-button success prompt. That
 * button opens LoginWithCodeActivity and finishes this screen.
 */
package com.telnotix.module.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

/**
 * Resets stored settings in the "setting" preferences, and the receipt texts in "shopconfig", after
 * the user confirms, then sends the user to the code login screen.
 */
public class SetDefaultActivity extends BaseActivity {
    @BindView(R.id.topview_set_default)
    TelnoTixTopView topviewSetDefault;
    /**
     * Shown while the reset runs. handler checks isShowing to decide whether the success prompt
     * appears, so dismissing this dialog early skips the prompt.
     */
    protected ProgressDialog progressDialog;
    private LinearLayout restoreLayout;

    /**
     * Editor for the "setting" file, created once in onCreate and reused by every reset. Values
     * put on it reach storage only when commit runs at the end of the confirm handler.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_default);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(SetDefaultActivity.this);
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(false);
        prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        initView();
    }

    @Override
    public void initView() {
        topviewSetDefault.setTitleText("默认");
        topviewSetDefault.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        restoreLayout = (LinearLayout) findViewById(R.id.setting_default_set);
        restoreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two-option dialog: going by the listeners below, noPayLayout only closes it and
                // payLayout runs the reset.
                final CashdeskDialog dialog = new CashdeskDialog(SetDefaultActivity.this, "恢复默认设置", "确定将重置所有设置");
                dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.payLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        progressDialog.setMessage("正在恢复默认设置...");
                        progressDialog.show();
                        // The progress dialog stays up for 2000 ms, then handler swaps it for the
                        // success prompt. The writes below run synchronously before that message
                        // can arrive.
                        handler.sendEmptyMessageDelayed(0, 2000);

                        // Lengths are stored as strings ("13", "16"). SharedPreferences throws
                        // ClassCastException when a key is read as a different type than the one
                        // it was written with.
                        prefsEditor.putBoolean("screen_isfull", false);
                        prefsEditor.putBoolean("goodssn_number", true);
                        prefsEditor.putString("goodssn_length", "13");
                        prefsEditor.putBoolean("member_mscard", true);
                        prefsEditor.putBoolean("member_bcodecard", true);
                        prefsEditor.putString("membercard_length", "16");
                        // Push is switched off next to message_state being set to false. Both
                        // callbacks are empty, so the outcome of disable is neither checked nor
                        // waited for.
                        PushAgent.getInstance(SetDefaultActivity.this).disable(new IUmengCallback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                            }
                        });
                        prefsEditor.putBoolean("message_state", false);
                        prefsEditor.putBoolean("issupport_printer", true);
                        prefsEditor.putBoolean("issupport_printer_config", false);
                        // Shop text fields live in "shopconfig". They are reset to empty strings,
                        // not removed, so a reader's own default for these keys is not used.
                        SharedPreferences.Editor shopconfigEditor = getSharedPreferences("shopconfig", Context.MODE_PRIVATE).edit();
                        shopconfigEditor.putString("printer_shop_name", "");
                        shopconfigEditor.putString("printer_shop_address", "");
                        shopconfigEditor.putString("printer_shop_phone", "");
                        shopconfigEditor.putString("printer_shop_welcome", "");
                        shopconfigEditor.putString("printer_shop_website", "");
                        shopconfigEditor.putString("printer_shop_qrcode", "");
                        // commit writes synchronously, so both files reach disk before this click
                        // handler returns, well before the 2000 ms message.
                        shopconfigEditor.commit();
                        prefsEditor.commit();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Created as a field of the activity, so it is bound to the main thread's looper and can show
     * dialogs from handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the progress dialog is already gone, for example after onDestroy dismissed it,
            // the message does nothing and no prompt appears.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                final CashdeskDialog dialog = new CashdeskDialog(SetDefaultActivity.this, "提示", "恢复默认设置成功，请重新登录");
                dialog.setMode(CashdeskDialog.MODE_ONE);
                // Only yesView gets a listener here, and its tap leads to the login screen.
                dialog.yesView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Starts login and finishes this screen. The transition set right after
                        // finish applies to that change.
                        Intent intent = new Intent(SetDefaultActivity.this, LoginWithCodeActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                });
                dialog.show();
            }
        }

    };

    @Override
    public void onDestroy() {
        // Dismisses a progress dialog that is still showing when the activity is destroyed.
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
