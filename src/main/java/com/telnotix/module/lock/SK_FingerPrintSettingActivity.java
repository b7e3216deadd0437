/*
 * Settings screen with one checkbox that turns fingerprint unlock on or off for the street whose
 * api is stored in preferences. initView loads that street's record, shows its fingerprint flag
 * and attaches the change listener. A user tap either prompts for a pattern lock first or calls
 * setLockEnabled, which checks the sensor and enrolled fingers and then starts
 * authenticateFingerprint. Only a successful scan writes the new flag back through StreetDao.
 * lockSet is refreshed by an EventBus GESTURE_SET_SUCCEED event, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.telnotix.module.lock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.FingerprintHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 指纹锁
 */
public class SK_FingerPrintSettingActivity extends BaseActivity {
    @BindView(R.id.topview_fingerprint)
    TelnoTixTopView topviewFingerprint;
    @BindView(R.id.tv_lock)
    TextView tvLock;
    @BindView(R.id.cb_lock)
    CheckBox cbLock;

    /**
     * Record for the current street. It stays null if StreetDao has none for the stored api, and
     * it is reloaded on GESTURE_SET_SUCCEED.
     */
    private STREETITEM streetItem;
    private StreetDao store;
    /**
     * Holds the most recent dialog. The success callback of authenticateFingerprint dismisses
     * whichever dialog this field refers to at that moment.
     */
    private CashdeskDialog confirmDialog;

    /**
     * Whether a pattern lock is stored for the street. Turning fingerprint on is only attempted
     * when this is true.
     */
    private boolean lockSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_act_fingerprint_setting);
        // Binding must follow setContentView so the views exist; initView then uses the bound
        // fields.
        ButterKnife.bind(this);

        store = new StreetDao(this);
        // Needed so onEvent can receive GESTURE_SET_SUCCEED from the pattern setup; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setImages(ImageView mImagePrompts, ImageView mImageCancel) {

    }

    @Override
    public void initView() {
        topviewFingerprint.setTitleText(R.string.sk_fingerprint_lock_setting);
        topviewFingerprint.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // This is the same lookup onEvent uses: the stored api selects which street record is
        // shown and edited.
        String api = PreferenceUtils.getString(this, "appApi", "api");
        streetItem = store.getStreetByApi(api);
        if (streetItem != null) {
            lockSet = streetItem.isSet();
            Logger.error("===isLockSet0===" + lockSet);

            // The checkbox mirrors the stored flag. This runs before the listener is attached, so
            // it triggers no change handling.
            if (streetItem.isFingerPrintOpen()) {
                cbLock.setChecked(true);
            } else {
                cbLock.setChecked(false);
            }
        }

        cbLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // Only changes made by the user's press go on. setChecked calls from the later
                // fingerprint callbacks arrive while the box is not pressed and stop here.
                if (!buttonView.isPressed()) {
                    return;
                }
                Logger.error("===isChecked===" + isChecked);
                Logger.error("===isLockSet===" + lockSet);
                if (isChecked) {
                    // 1，判断是否设置密码（ 是则走 2 否则走 3）
                    // 2，判断是否装有指纹（有则开启指纹验证 否则设置指纹）
                    // 3，设置密码
                    if (!lockSet) {
                        // Reverts the tick at once, because nothing is turned on until a pattern
                        // exists. The dialog offers SK_LockFStartActivity to create one.
                        cbLock.setChecked(false);
                        // 设置图案密码提示
                        confirmDialog = new CashdeskDialog(SK_FingerPrintSettingActivity.this,
                                resources.getString(R.string.sk_fingerprint_lock),
                                resources.getString(R.string.sk_fingerprint_lock_open_tips2));
                        confirmDialog.payYes.setText(R.string.sk_set_now);
                        confirmDialog.payLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent intent = new Intent(SK_FingerPrintSettingActivity.this, SK_LockFStartActivity.class);
                                startActivity(intent);
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();
                    } else {
                        setLockEnabled(true);
                    }
                } else {
                    // Turning fingerprint off also goes through setLockEnabled, so a matching scan
                    // is needed before the flag is saved.
                    setLockEnabled(false);
                }
            }
        });
    }

    /**
     * 设置锁状态
     */
    private void setLockEnabled(final boolean b) {
        // b is the state the user asked for. With no sensor the box is set back to !b; for
        // example, ticking (b true) leaves it unticked.
        if (!FingerprintHelper.isHardwareDetected()) {
            new TelnoTixToast(this, R.string.sk_fingerprint_hardware_not_support).show();
            cbLock.setChecked(!b);
        } else {
            // With a sensor but no enrolled finger, the dialog only sends the user to system
            // settings; the box is not reverted on this path.
            if (!FingerprintHelper.hasEnrolledFingerprints()) {
                confirmDialog = new CashdeskDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_not_set));
                confirmDialog.payYes.setText(R.string.sk_set_now);
                confirmDialog.payLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
            } else {
                // Listening starts before the prompt dialog is built. The success callback reads
                // confirmDialog only later, when it holds the dialog created just below.
                authenticateFingerprint(b);

                confirmDialog = new CashdeskDialog(this, resources.getString(R.string.sk_fingerprint_lock),
                        resources.getString(R.string.sk_fingerprint_lock_use_tips));
                confirmDialog.setMode(CashdeskDialog.MODE_ONE);
                confirmDialog.yesView.setText(R.string.dialog_cancel);
                confirmDialog.yesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

                // Any dismissal, by the cancel button or after a successful scan, stops the
                // pending authentication.
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        FingerprintHelper.cancelAuthentication();
                    }
                });
            }
        }
    }

    /**
     * 进行指纹验证
     */
    private void authenticateFingerprint(final boolean b) {
        // On a failed match or an error the callback sets the box back to !b. Only on success does
        // it set the box to b and save that state as the street's fingerprint flag.
        FingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {
            @Override
            public void onAuthenticationStart() {
                Logger.info("===onAuthenticationStart===");
            }

            @Override
            public void onAuthenticationFailed() {
                new TelnoTixToast(SK_FingerPrintSettingActivity.this, R.string.sk_fingerprint_lock_failed).show();
                cbLock.setChecked(!b);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                cbLock.setChecked(!b);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Logger.info("===onAuthenticationHelp===" + helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                new TelnoTixToast(SK_FingerPrintSettingActivity.this, R.string.sk_fingerprint_lock_succeed).show();
                cbLock.setChecked(b);
                // Saves the checkbox state that was just set, so after this line streetItem's flag
                // equals b.
                streetItem.setFingerPrintOpen(cbLock.isChecked());
                store.refreshProtectSettings(streetItem);
                // Dismissing fires the onDismiss listener set in setLockEnabled, which cancels
                // authentication.
                confirmDialog.dismiss();
            }
        });
    }

    @Subscribe
    public void onEvent(ListItem item) {
        Logger.info("===SK_FingerPrintSettingActivity-onEvent===" + item.getMessage());
        // Only the pattern-set message matters. It reloads the street so lockSet reflects the
        // newly stored pattern before the next tick.
        if ("GESTURE_SET_SUCCEED".equals(item.getMessage())) {
            String api = PreferenceUtils.getString(this, "appApi", "api");
            streetItem = store.getStreetByApi(api);
            if (streetItem != null) {
                lockSet = streetItem.isSet();
            }
        }
    }
}
