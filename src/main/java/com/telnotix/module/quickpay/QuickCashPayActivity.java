/*
 * Takes a cash payment for a quick-pay order: the cashier keys the amount received on an on-screen
 * keypad that shows the cash paid and change due. On submit, the order is created if needed, paid,
 * then confirmed as cash. Each request goes through a QuickpayCashierRequest, and its reply
 * arrives in onResult by API path. flow/done leads to order/pay, and that leads to payByCash,
 * while one loading dialog stays open. On success the print data gets the cash and change figures
 * and PaySucceedActivity opens. Leaving returns any order id already created to the caller.
 */
package com.telnotix.module.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 现金支付
 */

public class QuickCashPayActivity extends BaseActivity implements KeyboardActionListener, ApiCallback {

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

    /**
     * Id of the cash payment method, looked up through payCode in parseIntent; if it is empty,
     * submitOrder stops with a not-configured message.
     */
    String payId;
    /**
     * Fixed to "pay_cash". It selects the payment record and the cash branches in onResult and
     * goToPaySucceed.
     */
    String payCode = "pay_cash";
    String cashPayName = "现金支付";

    /**
     * shouldPay is the order total sent when creating the order; realPay is the amount due, which
     * is shown on screen and used to work out change.
     */
    double shouldPay = 0;
    double excludeFee = 0;//抹零金额
    double realPay = 0;//实际支付金额
    /**
     * changeFee and cashPaid are recomputed from the keypad on each change and written into the
     * print data on success.
     */
    double changeFee = 0;
    double cashPaid = 0;

    //抹零参数
    private boolean hasExcludeFee;
    private String activityId;
    private String orderId;
    private String storeId;
    /**
     * Sends the order, pay and cash requests and holds the order id, payment record id and print
     * result that onResult reads back.
     */
    private QuickpayCashierRequest payManager;
    /**
     * Created on the first showProgress and reused for the rest of the screen's life.
     */
    LoadingDialog progressDialog;
    private PaymentDisplayHelper paymentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cashpay);
        // Views must be bound before initView, which uses them.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so onEvent receives ListItem events while
        // the screen exists.
        EventBus.getDefault().register(this);

        payManager = new QuickpayCashierRequest(this);
        payManager.addListener(this);
        paymentManager = new PaymentDisplayHelper(this);

        // parseIntent needs paymentManager, so it must run after paymentManager is created.
        parseIntent(getIntent());
        initView();
    }

    public void parseIntent(Intent intent) {

        try {
            // This lookup comes first in the try, so if it throws, the catch leaves payId and
            // every extra below unset.
            payId = paymentManager.findPayment(payCode).getPay_id();

            orderId = intent.getStringExtra("order_id");
            // Missing amounts default to 0.
            shouldPay = intent.getDoubleExtra("shouldpay", 0);
            realPay = intent.getDoubleExtra("realpay", 0);

            hasExcludeFee = intent.getBooleanExtra("has_exclude_fee",false);
            excludeFee = intent.getDoubleExtra("exclude_fee",0);
            activityId = intent.getStringExtra("activity_id");
            storeId = intent.getStringExtra("store_id");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        topviewCashpay.setTitleText(cashPayName);
        topviewCashpay.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        // The due label shows realPay, not shouldPay.
        tvShouldPay.setText(PriceUtils.appendPrice("￥", String.valueOf(realPay)));

        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setEnterAble(true);
    }

    /**
     * Without an order id, the order is created first (flow/done) and payment follows in
     * onResult. With an id, payment is requested directly. Both paths require a configured
     * payId.
     */
    private void submitOrder() {

        //先判断后台有没有订单
        if (TextUtils.isEmpty(orderId)) {

            Logger.info("order_id是空的");

            if (TextUtils.isEmpty(payId)) {
                onError("您还没有配置该支付方式");
            } else {
                //创建订单
                showProgress();
                // Amounts are sent in their String.valueOf form, e.g. 12.5 becomes "12.5" and 12
                // becomes "12.0".
                payManager.completeFlow(String.valueOf(shouldPay),hasExcludeFee,String.valueOf(excludeFee),storeId,activityId,"");
                // The dialog may be dismissed while the order is created; onResult makes it
                // non-cancellable again once payment starts.
                setProgressCancelable(true);
            }

        } else {

            if (TextUtils.isEmpty(payId)) {
                onError("您还没有配置该支付方式");
            } else {

                showProgress();
                payManager.payQuickpayOrder(orderId, payCode);
            }
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {

        // Replies are matched on their API path; any path not listed here is ignored.
        switch (path) {

            case "admin/cashier/quickpay/flow/done":

                if (status.getSucceed() == 1) {
                    // Keeping the new order id lets a later back press return it, and lets a retry
                    // pay this order instead of creating another.
                    orderId = payManager.orderId;
                    setProgressCancelable(false);
                    //订单已生成
                    onError(cashPayName + "订单已生成！");

                    //执行支付
                    payManager.payQuickpayOrder(orderId, payCode);
                } else {
                    // A failed creation only closes the dialog; no message is shown in this
                    // branch.
                    dismissProgress();
                }

                break;

            case "admin/cashier/quickpay/order/pay":

                // The dialog stays up through payByCash and is closed once the cash confirmation
                // returns.
                if (status.getSucceed() == 1) {

                    // It sends the payment record id saved from the pay reply to payByCash.
                    switch (payCode) {
                        //现金
                        case "pay_cash":

                            payManager.payByCash(payManager.payRecordId);
                            break;

                    }
                } else {
                    dismissProgress();
                    onError(cashPayName + "支付失败！");
                }

                break;

            // Any of these three paths ends the chain: the dialog closes, and on success the
            // result screen opens with the print data held by payManager.
            case "admin/cashier/quickpay/order/payConfirm":
            case "admin/payment/notify/pay":
            case "admin/payment/pay/cash":

                dismissProgress();
                if (status.getSucceed() == 1) {
                    goToPaySucceed(payManager.printResult);
                } else {
                    // The failure text comes from the reply itself.
                    onError(status.getErrorDesc());
                }

                break;

        }
    }

    public void goToPaySucceed(PRINT_RESULT print) {

        // For cash, the print data gets the amount received and the change, e.g. cashPaid 100
        // against realPay 87.5 gives change 12.5, and is flagged to open the cash box.
        if (payCode.equals("pay_cash")) {
            print.setCash_paid(cashPaid);
            print.setFormatted_cash_paid(PriceUtils.appendPrice("￥", "" + cashPaid));

            print.setChange_fee(changeFee);
            print.setFormatted_change_fee(PriceUtils.appendPrice("￥", "" + changeFee));

            print.setOpenCashBox(true);
        }

        Intent it = new Intent(this, PaySucceedActivity.class);
        it.putExtra("pay_type", PaySucceedActivity.TYPE_QUICK_PAY);
        it.putExtra("pay_code", payCode);
        it.putExtra("pay_print", print);
        startActivity(it);
        // Finishing here takes this screen off the back stack once payment is done.
        finish();
    }

    public void showProgress() {

        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage("支付中");
        }
        // Each show turns cancellation off again, undoing an earlier setProgressCancelable(true).
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelableFlag(true);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setProgressCancelable(boolean isCancelable) {

        // Has no effect while the dialog is hidden, so it only matters after showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setCancelable(isCancelable);
            progressDialog.setCanceledOnTouchOutside(isCancelable);
        }
    }

    @Override
    public void onTextChanged(String content) {

        // The keypad number is divided by 100, e.g. input parsed as 10050 gives cashPaid 100.5;
        // change is cash paid minus realPay.
        cashPaid = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(content), 100);
        changeFee = ArithmeticUtil.subtract(cashPaid, realPay);

        tvRealPay.setText(PriceUtils.appendPrice("￥", String.valueOf(cashPaid)));
        // While the amount is short, change is shown as zero; onSubmit recomputes it and refuses a
        // negative value.
        if (changeFee < 0) {
            changeFee = 0;
        }

        tvChange.setText(PriceUtils.appendPrice("￥", String.valueOf(changeFee)));
    }

    @Override
    public void onSubmit(String content) {

        // Empty input and any amount below realPay get the same message; cash exactly equal to
        // realPay gives zero change and submits.
        if (!TextUtils.isEmpty(content)) {

            cashPaid = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(content), 100);
            changeFee = ArithmeticUtil.subtract(cashPaid, realPay);

            if (changeFee < 0) {
                onError("请收取足够金额");
            } else {
                submitOrder();
            }

        } else {
            onError("请收取足够金额");
        }
    }

    @Override
    public void onClose() {
        // Closing the keypad leaves the screen the same way as back and the top-bar arrow.
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always goes through finishWithResult so an existing order id reaches the previous
        // page. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 已有订单时把订单ID返回给上一页
     */
    private void finishWithResult() {
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent();
            intent.putExtra("order_id", orderId);
            // RESULT_OK with the id is set only when an order exists; otherwise the screen
            // finishes without setting a result.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void setImages(ImageView backView, ImageView actionView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ListItem item) {
        // Any PAY_SUCCEED message on the bus closes this screen, whichever screen posted it.
        if ("PAY_SUCCEED".equals(item.getMessage())) {
            finish();
        }
    }
}
