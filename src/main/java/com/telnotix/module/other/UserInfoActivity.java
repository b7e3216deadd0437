/*
 * Shows today's summary for the signed-in admin user: id, name, last login, avatar, today's
 * payment statistics and an online-time counter. onCreate binds the views, registers for account
 * and payment replies, fills the screen in initView and requests today's payment stats; the
 * sign-out and stats replies come back through onResult. TimerThread posts message 2 to
 * tickHandler once a second while timerRunning is true, and the handler shows the time since last
 * login and advances currentTime. onDestroy stops the loop and drops queued ticks.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.AdminUserManager;
import com.telnotix.component.api.PaymentManager;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyGridView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.OrderStat;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.other.adapter.UserStatisticListAdapter;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.topview_userinfo)
    TelnoTixTopView topviewUserinfo;
    @BindView(R.id.civ_staff)
    CircleImage civStaff;
    @BindView(R.id.tv_staff_num)
    TextView tvStaffNum;
    @BindView(R.id.tv_staff_name)
    TextView tvStaffName;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_total_fee)
    TextView tvOrderTotalFee;
    @BindView(R.id.mgv_statistic)
    MyGridView mgvStatistic;
    @BindView(R.id.tv_user_last_login)
    TextView tvUserLastLogin;
    @BindView(R.id.tv_user_logintime)
    TextView tvUserLogintime;

    private AdminUserManager accountRequester;
    private PaymentManager statsRequester;
    /**
     * volatile because onDestroy writes it on the main thread while TimerThread reads it in its
     * loop; without it the loop might not see the stop.
     */
    private volatile boolean timerRunning;
    /**
     * End point of the elapsed time. It is seeded from the device clock in initView, then moved
     * forward by DateUtil.advanceTime on each tick instead of being read from the clock again.
     */
    private String currentTime;
    private TimerThread timerThread;

    private CashdeskDialog exitDialog;

    /**
     * Prefix holding today's login count; it is built once in initView and put before the text of
     * every tick.
     */
    private String loginCountText;

    private class TimerThread extends Thread {

        @Override
        public void run() {
            while (timerRunning) {
                // Only posts a message; tickHandler updates the view on the main thread.
                tickHandler.sendEmptyMessage(2);
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Created with no looper argument while the activity is being constructed on the main thread,
     * so it runs on the main looper and may update views.
     */
    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 2)
                return;

            // Parts 1, 2 and 3 of the span from last login to currentTime go before the hour,
            // minute and second labels below.
            String hour = DateUtil.getElapsedPart(app.getAdminUser().getLast_login(), currentTime, 1);
            String minute = DateUtil.getElapsedPart(app.getAdminUser().getLast_login(), currentTime, 2);
            String second = DateUtil.getElapsedPart(app.getAdminUser().getLast_login(), currentTime, 3);
            tvUserLogintime.setText(loginCountText + "在线时长" + hour + "时" + minute + "分" + second + "秒");

            // currentTime is advanced after the text is set, so the first tick shows the span up
            // to the time taken in initView.
            currentTime = DateUtil.advanceTime(currentTime);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userinfo);
        ButterKnife.bind(this);

        accountRequester = new AdminUserManager(this);
        accountRequester.addListener(this);

        statsRequester = new PaymentManager(this);
        statsRequester.addListener(this);

        initView();

        String curDay = DateUtil.getCurrentDate("yyyy-MM-dd");
        // The same date is passed as start and end, so the request covers today only.
        statsRequester.requestPaymentStats(curDay, curDay);
    }

    @Override
    protected void onDestroy() {
        timerRunning = false;
        if (timerThread != null) {
            timerThread.interrupt();
        }
        // Removes ticks that are already queued, so handleMessage does not touch the views after
        // destruction.
        tickHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        topviewUserinfo.setTitleText("今日汇总");
        topviewUserinfo.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvStaffNum.setText("工号：" + app.getAdminUser().getId());
        tvStaffName.setText(app.getAdminUser().getUsername());

        tvUserLastLogin.setText("上次登录：" + app.getAdminUser().getLast_login());

        ImageHelper.getInstance(this).displayImage(civStaff, app.getAdminUser().getAvator_img());

        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The count defaults to 1 when nothing is stored under userInfo/times.
        loginCountText = "今天已登录" + PreferenceUtils.getInt(this, "userInfo", "times", 1) + "次，此次";
        timerRunning = true;

        // When called from onCreate, timerThread is still null, so a new thread is created and
        // then started below.
        if (timerThread != null) {
            timerThread.interrupt();
        } else {
            timerThread = new TimerThread();
        }

        if (!timerThread.isInterrupted()) {
            timerThread.start();
        }
    }

    @OnClick(R.id.tv_sign_out)
    public void onClick() {
        String title = resources.getString(R.string.main_exit);
        String content = resources.getString(R.string.main_exit_content);
        exitDialog = new CashdeskDialog(this, title, content);
        exitDialog.show();

        // Declining only dismisses the dialog; confirming sends the sign-out request and leaves
        // the dialog open until the reply arrives.
        exitDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountRequester.signOut();
            }
        });
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // The base class handles every reply first; the cases below add this screen's handling.
        super.onResult(path, body, status, config);

        switch (path) {
            case "admin/user/signout":
                if (status.getSucceed() == 1) {
                    if (exitDialog != null) exitDialog.dismiss();
                    Intent intent = new Intent(this, LoginWithCodeActivity.class);
                    // CLEAR_TOP removes any activities above an existing login screen in the task,
                    // and this activity finishes as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    onError(status.getErrorDesc());
                }
                break;

            case "admin/stats/payment":
                if (status.getSucceed() == 1) {
                    // The first payment entry supplies the header count and total. All entries
                    // feed the grid, which gets a new adapter on each successful reply.
                    if (statsRequester.payments.size() > 0) {
                        tvOrderCount.setText(String.valueOf(statsRequester.payments.get(0).getOrderCount()));
                        tvOrderTotalFee.setText(statsRequester.payments.get(0).getFormattedOrderAmount());
                    }

                    PaymentDisplayHelper paymentDisplayHelper = new PaymentDisplayHelper(this);
                    ArrayList<OrderStat> gridList = paymentDisplayHelper.buildPayItems(statsRequester.payments);

                    UserStatisticListAdapter adapter = new UserStatisticListAdapter(this, gridList);
                    mgvStatistic.setAdapter(adapter);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
        }

    }

    @Override
    public void setImages(ImageView backImage, ImageView actionImage) {

    }

}
