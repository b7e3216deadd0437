/*
 * Hosts the quick pay screen, where a two-tab selector switches one container between a simple and
 * an advanced payment fragment. Binder clicks arrive in onClick, which updates advancedSelected
 * and the tab styling and then calls showFragment, which reads that flag to choose the fragment.
 * Each fragment is created the first time its tab is chosen and is afterwards only hidden or
 * shown. The activity is registered on the default EventBus from onCreate to onDestroy, so a
 * "PAY_SUCCEED" ListItem resets whichever fragments exist. startChoosePay opens the payment method
 * screen with the order amounts and ids.
 */
package com.telnotix.module.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.kevin.titlecheckbox.TitleCheckBox;
import com.telnotix.module.basic.BaseFragmentActivity;
import com.telnotix.module.quickpay.fragment.QuickAdvancedPayFragment;
import com.telnotix.module.quickpay.fragment.QuickSimplePayFragment;
import com.telnotix.util.event.ListItem;
import com.umeng.message.PushAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 快捷支付
 *
 */
public class QuickPayFragActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;
    /**
     * A new transaction is begun on every showFragment call; this field only holds the latest one.
     */
    private FragmentTransaction fragmentTransaction;

    private QuickSimplePayFragment simplePayFragment;   // 快捷支付界面
    private QuickAdvancedPayFragment advancedPayFragment;

    @BindView(R.id.top_select_left) TextView topSelectLeft;
    @BindView(R.id.top_select_right) TextView topSelectRight;

    /**
     * false selects the simple tab, so the first showFragment from onCreate adds
     * simplePayFragment.
     */
    private boolean advancedSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragact_quickpay);
        // Binding has to follow setContentView because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        fragmentManager = getSupportFragmentManager();
        // While registered, ListItem posts reach onEvent; this is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);

        initViews();
    }

    @Override
    public void initViews(){
        showFragment();
    }

    /***
     * 根据当前的选择状态显示相关Fragment
     */
    public void showFragment(){
        // The soft keyboard is closed before the visible fragment changes.
        hideKeyboard(this);
        fragmentTransaction = fragmentManager.beginTransaction();

        // Every fragment the manager holds is hidden first, so only the chosen one is visible
        // after the commit; a null list or null entries are skipped.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if(fragmentList != null) {
            //隐藏已有的fragment
            for(int i = 0; i < fragmentList.size(); i ++){
                if(fragmentList.get(i) != null){
                    fragmentTransaction.hide(fragmentList.get(i));
                }
            }
        }

        // Each fragment is added to fl_container at most once, on its first selection; later
        // switches only show it, so its view and state survive tab changes.
        if(!advancedSelected){
            // 快捷支付
            if(simplePayFragment == null){
                simplePayFragment = new QuickSimplePayFragment();
                fragmentTransaction.add(R.id.fl_container, simplePayFragment);
            }
            else
                fragmentTransaction.show(simplePayFragment);
        }
        else{
            if(advancedPayFragment == null){
                advancedPayFragment = new QuickAdvancedPayFragment();
                fragmentTransaction.add(R.id.fl_container, advancedPayFragment);
            }
            else
                fragmentTransaction.show(advancedPayFragment);
        }

        // commitAllowingStateLoss commits even after state has been saved, and
        // executePendingTransactions applies it at once, so the switch is done when showFragment
        // returns.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and is reported as handled. Other keys go to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent deliveries and lets the default bus drop its reference to
        // this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTitleImages(ImageView mLeftImageView, ImageView mRightImageView) {

    }

    @Override
    public void initTitleCheckBox(TitleCheckBox mTitleCheckBox) {

    }

    @OnClick({R.id.top_select_left, R.id.top_select_right, R.id.top_view_left_back, R.id.top_view_right})
    public void onClick(View v) {
        // Each tab case acts only when its tab is not already selected, so tapping the current tab
        // neither restyles the tabs nor calls showFragment again.
        switch (v.getId()) {
            case R.id.top_view_left_back:
                finish();
                break;
            case R.id.top_view_right:
                startActivity(new Intent(this, QuickPayRecordActivity.class));
                break;
            case R.id.top_select_left:
                if(advancedSelected){
                    advancedSelected = false;
                    // The chosen tab gets the white rounded background and the bar-colored text.
                    // The other tab gets background 0, which means none, and white text.
                    topSelectLeft.setBackgroundResource(R.drawable.shape_20leftrad_whitesolid);
                    topSelectLeft.setTextColor(resources.getColor(R.color.public_top_bar_color));
                    topSelectRight.setBackgroundResource(0);
                    topSelectRight.setTextColor(resources.getColor(R.color.textColorWhite));
                    showFragment();
                }
                break;
            case R.id.top_select_right:
                if(!advancedSelected){
                    advancedSelected = true;
                    topSelectRight.setBackgroundResource(R.drawable.shape_20rightrad_whitesolid);
                    topSelectRight.setTextColor(resources.getColor(R.color.public_top_bar_color));
                    topSelectLeft.setBackgroundResource(0);
                    topSelectLeft.setTextColor(resources.getColor(R.color.textColorWhite));
                    showFragment();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 隐藏软键盘
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // The decor view's window token is used, so the keyboard closes whichever view has focus;
        // flags 0 adds no extra behavior.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /***
     * 接收Event
     * @param item
     */
    @Subscribe
    public void onEvent(ListItem item) {
        // Fragments not yet created are null and are skipped; every existing fragment is reset,
        // not only the visible one.
        if ("PAY_SUCCEED".equals(item.getMessage())) {
            if(simplePayFragment != null) simplePayFragment.resetPayState();
            if(advancedPayFragment != null) advancedPayFragment.resetPayState();
        }
    }

    /***
     * 启动支付方式界面
     * @param shouldPay  应收订单金额
     * @param realPay    实收
     * @param hasExludeFee 实收是否抹零
     * @param excludeFee 零头
     * @param activity_id  活动id
     * @param storeId      门店id
     */
    public void startChoosePay(double shouldPay, double realPay, boolean hasExludeFee, double excludeFee, String activity_id, String storeId){
        // The amounts are put as double extras, the fee flag as a boolean and the two ids as
        // strings, each under its own string key.
        Intent intent = new Intent(this, QuickChoosePayActivity.class);
        // 应付金额
        intent.putExtra("shouldpay", shouldPay);
        // 实收金额
        intent.putExtra("realpay", realPay);
        // 实收是否抹零
        intent.putExtra("has_exclude_fee", hasExludeFee);
        // 零头
        intent.putExtra("exclude_fee", excludeFee);
        // 活动ID
        intent.putExtra("activity_id", activity_id);
        // 门店ID
        intent.putExtra("store_id", storeId);
        startActivity(intent);
    }

}
