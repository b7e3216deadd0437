/*
 * Settings tab: it shows the session user's name, rank and avatar or a sign-in prompt, the app
 * version, a build date cut from versionCode, and the cache size, and it links to two companion
 * apps. The inflated view is kept in rootView and rebound on each onCreateView, with EventBus
 * registered there and unregistered in onDestroyView. User data flows from
 * UserAccountManager.requestUserInfo to onResult, and then to refreshUserInfo, which rereads the
 * user from application. Cache size is measured on worker threads and handed to cacheHandler for
 * display. Avatar and login events and activity results trigger new requests or refreshes.
 */
package com.telnotix.module.street.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.cashier.R;
import com.telnotix.component.account.UserAccountManager;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.ScrollView_Main;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.model.ApiResult;
import com.telnotix.model.UserProfile;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.enter.GalleryImageActivity;
import com.telnotix.module.street.activity.WebViewActivity;
import com.telnotix.module.street.usercenter.CustomerCenterActivity;
import com.telnotix.module.street.usercenter.LoginActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.FileUtils;
import com.telnotix.util.FileSizeUtils;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.AppUtil;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the click target for the bound views and as the ApiCallback that UserAccountManager
 * reports to.
 */
public class SetupFragment extends BaseFragment implements View.OnClickListener, ApiCallback {

    @BindView(R.id.scm_setting)
    ScrollView_Main scmSetting;
    @BindView(R.id.fl_setting_head)
    FrameLayout flSettingHead;
    @BindView(R.id.tv_street_enter)
    TextView tvStreetEnter;
    @BindView(R.id.tv_shopkeeper_enter)
    TextView tvShopkeeperEnter;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_app_Edition)
    LinearLayout llAppEdition;
    @BindView(R.id.tv_Date)
    TextView tvDate;
    @BindView(R.id.ll_app_Date)
    LinearLayout llAppDate;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    /**
     * Survives onDestroyView, so the same view tree is reused the next time the fragment shows.
     * The unbinder is replaced on each bind.
     */
    private View rootView;
    private Unbinder unbinder;

    /**
     * Starts as an empty profile. isLoggedIn overwrites it with the session user, which may be
     * null.
     */
    private UserProfile user = new UserProfile();
    private UserAccountManager streetHelper;
    /**
     * Shared by the clear-cache dialog and both download dialogs. Opening one replaces the
     * previous reference.
     */
    private CashdeskDialog dialog;

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment. The
     * worker threads post the size text here so that it is set on that thread.
     */
    private Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After unbind, tvCache is null, so the handler falls back to looking up the view in
            // the retained rootView.
            TextView cacheView = tvCache != null ? tvCache : (TextView) rootView.findViewById(R.id.tv_cache);
            cacheView.setText(msg.obj.toString());
        }
    };

    /**
     * The inflated view is kept in rootView and returned again when the fragment's view is
     * recreated, for example after switching tabs. So initViews and the first user info request
     * run only on the first inflate.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.street_frag_setting, container, false);// 防止多次加载，导致页面重叠
            unbinder = ButterKnife.bind(this, rootView);
            initViews(rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            // A user/info reply that came while the view was unbound did not refresh it.
            refreshUserInfo();
        }
        // Registered with every view, as onDestroyView unregisters with every view.
        EventBus.getDefault().register(this);
        // The retained view can still be attached to its previous container. It is detached
        // because a view can have only one parent, and the caller adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        // The account manager is created once and reports back to onResult.
        if (streetHelper == null) {
            streetHelper = new UserAccountManager(mainActivity);
            streetHelper.addListener(this);
        }
        refreshUserInfo();
        // refreshUserInfo has just set user through isLoggedIn, so a server request goes out only
        // when a session user with an id exists.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            streetHelper.requestUserInfo();
        }

        PackageInfo info = null;
        PackageManager manager = getActivity().getPackageManager();
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        tvVersion.setText(info.versionName);

        // versionCode 形如 yyyyMMdd...，取前 8 位作为日期显示
        String year = (info.versionCode + "").substring(0, 4);
        // With versionCode 12345678, the year is 1234, the month 56 and the day 78, shown as
        // "1234-56-78". A code with fewer than eight digits makes substring throw.
        String month = (info.versionCode + "").substring(4, 6);
        String day = (info.versionCode + "").substring(6, 8);
        tvDate.setText(year + "-" + month + "-" + day);


        // The cache folder is measured off the main thread after a one-second sleep. If measuring
        // throws, msg.obj stays null.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                try {
                    msg.obj = FileSizeUtils.getFileSizeText("sdcard/Android/data/com.telnotix.cashier/cache");
                } catch (Exception e) {

                }

                cacheHandler.sendMessage(msg);
            }
        }.start();


        // The header shows only once the scroll offset t reaches 110 dp in pixels. If dpToPx
        // returns 220, t = 219 hides it and t = 220 shows it.
        scmSetting.setOnScrollListener(new ScrollView_Main.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t < ScreenUtils.dpToPx(mainActivity, 110)) {
                    flSettingHead.setVisibility(View.GONE);
                } else {
                    flSettingHead.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each label follows apps installed or removed while the fragment
        // was away.
        refreshInstallState();
    }

    /**
     * Each entry reads "enter" if its package is installed and "not installed" otherwise.
     */
    private void refreshInstallState() {
        if (AppUtil.isInstalled("com.telnotix.street")) {
            tvStreetEnter.setText(R.string.street_enter);
        } else {
            tvStreetEnter.setText(R.string.street_not_install);
        }
        if (AppUtil.isInstalled("com.telnotix.express")) {
            tvShopkeeperEnter.setText(R.string.street_enter);
        } else {
            tvShopkeeperEnter.setText(R.string.street_not_install);
        }
    }


    /**
     * Only the "user/info" result is handled. While the view is bound, it is refreshed from the
     * stored session whatever the status.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if (path.equals("user/info") && tvTopName != null) {
            refreshUserInfo();
        }
    }

    /**
     * Prefers a bitmap that ProfilePhotoManager holds for the user id and falls back to the
     * no-avatar image. It does nothing when no one is logged in.
     */
    private void updateAvatar() {
        if (isLoggedIn()) {
            if (ProfilePhotoManager.getInstance().hasProfile(user.getId())) {
                civUserImg.setImageBitmap(ProfilePhotoManager.getInstance().getProfile(user.getId()));
                civUserImg2.setImageBitmap(ProfilePhotoManager.getInstance().getProfile(user.getId()));
            } else {
                civUserImg.setImageResource(R.drawable.street_icon_no_avatar);
                civUserImg2.setImageResource(R.drawable.street_icon_no_avatar);
            }
        }
    }


    /**
     * Reloads user from application on every call, so callers always see the current session. user
     * can become null here.
     */
    private boolean isLoggedIn() {
        user = application.getStreetUser();
        return user != null&&!TextUtils.isEmpty(user.getId());
    }


    @BindView(R.id.civ_user_img)
    CircleImage civUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_rank)
    TextView tvUserRank;
    @BindView(R.id.civ_user_img2)
    CircleImage civUserImg2;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;

    /**
     * Both name views and both avatar images are written together, so they always show the same
     * state. Logged out, they show the sign-in text and the not-login image.
     */
    private void refreshUserInfo() {
        if (isLoggedIn()) {
            tvTopName.setText(user.getName());
            tvUserName.setText(user.getName());
            tvUserRank.setText(user.getRankName());
            tvUserName.setVisibility(View.VISIBLE);
            tvUserRank.setVisibility(View.VISIBLE);
            tvNotLogin.setVisibility(View.GONE);
            ImageHelper.getInstance(mainActivity).displayImage(civUserImg, user.getAvatarImg());
            ImageHelper.getInstance(mainActivity).displayImage(civUserImg2, user.getAvatarImg());
        } else {
            tvTopName.setText(R.string.signin_or_register);
            tvUserName.setVisibility(View.GONE);
            tvUserRank.setVisibility(View.GONE);
            tvNotLogin.setVisibility(View.VISIBLE);
            civUserImg.setImageResource(R.drawable.street_icon_not_login_avatar);
            civUserImg2.setImageResource(R.drawable.street_icon_not_login_avatar);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 comes from the login screen and 102 from the customer center, both started in
        // onClick. Only RESULT_OK downloads the avatar and refreshes the view, and a cancel
        // changes nothing.
        switch (requestCode) {
            case 101:
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    mainActivity.downloadAvatar();
                    refreshUserInfo();
                }
                break;
            default:
                break;

        }
        // Called after the switch for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.civ_user_img2, R.id.ll_user_img_layout, R.id.tv_top_name, R.id.clear_cache, R.id.ll_app_function,
            R.id.tv_shopkeeper_enter, R.id.tv_street_enter})
    public void onClick(View v) {
        switch (v.getId()) {
            // The first three ids fall through to one branch: the login screen (101) when logged
            // out, otherwise the customer center (102).
            case R.id.civ_user_img2:
                // 账号信息 头像页面
            case R.id.ll_user_img_layout:
                // 账号信息页面
            case R.id.tv_top_name:
                // 账号信息页面
                if(!isLoggedIn()){
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 101);
                }else {
                    startActivityForResult(new Intent(getActivity(), CustomerCenterActivity.class), 102);
                }
                break;
            case R.id.clear_cache:
                // 清除缓存
                if (!"0KB".equals(tvCache.getText().toString()) && !"0B".equals(tvCache.getText().toString())) {
                    // The template's "0KB" is swapped for the shown size: "12MB" gives
                    // "共12MB缓存，是否清除？". The dialog is skipped when the label reads "0KB" or "0B".
                    String text = "共0KB缓存，是否清除？";
                    text = text.replace("0KB", tvCache.getText().toString());
                    dialog = new CashdeskDialog(getActivity(), "提示", text);
                    dialog.show();
                    // noPayLayout only closes the dialog. payLayout does the clearing.
                    dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The folder is cleared and then measured again on a worker thread,
                            // and the new size goes to cacheHandler. The dialog closes at once,
                            // without waiting for this thread.
                            new Thread() {
                                public void run() {
                                    Message msg = new Message();
                                    try {
                                        FileUtils.clearDirectory("sdcard/Android/data/com.telnotix.cashier/cache", false);
                                        msg.obj = FileSizeUtils.getFileSizeText("sdcard/Android/data/com.telnotix.cashier/cache");
                                    } catch (Exception e) {

                                    }

                                    cacheHandler.sendMessage(msg);
                                }
                            }.start();
                            dialog.dismiss();
                        }
                    });


                }

                break;
            case R.id.ll_app_function:
                // 功能介绍
                PreferenceUtils.putBoolean(mainActivity, "setting", "isSettingGo", true);
                // The "setting"/"isSettingGo" preference is set to true before the gallery opens.
                startActivity(new Intent(mainActivity, GalleryImageActivity.class));

                break;
            case R.id.tv_shopkeeper_enter:
                // 入驻商家
                if (AppUtil.isInstalled("com.telnotix.express")) {
                    // If the app is installed it opens directly. Otherwise a dialog offers its
                    // download page in WebViewActivity.
                    AppUtil.openApp(mainActivity, "com.telnotix.express");
                } else {
                    dialog = new CashdeskDialog(mainActivity, resources.getString(R.string.tips), resources.getString(R.string.street_to_mapp_download));
                    dialog.payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mainActivity, WebViewActivity.class);
                            intent.putExtra("url", "http://app.qq.com/#id=detail&appid=YOUR_EXPRESS_APP_ID");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_street_enter:
                // 入驻街道

                if (AppUtil.isInstalled("com.telnotix.street")) {
                    // Same flow as the shopkeeper entry, but with the street package and its own
                    // download url.
                    AppUtil.openApp(mainActivity, "com.telnotix.street");
                } else {
                    dialog = new CashdeskDialog(mainActivity, resources.getString(R.string.tips), resources.getString(R.string.street_to_mapp_download));
                    dialog.payLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mainActivity, WebViewActivity.class);
                            intent.putExtra("url", "http://app.qq.com/#id=detail&appid=YOUR_STREET_APP_ID");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

                break;
        }
    }

    /**
     * EventBus delivers ListItem events here while the view exists. "UPDATE_AVATAR" redraws the
     * avatar at once and refetches the user. "USER_LOGIN_SUCCESS" only refetches, and the view
     * updates when onResult arrives.
     */
    @Subscribe
    public void onEvent(ListItem item) {
        // Every message is logged, including ones that match neither branch.
        Logger.error("===UPDATE_AVATAR===" + item.getMessage());
        if ("UPDATE_AVATAR".equals(item.getMessage())) {
            updateAvatar();
            streetHelper.requestUserInfo();
        } else if ("USER_LOGIN_SUCCESS".equals(item.getMessage())) {
            streetHelper.requestUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind so that no event arrives while the fields are null.
        // rootView is kept, and onCreateView registers again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
