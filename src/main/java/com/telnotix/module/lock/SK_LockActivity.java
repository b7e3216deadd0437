/*
 * Unlock screen for the street whose api is stored in preferences, offering a drawn pattern and,
 * when the street has it on, fingerprint. initView reads the stored pattern, token and flags from
 * StreetDao. A matching pattern or a successful scan calls fetchUserInfoByToken. onResult then
 * either signs in and opens the main screen, or wipes the street's stored fields. After a wrong
 * pattern, input is disabled and a background thread posts RETRY to handler after 800 ms to clear
 * the grid. Other screens learn the outcome through the EventBus messages LOCKFINISH, LOCKCLEAR,
 * LOCKDESTROY and gotoMain.
 */
package com.telnotix.module.lock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.AdminUserManager;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.lock.view.LockPatternView;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.util.FingerprintHelper;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.StatusBarUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlock screen for the current street. A correct pattern or fingerprint only leads to sign-in
 * after the server accepts the stored token in onResult.
 */
public class SK_LockActivity extends BaseActivity implements LockPatternView.PatternListener, ApiCallback {

    /**
     * Used to look up streets and to reset a street's stored fields.
     */
    public StreetDao streetStore;

    /**
     * Stored pattern string of the matched street; it stays null if no street matches the api.
     */
    String lockPattern;
    private LockPatternView patternView;
    /**
     * Decoded form of lockPattern, compared with every drawn pattern.
     */
    private List<LockPatternView.PatternCell> lockPatternCells;

    /**
     * The what value of the delayed message that restores the pattern grid after a wrong attempt.
     */
    private static final int RETRY = 1;
    /**
     * Taken from the reset extra. When true, a correct pattern opens SK_SetLockActivity instead of
     * signing in.
     */
    private Boolean resetMode = false;
    /**
     * From the street's protect flag (the destroy switch of SK_LockStartActivity). When true, five
     * wrong patterns reset the street record and post LOCKDESTROY.
     */
    private Boolean limitedAttempts = false;
    /**
     * Read from the street record. It decides whether listening starts on open and whether the
     * fingerprint text reacts to taps.
     */
    private Boolean fingerPrintOpen = false;

    private TextView tipsView;
    private TextView forgetView;
    private TextView fingerprintView;

    private CashdeskDialog confirmDialog;
    private String savedMessage;
    /**
     * Counts wrong patterns in this activity instance only; it starts at 0 each time the screen is
     * created.
     */
    private int failCount = 0;

    /**
     * Set when this screen has wiped the street's lock data; onResult then adds lockclear to the
     * main screen intent.
     */
    private boolean lockCleared = false;
    private ArrayList<STREETITEM> streetItems = new ArrayList<STREETITEM>();

    /**
     * Session token kept with the street. It is sent to the server on unlock and saved as sid once
     * accepted.
     */
    private String token;
    private String posPicUrl;
    private ImageView shopLogoView;
    private ImageView shopIconView;
    private AdminUserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_lock);

        StatusBarUtil.setStatusBarColor(SK_LockActivity.this, true, resources.getColor(R.color.white));
        streetStore = new StreetDao(this);
        userManager = new AdminUserManager(SK_LockActivity.this);
        // Registers this activity as ApiCallback so the result of fetchUserInfoByToken arrives in
        // onResult.
        userManager.addListener(this);

        // Extras must be read before initView, which uses posPicUrl for the logo.
        readIntentExtras();
        initView();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to false, so without the extra a correct pattern signs in.
        resetMode = intent.getBooleanExtra("reset", false);
        posPicUrl = intent.getStringExtra("POS_PIC");
    }

    @Override
    public void setImages(ImageView mImagePrompts, ImageView mImageCancel) {

    }

    @Override
    public void initView() {
        tipsView = (TextView) findViewById(R.id.tv_tips);
        forgetView = (TextView) findViewById(R.id.tv_forget);
        fingerprintView = (TextView) findViewById(R.id.tv_fingerprint);
        shopIconView = (ImageView) findViewById(R.id.iv_shop);
        shopIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CashdeskDialog dialog = new CashdeskDialog(SK_LockActivity.this, resources.getString(R.string.tips),
                        resources.getString(R.string.sk_is_return_street));
                dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.payLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CLEAR_TOP returns to an existing StreetMainActivity and removes the
                        // screens above it.
                        Intent intent = new Intent(SK_LockActivity.this, StreetMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Tells listeners the lock screen closed without unlocking; the back key
                        // posts the same message.
                        EventBus.getDefault().post(new ListItem("LOCKFINISH"));
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        shopLogoView = (ImageView) findViewById(R.id.iv_shop_logo);
        if (!TextUtils.isEmpty(posPicUrl)) {
            ImageHelper.getInstance().displayImage(shopLogoView, posPicUrl);
        }

        patternView = (LockPatternView) findViewById(R.id.lock_pattern);
        patternView.setOnPatternListener(this);

        streetItems = streetStore.getAllStreets();
        String api = PreferenceUtils.getString(x.app(), "appApi", "api");
        // Takes the first street whose api url equals the stored api. If none matches, the flags
        // stay false and lockPattern and token stay null.
        for (int i = 0; i < streetItems.size(); i++) {
            if (api.equals(streetItems.get(i).getApi_url())) {
                limitedAttempts = streetItems.get(i).isProtect();
                lockPattern = streetItems.get(i).getLock_pattern();
                token = streetItems.get(i).getToken();
                fingerPrintOpen = streetItems.get(i).isFingerPrintOpen();
                break;
            }
        }

        lockPatternCells = LockPatternView.stringToPattern(lockPattern);

        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the api at click time instead of reusing the value read in initView.
                String api = PreferenceUtils.getString(x.app(), "appApi", "api");
                STREETITEM streetitem = new STREETITEM();
                streetitem.setApi_url(api);
                // A fresh item with only the api url set goes through both store updates. The same
                // reset follows five wrong patterns and a rejected token.
                streetStore.refreshStoreFields(streetitem);
                streetStore.refreshProtectSettings(streetitem);

                EventBus.getDefault().post(new ListItem("LOCKCLEAR"));

                lockCleared = true;
                finish();
            }
        });

        fingerprintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless the street has fingerprint turned on.
                if (fingerPrintOpen) {
                    showFingerprintPrompt();
                }
            }
        });

        if (fingerPrintOpen) {
            // On open, listening starts at once, without the sensor and enrolment checks that
            // showFingerprintPrompt makes.
            startFingerprintListening();
            confirmDialog = new CashdeskDialog(SK_LockActivity.this, resources.getString(R.string.sk_fingerprint_lock),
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

            // Set after show; closing the dialog in any way cancels the pending scan.
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FingerprintHelper.cancelAuthentication();
                }
            });
        }
    }

    /**
     * 开始指纹
     */
    private void showFingerprintPrompt() {
        // No sensor: only a toast is shown and no scan starts.
        if (!FingerprintHelper.isHardwareDetected()) {
            new TelnoTixToast(this, R.string.sk_fingerprint_hardware_not_support).show();
            return;
        } else {
            // Sensor present but no enrolled finger: the dialog can open system settings, and no
            // scan starts.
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
                // Each tap starts a new scan and replaces confirmDialog, so the success callback
                // dismisses the newest dialog.
                startFingerprintListening();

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
     * 开始指纹验证
     */
    private void startFingerprintListening() {

        // Failures only show a toast and errors are ignored, so the pattern grid stays usable
        // while the dialog is open.
        FingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {
            @Override
            public void onAuthenticationStart() {
                Logger.info("===onAuthenticationStart===");
            }

            @Override
            public void onAuthenticationFailed() {
                new TelnoTixToast(SK_LockActivity.this, R.string.sk_fingerprint_lock_failed).show();

            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {

            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Logger.info("===onAuthenticationHelp===" + helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                new TelnoTixToast(SK_LockActivity.this, R.string.sk_fingerprint_lock_succeed).show();
                // Success does not sign in by itself. Like a correct pattern, it sends the stored
                // token and waits for onResult.
                userManager.fetchUserInfoByToken(token);

                // Dismissal fires the onDismiss listener, which cancels authentication.
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Created as a field on the main thread, so messages posted from resetPatternDelayed's worker
     * thread are handled on that thread, where the views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // RETRY is the only message sent here. It clears the wrong pattern and re-enables
            // input.
            if (msg.what == RETRY) {
                patternView.clearPattern();
                patternView.enableInput();
            }
        }
    };


    @Override
    public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // Compares the drawn cells with the stored cells in order, using List.equals.
        if (pattern.equals(lockPatternCells)) {
            if (resetMode) {
                Intent intent = new Intent(SK_LockActivity.this, SK_SetLockActivity.class);
                startActivity(intent);
                finish();
            } else {
                // The main screen is not opened here. onResult opens it once the token is
                // accepted.
                userManager.fetchUserInfoByToken(token);
            }
        } else {
            // Input stays disabled until the RETRY message arrives about 800 ms later.
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            patternView.disableInput();

            // Every wrong attempt is counted; the remaining count is shown only when
            // limitedAttempts is on.
            failCount++;
            if (limitedAttempts)
            {
                // Shows the failure text plus the attempts left, 5 - failCount. For example, the
                // second wrong pattern gives failCount 2 and shows 3.
                tipsView.setText(resources.getText(R.string.sk_lock_fail)+ "还能输" + (5 - failCount) + "次");
                // On the fifth wrong pattern (failCount 5, 0 left) the street is reset,
                // LOCKDESTROY is posted and the screen closes.
                if (failCount >= 5) {
                    String api = PreferenceUtils.getString(x.app(), "appApi", "api");
                    STREETITEM streetitem = new STREETITEM();
                    streetitem.setApi_url(api);
                    streetStore.refreshStoreFields(streetitem);
                    streetStore.refreshProtectSettings(streetitem);

                    EventBus.getDefault().post(new ListItem("LOCKDESTROY"));
                    lockCleared = true;
                    finish();
                }
            }
            else
            {
                tipsView.setText(resources.getText(R.string.sk_lock_fail));
            }

            // Runs after every wrong pattern, whether attempts are limited or not.
            resetPatternDelayed();
        }
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternStart() {

    }


    private void resetPatternDelayed() {
        // Sleeping on a separate thread keeps the main thread free; the wake-up goes back through
        // handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    // 800 ms is how long the wrong pattern stays visible before it is cleared.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Obtained with handler as its target so that sendMessage delivers it to
                // handleMessage.
                Message message = Message
                        .obtain(handler);
                message.what = RETRY;
                handler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the lock screen without unlocking and posts LOCKFINISH.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ListItem("LOCKFINISH"));
            finish();
        }
        // Returns true for every key, so no key reaches the default handling; only back has an
        // effect.
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish plays the push-up transition. onResult calls overridePendingTransition
        // again after finish to use a slide instead.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        String msg = resources.getString(R.string.login_welcome);
        // Only the user info request is handled; results for other paths are ignored.
        if (path.equals("admin/user/userinfo")) {
            // A getSucceed value of 1 means the server accepted the token.
            if (status.getSucceed() == 1) {
                TelnoTixToast toast = new TelnoTixToast(SK_LockActivity.this, msg);
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
                toast.show();
                // The token becomes the session id and the returned admin id becomes the user id,
                // both written under userInfo.
                PreferenceUtils.putString(SK_LockActivity.this, "userInfo", "sid", token);
                PreferenceUtils.putString(SK_LockActivity.this, "userInfo", "uid", userManager.adminInfo.getId());

                Intent intent = new Intent(SK_LockActivity.this, TelnoTixMainActivity.class);
                intent.putExtra("signIn", true);
                // lockclear is added only when this screen wiped the lock data earlier.
                if (lockCleared) {
                    intent.putExtra("lockclear", true);
                }
                startActivity(intent);
                EventBus.getDefault().post(new ListItem("gotoMain"));
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                // Rejected token: the server's error text is shown, then the street's stored
                // fields are wiped as on the forget path and LOCKCLEAR is posted.
                TelnoTixToast toast = new TelnoTixToast(SK_LockActivity.this, status.getErrorDesc());
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
                toast.show();
                // 门店信息清除掉
                String api = PreferenceUtils.getString(SK_LockActivity.this, "appApi", "api");
                STREETITEM streetitem = new STREETITEM();
                streetitem.setApi_url(api);
                streetStore.refreshStoreFields(streetitem);
                streetStore.refreshProtectSettings(streetitem);

                EventBus.getDefault().post(new ListItem("LOCKCLEAR"));

                lockCleared = true;
                finish();
            }
        }
    }
}
