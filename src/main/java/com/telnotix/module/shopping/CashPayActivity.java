/*
 * Cash payment screen: reads the amount due and order details from the launching intent, lets the
 * cashier key in the tendered cash on the custom keyboard, and shows paid and change amounts live.
 * Submitting starts a chain of API calls whose replies all arrive in onResult, keyed by request
 * path, each success issuing the next call. Without an order id the order is first created
 * (quickpay or cashier flow done); with one, its payment method is updated. Then pay and the cash
 * payment run, ending in PaySucceedActivity with the print data. A loading dialog covers the
 * chain, and exitPage hands the order id back to the caller.
 */
package com.telnotix.module.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 现金支付
 */
public class CashPayActivity extends BaseActivity implements KeyboardActionListener,ApiCallback{

    @BindView(R.id.topview_cashpay)
    TelnoTixTopView topviewCashpay;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.keyboard_view)
    TelnoTixKeyboardView keyboardView;
    @BindView(R.id.pay_inputview)
    FrameLayout payInputview;

    String payCode = "pay_cash"; // 现金支付 - pay_cash
    String payName = "现金支付"; // 现金支付

    LoadingDialog loadingDialog;

    // 付款方式ID
    String payId;

    // 订单ID
    private String orderId;
    private String bonusType;
    private String bonusValue;
    private int integral;

    private boolean hasUpdated;
    // 无商品收款（ChoosePayNoGoodsActivity）
    private boolean noGoods;

    private PaymentDisplayHelper payManager;
    OrderPaymentApi payPresenter;

    private double shouldPay;
    double changeAmount = 0;
    double paidAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cashpay);
        // Views must be bound before initView, which uses them right after loadIntent.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so onEvent can close the screen on
        // PAY_SUCCEED.
        EventBus.getDefault().register(this);

        payPresenter = new OrderPaymentApi(this);
        payPresenter.addListener(this);
        // payManager has to exist before loadIntent, which uses it to look up the cash payment's
        // id.
        payManager = new PaymentDisplayHelper(this);

        loadIntent(getIntent());
        initView();
    }

    public void loadIntent(Intent intent){
        // If anything in this block throws, the fields after the failing line keep their defaults,
        // e.g. shouldPay stays 0 and payId may stay null, which submitPay then reports as an
        // unconfigured payment.
        try {
            payId = payManager.findPayment(payCode).getPay_id();

            shouldPay = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(intent.getStringExtra("realpay")));
            orderId = intent.getStringExtra("order_id");
            noGoods = intent.getBooleanExtra("no_goods", false);
            bonusType = intent.getStringExtra("bonus_type");
            bonusValue = intent.getStringExtra("bonus_value");

            // Points are only taken when a member is attached; otherwise zero is passed to
            // completeCashierPayment.
            if (intent.getBooleanExtra("hasmember", false)) {
                integral = intent.getIntExtra("integral", 0);
            } else {
                integral = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        topviewCashpay.setTitleText("现金支付");
        topviewCashpay.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });

        tvShouldPay.setText(PriceUtils.appendPrice("￥", String.valueOf(shouldPay)));

        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setEnterAble(true);
    }

    @Override
    public void setImages(ImageView telnotix_top_view_one,ImageView telnotix_top_view_two) {

    }

    @Override
    public void onTextChanged(String money) {
        // The keyboard text is an amount in cents, e.g. "1250" gives 12.5 paid; with 10.0 due the
        // change is 2.5.
        paidAmount = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(money), 100.0);
        changeAmount = ArithmeticUtil.subtract(paidAmount, shouldPay);

        tvRealPay.setText(PriceUtils.appendPrice("￥", String.valueOf(paidAmount)));

        // Negative change (too little tendered) is stored and shown as 0; onSubmit recomputes it
        // from the submitted text instead of relying on this value.
        if(changeAmount < 0){
            changeAmount = 0;
        }

        tvChange.setText(PriceUtils.appendPrice("￥", String.valueOf(changeAmount)));
    }

    @Override
    public void onSubmit(String s) {
        // Empty input or an amount below shouldPay stops here with a message; only enough cash
        // reaches submitPay, so changeAmount is never negative afterwards.
        if(!TextUtils.isEmpty(s)){
            paidAmount = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(s), 100.0);
            changeAmount = ArithmeticUtil.subtract(paidAmount, shouldPay);

            if(changeAmount < 0){
                onError("请收取足够金额");
            }else{
                submitPay();
            }
        }else{
            onError("请收取足够金额");
        }
    }

    @Override
    public void onClose() {

        exitPage();
    }

    // 提交支付信息
    private void submitPay() {
        // No order yet: one is created first. quickPay sends the due amount for a no-goods
        // payment; otherwise completeCashierPayment sends points and bonus. Both need a configured
        // payId.
        if (TextUtils.isEmpty(orderId)) {
            Logger.info("order_id是空的");
            if (TextUtils.isEmpty(payId)){
                onError("您还没有配置该支付方式");
            }else {
                showLoading();
                if (noGoods) {
                    payPresenter.quickPay(payId, String.valueOf(shouldPay));
                } else {
                    payPresenter.completeCashierPayment(payId, integral, bonusType, bonusValue);
                }
                // The dialog stays dismissible while the order is being created; onResult makes it
                // non-cancelable once the order exists.
                setLoadingCancelable(true);
            }
        } else {
            if(TextUtils.isEmpty(payId)){
                onError("您还没有配置该支付方式");
            }else {
                showLoading();
                // An existing order only gets its payment method switched; success sets hasUpdated
                // for exitPage.
                payPresenter.updateOrderPayment(orderId, payId);
            }
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/order/quickpay":
            case "admin/cashier/flow/done":
                if (status.getSucceed() == 1) {
                    // The new order id comes from the presenter, so pay and a later exitPage use
                    // it.
                    orderId = payPresenter.orderId;

                    setLoadingCancelable(false);
                    // A notice rather than an error, shown through the same message call.
                    onError(payName + "订单已生成！");
                    payPresenter.pay(orderId);
                } else {
                    hideLoading();
                }
                break;
            case "admin/order/update":
                if (status.getSucceed() == 1) {
                    hasUpdated = true;
                    onError(payName + "订单已生成！");
                    payPresenter.pay(orderId);
                } else {
                    hideLoading();
                }
                break;
            case "admin/order/pay":
                if (status.getSucceed() == 1) {
                    switch (payCode) {
                        case "pay_cash":
                            // payRecordId is read from the presenter after the pay request
                            // succeeded.
                            payPresenter.payByCash(payPresenter.payRecordId);
                            break;
                        default:
                            break;
                    }
                } else {
                    hideLoading();
                    onError(payName + "支付失败！");
                }
                break;
            case "admin/payment/pay/cash":
                // The dialog is hidden on both outcomes of the cash step; on failure the server's
                // error description is shown.
                hideLoading();
                if (status.getSucceed() == 1) {
                    goToPaySucceed(payPresenter.printResult);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/payment/notify/pay":
                if (status.getSucceed() == 1) {
                    goToPaySucceed(payPresenter.printResult);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/order/payConfirm":
                if (status.getSucceed() == 1) {
                    goToPaySucceed(payPresenter.printResult);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            default:
                break;
        }
    }
    /**
     * With an order id, the caller receives RESULT_OK plus order_id and has_update, so it learns
     * an order was created or changed even if payment did not finish; without one the screen just
     * closes.
     */
    private void exitPage(){
        if(!TextUtils.isEmpty(orderId)) {
            Intent data = new Intent();
            data.putExtra("order_id", orderId);
            data.putExtra("has_update",hasUpdated);
            setResult(Activity.RESULT_OK,data);
            finish();
        }else{
            finish();
        }
    }
    /**
     * paidAmount and changeAmount are the values computed at the last onSubmit. They are written
     * onto the print data along with a flag to open the cash box. finish keeps Back from returning
     * to this screen.
     */
    public void goToPaySucceed(PRINT_RESULT print_result) {
        if(payCode.equals("pay_cash")){
            print_result.setCash_paid(paidAmount);
            print_result.setFormatted_cash_paid(PriceUtils.appendPrice("￥", paidAmount + ""));
            print_result.setChange_fee(changeAmount);
            print_result.setFormatted_change_fee(PriceUtils.appendPrice("￥",  changeAmount + ""));

            print_result.setOpenCashBox(true);
        }

        Intent it = new Intent(this, PaySucceedActivity.class);
        // A no-goods payment is reported as a quick pay, any other as billing.
        it.putExtra("pay_type", noGoods ? PaySucceedActivity.TYPE_QUICK_PAY : PaySucceedActivity.TYPE_BILLING);
        it.putExtra("pay_code", payCode);
        it.putExtra("pay_print", print_result);
        startActivity(it);
        finish();
    }

    /**
     * The dialog is built once and reused; every show resets it to non-cancelable, so each payment
     * step starts undismissible until setLoadingCancelable changes it.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("支付中");
        }
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelableFlag(true);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Has no effect while the dialog is absent or hidden.
     */
    public void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitPage so the order result still reaches the caller. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ListItem event) {
        // Another screen posting PAY_SUCCEED closes this one as well.
        if ("PAY_SUCCEED".equals(event.getMessage())) {
            finish();
        }
    }
}
