/*
 * Home screen of the cashier app. It shows the logged-in staff member's name, number, avatar and a
 * last-login greeting, and it opens each business screen from one shared click handler. onCreate
 * binds the views, subscribes to EventBus and starts the merchant and device network requests. It
 * then fills in the login info and checks the gesture and fingerprint lock settings, offering to
 * set them up. The merchant info reply arrives through onResult and sets the title and, if
 * missing, the stored seller id. EventBus messages can close the screen or flag a newly set
 * gesture lock, which makes onResume run the lock check again; Back asks for confirmation before
 * returning to the login screen.
 */
package com.telnotix.module.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.DeviceApi;
import com.telnotix.component.api.MerchantConfigRequest;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ADMIN;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.lock.SK_SetLockActivity;
import com.telnotix.module.member.MemberListActivity;
import com.telnotix.module.orders.OrderCheckActivity;
import com.telnotix.module.other.UserInfoActivity;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.module.refund.RefundSearchActivity;
import com.telnotix.module.setting.SettingActivity;
import com.telnotix.module.shopping.ShopGoodsActivity;
import com.telnotix.module.statistics.StatisticFragActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.module.usercenter.SK_CustomerCenterActivity;
import com.telnotix.util.FingerprintHelper;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.message.PushAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TelnoTixMainActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.topview_main)
    TelnoTixTopView topviewMain;

    @BindView(R.id.main_login_info)
    TextView mainLoginInfo;

    @BindView(R.id.civ_staff)
    CircleImage civStaff;

    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;

    @BindView(R.id.tv_staff_number)
    TextView tvStaffNumber;

    /**
     * Device-side requests started in initPresenters.
     */
    private DeviceApi startupPresenter;
    /**
     * Also read in onResult, where its merchantInfo supplies the title and the merchant id.
     */
    private MerchantConfigRequest merchantPresenter;
    /**
     * Created in checkLockSetup and kept so the fingerprint success callback can save lockSetting
     * through it.
     */
    private StreetDao lockSettingsManager;
    private STREETITEM lockSetting; //手势及指纹解锁信息
    private boolean gestureSetPending = false; //手势设置成功后返回时重新检查解锁设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Paired with the unregister call in onDestroy; onEvent receives ListItem messages only
        // while registered.
        EventBus.getDefault().register(this);
        // Must come after setContentView, because the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        initView();
        initPresenters();
        // onClose writes into the views bound above, so it has to run after ButterKnife.bind.
        onClose();
        checkLockSetup();
    }

    /**
     * 检查解锁设置，提示开启手势解锁或指纹解锁
     */
    private void checkLockSetup() {
        lockSettingsManager = new StreetDao(this);
        // Loads the lock record for the API key stored under appApi. The branches below call
        // lockSetting methods directly, so a record must exist for that key.
        lockSetting = lockSettingsManager.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));

        // Three cases are tried in order and the first match wins: the lock was cleared (flag in
        // the intent), no gesture lock is set, or a gesture is set but fingerprint is off. When
        // both locks are on, nothing is shown.
        if (getIntent().getBooleanExtra("lockclear", false)) {
            // Removing the extra stops the cleared-lock notice from showing again when onResume
            // reruns this check on the same intent.
            getIntent().removeExtra("lockclear");
            final CashdeskDialog mLogoutDialog = new CashdeskDialog(this, resources.getString(R.string.tips), resources.getString(R.string.sk_gestruelock_clear));
            // payYes/payLayout act as the confirm button and noPayLayout as the dismiss button;
            // confirming opens the lock setup screen.
            mLogoutDialog.payYes.setText(resources.getString(R.string.sk_set_now));
            mLogoutDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                }
            });
            mLogoutDialog.payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                    Intent intent = new Intent(TelnoTixMainActivity.this, SK_SetLockActivity.class);
                    startActivity(intent);
                }
            });
            mLogoutDialog.show();
        } else if (!lockSetting.isSet()) {
            final CashdeskDialog mLogoutDialog = new CashdeskDialog(this, resources.getString(R.string.sk_gestruelock2), resources.getString(R.string.sk_gestruelock_guide));
            mLogoutDialog.payYes.setText(resources.getString(R.string.sk_set_now));
            mLogoutDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                }
            });
            mLogoutDialog.payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                    Intent intent = new Intent(TelnoTixMainActivity.this, SK_SetLockActivity.class);
                    startActivity(intent);
                }
            });
            mLogoutDialog.show();
        } else if (!lockSetting.isFingerPrintOpen()) {
            //是否使用指纹解锁
            final CashdeskDialog mLogoutDialog = new CashdeskDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_lock_tips));
            mLogoutDialog.payYes.setText(resources.getString(R.string.sk_set_agree));
            mLogoutDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                }
            });
            mLogoutDialog.payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleFingerprint opens its own dialog when needed, so this prompt is closed
                    // right after the call.
                    toggleFingerprint(true);
                    mLogoutDialog.dismiss();
                }
            });
            mLogoutDialog.show();
        }
    }

    // 设置指纹解锁
    private void toggleFingerprint(final boolean open) {
        // There are three outcomes. With no sensor, a toast is shown. With a sensor but no
        // enrolled fingerprints, the system Settings screen is offered. Otherwise authentication
        // starts and a cancel-only dialog waits for a finger.
        if (!FingerprintHelper.isHardwareDetected()) {
            new TelnoTixToast(this, R.string.sk_fingerprint_hardware_not_support).show();
        } else if (!FingerprintHelper.hasEnrolledFingerprints()) {
            fingerprintDialog = new CashdeskDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_not_set));
            fingerprintDialog.payYes.setText(R.string.sk_set_now);
            fingerprintDialog.payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SETTINGS opens the top-level system Settings screen.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    fingerprintDialog.dismiss();
                }
            });
            fingerprintDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerprintDialog.dismiss();
                }
            });
            fingerprintDialog.show();
        } else {
            // Authentication starts before the dialog is built. Its success callback dismisses
            // fingerprintDialog, which is assigned just below.
            startFingerprintAuth(open);
            // 弹出指纹识别框
            fingerprintDialog = new CashdeskDialog(this, resources.getString(R.string.sk_fingerprint_lock), resources.getString(R.string.sk_fingerprint_lock_use_tips));
            fingerprintDialog.setMode(CashdeskDialog.MODE_ONE);
            // In this mode, yesView is the only button and is relabelled as cancel.
            fingerprintDialog.yesView.setText(R.string.dialog_cancel);
            fingerprintDialog.yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fingerprintDialog.dismiss();
                }
            });
            fingerprintDialog.show();
            // Covers every way the dialog closes, including the dismiss on success, so the
            // fingerprint scan is cancelled whenever the dialog goes away.
            fingerprintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    FingerprintHelper.cancelAuthentication();
                }
            });
        }
    }

    /**
     * Replaced on each toggleFingerprint call; the success callback dismisses whichever dialog is
     * current.
     */
    private CashdeskDialog fingerprintDialog;

    /**
     * open is the value written to lockSetting on success; no other callback changes the stored
     * setting.
     */
    private void startFingerprintAuth(final boolean open) {
        FingerprintHelper.authenticate(new FingerprintHelper.FingerprintCallback() {
            @Override
            public void onAuthenticationStart() {
                Logger.info("===onAuthenticationStart===");
            }

            @Override
            public void onAuthenticationFailed() {
                // An unmatched finger only shows a toast; the dialog stays open for another try.
                new TelnoTixToast(TelnoTixMainActivity.this, R.string.sk_fingerprint_lock_failed).show();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Logger.info("===onAuthenticationHelp===" + helpString);
            }

            // 识别成功,提示成功并关闭指纹识别框
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                new TelnoTixToast(TelnoTixMainActivity.this, R.string.sk_fingerprint_lock_succeed).show();
                // The setting is saved through the same manager that loaded the record.
                lockSetting.setFingerPrintOpen(open);
                lockSettingsManager.refreshProtectSettings(lockSetting);
                fingerprintDialog.dismiss();
            }

            // 识别错误,页面不做任何改动
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
            }
        });
    }

    private void initPresenters() {
        merchantPresenter = new MerchantConfigRequest(this);
        // This activity is registered as listener before any request goes out, so onResult sees
        // the merchant info reply.
        merchantPresenter.addListener(this);
        merchantPresenter.requestPaymentList();
        merchantPresenter.uploadDeviceInfo();
        // Sends the push service's registration id for this device.
        merchantPresenter.uploadDeviceToken(PushAgent.getInstance(this).getRegistrationId());
        merchantPresenter.requestMerchantInfo(false);

        startupPresenter = new DeviceApi(this);
        // A separate DeviceApi request runs alongside the merchant requests; no reply from it is
        // read in this class.
        startupPresenter.uploadDeviceStreet();
    }

    @Override
    public void initView() {
        // The left top-bar icon asks for confirmation, then opens StreetMainActivity and closes
        // this screen. CLEAR_TOP removes the activities above it if it is already in the task.
        topviewMain.setLeftBackImage(R.drawable.icon_home_change, new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final CashdeskDialog mLogoutDialog = new CashdeskDialog(TelnoTixMainActivity.this, resources.getString(R.string.tips), resources.getString(R.string.sk_is_return_street));
                mLogoutDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLogoutDialog.dismiss();
                    }
                });
                mLogoutDialog.payLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TelnoTixMainActivity.this, StreetMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        TelnoTixMainActivity.this.finish();
                        mLogoutDialog.dismiss();
                    }
                });
                mLogoutDialog.show();
            }
        });
    }

    // 判断上次登录时间
    private void onClose() {
        // Three patterns are used: format1 gives the day, format2 the full timestamp, and format3
        // the hour and minute.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");

        // Without a user or a last-login value, the greeting, name, number and avatar are all left
        // as they are in the layout.
        if (app.getAdminUser() == null || TextUtils.isEmpty(app.getAdminUser().getLast_login())) {
            return;
        }
        Logger.info(app.getAdminUser().getLast_login() + "上次登录时间");
        String last_date = "";
        try {
            // Parsing and reformatting with the day pattern keeps only the yyyy-MM-dd part. On
            // failure, last_date stays empty and so never equals today.
            last_date = format1.format(format1.parse(app.getAdminUser().getLast_login()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String today = format1.format(new Date());

        String last_full_date = app.getAdminUser().getLast_login();
        Date last_login_time = null;
        try {
            last_login_time = format2.parse(last_full_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Logger.info(format1.format(last_login_time) + "年月日");
        Logger.info(format2.format(last_login_time) + "年月日时分秒");
        Logger.info(format3.format(last_login_time) + "时分");

        // On the same calendar day, the per-day login counter in the userInfo preferences is
        // incremented. For example, a stored 1 becomes 2, and the text reports the second login
        // today with the HH:mm of the previous one.
        if (last_date.equals(today)) {
            Logger.info("今天");
            int times = PreferenceUtils.getInt(this, "userInfo", "times", 0) + 1;
            PreferenceUtils.putInt(this, "userInfo", "times", times);

            last_full_date = format3.format(last_login_time);

            if (TextUtils.isEmpty(last_full_date)) {
                mainLoginInfo.setText(app.getAdminUser().getUsername() + ",欢迎您!");
            } else {
                // times is 1 only when the stored counter was 0, which is the first visit counted
                // today.
                if (times > 1) {
                    mainLoginInfo.setText(app.getAdminUser().getUsername() + "欢迎您！今天已第" + times + "次登录,上次时间" + last_full_date);
                } else {
                    mainLoginInfo.setText(app.getAdminUser().getUsername() + ",欢迎您！上次登录时间是" + last_full_date);
                }
            }
        } else {
            Logger.info("不是今天");
            // A new day resets the counter to 1, so the next same-day visit reads 2.
            PreferenceUtils.putInt(this, "userInfo", "times", 1);

            // For a login on an earlier day, the full timestamp is shown instead of HH:mm.
            last_full_date = format2.format(last_login_time);
            if (TextUtils.isEmpty(last_full_date)) {
                mainLoginInfo.setText(app.getAdminUser().getUsername() + ",欢迎您!");
            } else {
                mainLoginInfo.setText(app.getAdminUser().getUsername() + ",欢迎您！上次登录时间是" + last_full_date);
            }

        }
        // The staff card is filled in whenever a last-login value exists; onActivityResult repeats
        // these three steps.
        tvStaffName.setText("姓名：" + app.getAdminUser().getUsername());
        tvStaffNumber.setText("工号：" + app.getAdminUser().getId());

        ImageHelper.getInstance(this).displayImage(civStaff, app.getAdminUser().getAvator_img());
    }

    /**
     * The listed ids match the nine click targets in the generated binder. Each click comes here
     * and is dispatched by view id.
     */
    @OnClick({R.id.main_userinfo, R.id.main_create_order, R.id.main_check_order, R.id.main_pay, R.id.main_setting, R.id.main_statistics, R.id.main_refund_order, R.id.main_member, R.id.main_login_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_userinfo://用户中心
                // Only the user center is started for a result; request code 101 is matched in
                // onActivityResult to refresh the staff card.
                startActivityForResult(new Intent(this, SK_CustomerCenterActivity.class), 101);
                break;
            case R.id.main_create_order://开单
                startActivity(new Intent(this, ShopGoodsActivity.class));
                break;
            case R.id.main_check_order://订单
                startActivity(new Intent(this, OrderCheckActivity.class));
                break;
            case R.id.main_pay://收款
                startActivity(new Intent(this, QuickPayFragActivity.class));
                break;
            case R.id.main_setting://设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.main_statistics://统计
                startActivity(new Intent(this, StatisticFragActivity.class));
                break;
            case R.id.main_refund_order://退款
                startActivity(new Intent(this, RefundSearchActivity.class));
                break;
            case R.id.main_member://会员
                startActivity(new Intent(this, MemberListActivity.class));
                break;

            //跳转用户信息页面
            case R.id.main_login_ll:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the superclass. Confirming opens
        // LoginWithCodeActivity and finishes this screen; cancelling just closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Resources re = getResources();
            String title = re.getString(R.string.main_exit);
            String content = re.getString(R.string.main_exit_content);

            final CashdeskDialog mLogoutDialog = new CashdeskDialog(this, title, content);

            // The listeners are attached right after show in the same call, before any tap can be
            // handled.
            mLogoutDialog.show();
            mLogoutDialog.noPayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                }
            });

            mLogoutDialog.payLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogoutDialog.dismiss();
                    Intent intent = new Intent(TelnoTixMainActivity.this, LoginWithCodeActivity.class);
                    startActivity(intent);
                    TelnoTixMainActivity.this.finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes name, number and avatar from the current admin user after the user center
        // returns RESULT_OK.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            tvStaffName.setText("姓名：" + app.getAdminUser().getUsername());
            tvStaffNumber.setText("工号：" + app.getAdminUser().getId());

            ImageHelper.getInstance(this).displayImage(civStaff, app.getAdminUser().getAvator_img());
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Only a successful reply for admin/merchant/info is handled; every other path reaching
        // this callback is ignored.
        if (path.equals("admin/merchant/info") && status.getSucceed() == 1) {
            topviewMain.setTitleText(merchantPresenter.merchantInfo.getMerchantName());
            ADMIN admin = app.getAdminUser();
            // When the user data lacks a seller id, the merchant id is stored as text and the
            // whole user object is re-saved under userInfo.
            if (TextUtils.isEmpty(admin.getSeller_id())) {// 用户数据缺少商户ID时补全并保存
                admin.setSeller_id("" + merchantPresenter.merchantInfo.getMerchantId());
                PreferenceUtils.putObject(this, "userInfo", "userInfo", admin);
            }

        }
    }

    @Override
    public void setImages(ImageView leftImage, ImageView rightImage) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onEvent sets this flag when a gesture lock is saved. Clearing it first means the recheck
        // runs once per event.
        if (gestureSetPending) {
            gestureSetPending = false;
            // checkLockSetup re-reads the record, so the newly set gesture now leads to the
            // fingerprint prompt if fingerprint is still off.
            checkLockSetup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ListItem listItem) {
        // "exit" closes the screen. overridePendingTransition is called right after finish so the
        // left-push animation applies to this close.
        if ("exit".equals(listItem.getMessage())) {
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        if ("GESTURE_SET_SUCCEED".equals(listItem.getMessage())) { //手势解锁设置成功
            gestureSetPending = true;
        }
    }

    class LoginAnimationTask implements Runnable {// 登录信息栏上移、停留后复位的动画

        @Override
        public void run() {
            Logger.info("动画开始执行");
            // 20 dp converted to pixels for this screen's density.
            int offset = ScreenUtils.dpToPx(TelnoTixMainActivity.this, 20);

            final ObjectAnimator a1 = ObjectAnimator.ofFloat(findViewById(R.id.main_login_ll), "translationY", new float[]{0, -offset}).setDuration(1000);

            // From and to values are equal, so this step holds the bar at -offset for 3 seconds.
            final ObjectAnimator a2 = ObjectAnimator.ofFloat(findViewById(R.id.main_login_ll), "translationY", new float[]{-offset, -offset}).setDuration(3000);

            final ObjectAnimator a3 = ObjectAnimator.ofFloat(findViewById(R.id.main_login_ll), "translationY", new float[]{-offset, 0}).setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            // The steps play in order: 1 s up by offset, 3 s held, then 1 s back to 0, for 5 s in
            // all.
            animatorSet.playSequentially(a1, a2, a3);
            animatorSet.start();

        }
    }

}
