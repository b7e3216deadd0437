/*
 * Sets up the process at start: stores the application context, initializes xUtils, copies the
 * saved uid and sid into SessionManager, sets a printer flag, configures Universal Image Loader
 * and wires the Umeng push agent. Each pushed message becomes a PushMessage inserted with status
 * 0. When the app's task is on top, its raw JSON goes through messageHandler, which parses it back
 * and shows a one- or two-button system alert dialog depending on whether it has extras.
 * Notification clicks and the dialog's open button route through launchFromPush, or straight to
 * PushListActivity with "refresh" set.
 */
package com.telnotix.cashier;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.WindowManager;

import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.consts.AppConstants;
import com.telnotix.model.ADMIN;
import com.telnotix.model.PAYMENT;
import com.telnotix.model.PushMessage;
import com.telnotix.model.SessionManager;
import com.telnotix.model.UserProfile;
import com.telnotix.module.basic.TelnoTixMainActivity;
import com.telnotix.module.other.MessageActivity;
import com.telnotix.module.other.WebActivity;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.database.PushMessageDao;
import com.telnotix.util.event.ListItem;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class TelnoTixApplication extends MultiDexApplication {

    /**
     * Assigned in initPush. what = 0 shows the one-button dialog and what = 1 the two-button one.
     * obj carries the message's raw JSON as a string.
     */
    public Handler messageHandler;
    /**
     * Static and null until onCreate assigns it.
     */
    private static Context appContext;
    /**
     * The most recently received push, rebuilt and overwritten on every message.
     */
    private PushMessage pushMessage;

    /********
     * recieve last push message
     */

    private UMessage pendingMessage = null;
    private boolean pushEnabled = false;

    private UserProfile streetUser = new UserProfile();


    /**
     * Returns null if called before onCreate has run.
     */
    public static final Context getAppContext() {
        return appContext;
    }

    public UserProfile getStreetUser() {
        // Reads the object saved in the "street_userInfo" store under "userInfo". The cast throws
        // ClassCastException if a different type was saved there.
        return (UserProfile) PreferenceUtils.getObject(this, "street_userInfo", "userInfo");
    }

    public void setStreetUser(UserProfile streetUser) {
        this.streetUser = streetUser;
    }

    public ADMIN getAdminUser() {
        return (ADMIN) PreferenceUtils.getObject(this, "userInfo", "userInfo");
    }

    public List<PAYMENT> getPaymentList() {
        // An unchecked cast: element types are not checked until an element is used as a PAYMENT.
        return (List<PAYMENT>) PreferenceUtils.getObject(TelnoTixApplication.this, "config", "payment_list");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other init steps so getAppContext already works while they run.
        appContext = getApplicationContext();

        //初始化xUtils
        x.Ext.init(this);
        initUserInfo();

        initPrinterConfig();
        initImageLoader();
        // onCreate runs on the main thread, which has the Looper that initPush needs.
        initPush();
    }

    private void initPrinterConfig() {
        // Writes the printer flag only when AppConstants.isAutoUpdate is true. Otherwise any saved
        // value stays.
        if (AppConstants.isAutoUpdate) {
            PreferenceUtils.putBoolean(this, "shopconfig", "printer_is_ecjiapay", true);
        }
    }

    private void initUserInfo() {
        SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SessionManager sessionManager = SessionManager.getInstance();
        // A missing uid or sid becomes an empty string in the session.
        sessionManager.setUid(preferences.getString("uid",""));
        sessionManager.setSid(preferences.getString("sid",""));
    }


    private void initPush() {

        // Created without a Looper inside onCreate, so it is bound to the main thread. If the JSON
        // fails to parse, the error is printed and pendingMessage keeps its previous value, which
        // is then passed to the dialog. A what other than 0 or 1 shows nothing.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    pendingMessage = new UMessage(new JSONObject(msg.obj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (msg.what == 0) {
                    showPushDialog(pendingMessage);
                } else if (msg.what == 1) {
                    showPushActionDialog(pendingMessage);
                }
            }
        };


        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // Read before register is called and used only for the log line below.
        final String deviceToken = mPushAgent.getRegistrationId();

        mPushAgent.onAppStart();

        Logger.info("===umeng-deviceToken0===" + deviceToken);
        try {
            // Asks the push library not to show its own notification while the app is in front.
            // Any exception is printed and startup continues.
            mPushAgent.setNotificaitonOnForeground(false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Both outcomes are only logged, and nothing else depends on the registration result.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String registrationId) {
                Logger.info("===umeng-deviceToken===" + registrationId);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.error("===umeng-deviceToken===" + s + s1);
            }
        });

        // Maps each UMessage to a PushMessage. The "open_type" extra picks which extra is also
        // saved: webview takes url, goods_list takes category_id, goods_comment and goods_detail
        // take goods_id, and orders_detail takes order_id. Example: extras {open_type:
        // goods_detail, goods_id: 5} set goodsId to "5". Any other open_type saves only the type.
        UmengMessageHandler umengHandler = new UmengMessageHandler() {
            @Override
            public void handleMessage(final Context context, final UMessage message) {
                // Runs the library's default handling before the message is stored.
                super.handleMessage(context, message);
                pushMessage = new PushMessage();
                pushMessage.setTitle(message.title);
                pushMessage.setContent(message.text);
                pushMessage.setCustom(message.custom);
                pushMessage.setMsgId(message.msg_id);
                pushMessage.setAfterOpen(message.after_open);
                pushMessage.setUrl(message.url);
                pushMessage.setActivity(message.activity);
                if (message.extra != null) {
                    pushMessage.setOpenType(message.extra.get("open_type"));
                    if ("webview".equals(pushMessage.getOpenType())) {
                        pushMessage.setWebUrl(message.extra.get("url"));
                    } else if ("goods_list".equals(pushMessage.getOpenType())) {
                        pushMessage.setCategoryId(message.extra.get("category_id"));
                    } else if ("goods_comment".equals(pushMessage.getOpenType())) {
                        pushMessage.setCommentGoodsId(message.extra.get("goods_id"));
                    } else if ("goods_detail".equals(pushMessage.getOpenType())) {
                        pushMessage.setGoodsId(message.extra.get("goods_id"));
                    } else if ("orders_detail".equals(pushMessage.getOpenType())) {
                        pushMessage.setOrderId(message.extra.get("order_id"));
                    }
                }
                pushMessage.setStatus(0);


                // Stored before any UI step, so a PushListActivity reload picks the message up.
                PushMessageDao.getInstance(context).insertMessage(pushMessage);

                Logger.info("插入数据库完毕");


                // In the background the message is only stored. The dialog, the EventBus post and
                // click tracking all happen only in the foreground.
                if (isAppForeground(getPackageName())) {
                    // Compares the top activity's ComponentName string, as returned by
                    // getTopActivityName. When PushListActivity is showing, a ListItem(true, 10)
                    // carrying the new message is posted on EventBus.
                    if ("ComponentInfo{com.telnotix.cashier/com.telnotix.cashier.PushListActivity}".equals(getTopActivityName(getApplicationContext()))) {
                        ListItem event = new ListItem(true, 10);
                        event.setGoods(pushMessage);
                        EventBus.getDefault().post(event);
                    }

                    // Messages with extras get what = 1, the dialog with an open button, and those
                    // without get what = 0. The raw JSON string is parsed again on the handler
                    // side.
                    if (message.extra != null) {
                        Message ret_msg = new Message();
                        ret_msg.obj = message.getRaw().toString();
                        ret_msg.what = 1;
                        messageHandler.sendMessage(ret_msg);
                    } else {
                        Message ret_msg = new Message();
                        ret_msg.obj = message.getRaw().toString();
                        ret_msg.what = 0;
                        messageHandler.sendMessage(ret_msg);
                    }
                    UTrack.getInstance(getApplicationContext()).trackMsgClick(message);
                    Logger.info("0000000000000000000");
                }


            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages are handled on the main looper. They are only logged and
                // click-tracked, and they are neither stored nor shown.
                new Handler(getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        Logger.error("===dealWithCustomMessage===");
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }

                });

            }
        };

        PushAgent.getInstance(this).setMessageHandler(umengHandler);


        UmengNotificationClickHandler notificationClickHandler =
                new UmengNotificationClickHandler() {
                    @Override
                    public void openUrl(Context context, UMessage msg) {
                        // The activity is started from a Context passed in by the push library, so
                        // FLAG_ACTIVITY_NEW_TASK is set. Android requires it when starting from a
                        // non-activity context.
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("weburl", msg.url);
                        intent.putExtra("webtitle", msg.title);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void openActivity(Context context, UMessage msg) {
                        super.openActivity(context, msg);
                    }

                    @Override
                    public void launchApp(Context context, UMessage msg) {
                        // Uses the same routing as the dialog's open button.
                        launchFromPush(context, msg);
                    }

                    @Override
                    @SuppressLint("NewApi")
                    public void dealWithCustomAction(Context context, UMessage msg) {

                        // The "refresh" extra makes PushListActivity reload its list in
                        // onNewIntent and send back navigation to the main activity.
                        Intent intent = new Intent(context, PushListActivity.class);
                        intent.putExtra("refresh", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                };

        PushAgent.getInstance(this).setNotificationClickHandler(notificationClickHandler);

    }


    //处理自定义消息
    private void showPushDialog(UMessage message) {
        // One-button mode. The yes button posts "refresh_push_adpter" on EventBus only when
        // MessageActivity is on top, then closes the dialog.
        final CashdeskDialog dialog = new CashdeskDialog(getApplicationContext(), message.title, message.text);
        dialog.setMode(CashdeskDialog.MODE_ONE);
        dialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ComponentInfo{com.telnotix.cashier/com.telnotix.module.other.MessageActivity}".equals(getTopActivityName(getApplicationContext()))) {
                    ListItem event = new ListItem("refresh_push_adpter");
                    EventBus.getDefault().post(event);
                }
                dialog.dismiss();
            }
        });


        // The dialog is built on the application context, with no activity window. The system
        // alert window type lets it show over whatever is on screen.
        dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    //处理自定义消息，并进行跳转
    private void showPushActionDialog(final UMessage message) {
        // Two-button mode with both buttons relabeled. Both buttons post the refresh event when
        // MessageActivity is on top and then dismiss the dialog. Only payLayout goes on to
        // launchFromPush.
        final CashdeskDialog dialog = new CashdeskDialog(getApplicationContext(), message.title, message.text);
        dialog.setMode(CashdeskDialog.MODE_TWO);
        dialog.payYes.setText("打开");
        dialog.noView.setText("忽略");
        dialog.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ComponentInfo{com.telnotix.cashier/com.telnotix.module.other.MessageActivity}".equals(getTopActivityName(getApplicationContext()))) {
                    ListItem event = new ListItem("refresh_push_adpter");
                    EventBus.getDefault().post(event);
                }
                dialog.dismiss();
                // Passes the application as context. The intents built there carry
                // FLAG_ACTIVITY_NEW_TASK, as a non-activity context requires.
                launchFromPush(TelnoTixApplication.this, message);
            }
        });
        dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ComponentInfo{com.telnotix.cashier/com.telnotix.module.other.MessageActivity}".equals(getTopActivityName(getApplicationContext()))) {
                    ListItem event = new ListItem("refresh_push_adpter");
                    EventBus.getDefault().post(event);
                }
                dialog.dismiss();
            }
        });
        dialog.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }


    private void initImageLoader() {

        // Every placeholder case uses default_image. Images are cached in memory and on disk.
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_image)            // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_image)    // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_image)        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.default_image)
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();                                    // 创建配置过得DisplayImageOption对象

        // Thread priority is NORM_PRIORITY - 2 = 5 - 2 = 3. The memory cache is capped at 3 * 1024
        // * 1024 = 3145728 bytes, and images kept in memory are limited to 300x300. Disk cache
        // files are named by MD5 of the URI. LIFO runs the most recent request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(3 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheExtraOptions(300, 300)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)        //设置图片下载和显示的工作队列排序
                .build();                                    // 创建配置过得ImageLoader

        ImageLoader.getInstance().init(config);
    }


    /**
     * The main activity is always started first, and a second activity may be stacked on it. With
     * extras, open_type "main" starts the main activity again and "message" opens MessageActivity.
     * Any other value, including a missing one, opens PushListActivity. Without extras it opens
     * MessageActivity. Every target but the main activity gets "refresh" = true. Example:
     * open_type "goods_detail" leads to PushListActivity.
     */
    private void launchFromPush(Context context, UMessage msg) {
        Intent intent = new Intent(context, TelnoTixMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        if (msg.extra != null) {

            if ("main".equals(msg.extra.get("open_type"))) {
                Intent intent1 = new Intent(context, TelnoTixMainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if ("message".equals(msg.extra.get("open_type"))) {
                Intent intent1 = new Intent(context, MessageActivity.class);
                intent1.putExtra("refresh", true);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else {
                Intent intent1 = new Intent(context, PushListActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("refresh", true);
                context.startActivity(intent1);
            }
        } else {
            Intent intent1 = new Intent(context, MessageActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("refresh", true);
            context.startActivity(intent1);
        }
    }


    public boolean isAppForeground(String packageName) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is asked for, and its top activity's package is compared with
        // packageName. An empty or null result counts as background.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if (rti != null && rti.size() > 0) {
            Logger.info("top Activity = " + rti.get(0).topActivity.getPackageName());
            if (packageName.equals(rti.get(0).topActivity.getPackageName())) {
                Logger.info("在前台1");
                return true;
            }
        }
        Logger.info("在后台1");
        return false;

    }


    /**
     * Returns the ComponentName string of the top task's activity, in the form
     * "ComponentInfo{package/class}", which the literals in this class are compared against.
     * Returns null when no task is reported.
     */
    public String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager =
                (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            Logger.info("(runningTaskInfos.get(0).topActivity).toString()================" + (runningTaskInfos.get(0).topActivity).toString());

            topActivityClassName = (runningTaskInfos.get(0).topActivity).toString();
        }
        return topActivityClassName;
    }

}
