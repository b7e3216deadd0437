/*
 * Lets the cashier pick a payment method for a quick-pay amount and drives the order and payment
 * requests that follow. onCreate reads the amounts from the intent and fills a list of four
 * methods. Tapping cash opens QuickCashPayActivity for a result, which may return an order id; any
 * other method goes through onClose to createOrder or payOrder. Server replies come back to
 * onResult, keyed by request path, and move the flow on: order created, then paid, then the
 * success screen. payCode, payChannel, payId, payName and orderId are shared across the click
 * handler, the request methods and these callbacks.
 */
package com.telnotix.module.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.view.CashdeskFixedDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.consts.PayWay;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayPrinterHelper;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.adapter.PayWayAdapter;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付中心  选择支付方式
 */
public class QuickChoosePayActivity extends PermissionActivity implements ApiResultListener, ApiCallback {

    @BindView(R.id.topview_paycenter)
    TelnoTixTopView topviewPaycenter;

    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.lv_paycenter)
    ListView lvPaycenter;

    PayWayAdapter payWayAdapter;
    /**
     * Filled in initView. The list position passed to onItemClick indexes into this order through
     * the adapter.
     */
    ArrayList<PayWay> payWays = new ArrayList<>();
    /**
     * Starts as cash, so readIntent can look up a pay id before any item is tapped.
     */
    private String payCode = "pay_cash";//选择支付方式
    /**
     * Set only by resolvePayChannel. payOrder compares it with paymentRequest.paySign.
     */
    private String payChannel = "";//实际支付通道
    /**
     * Null until the cash screen returns one or flow/done succeeds. showPaySucceed resets it to an
     * empty string, so the next onClose creates a new order.
     */
    private String orderId;//订单id
    private String payId;//支付方式id
    private String payName;//支付方式名称
    private boolean hasExcludeFee;
    private String storeId;
    private String activityId;
    double shouldPay = 0;
    double excludeFee = 0;
    double realPay = 0;
    private QuickpayCashierRequest paymentRequest;
    private PayPrinterHelper payManager;
    private PaymentDisplayHelper payWayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paycenter);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // paymentRequest and payWayManager must exist before readIntent, which calls findPayment,
        // and before the first click.
        paymentRequest = new QuickpayCashierRequest(this);
        paymentRequest.addListener(this);
        payWayManager = new PaymentDisplayHelper(this);

        // ButterKnife.bind has already run at this point, because initView writes to the bound
        // views.
        readIntent(getIntent());
        initView();
        payManager = new PayPrinterHelper(this);
        payManager.setListener(this);
    }

    public void readIntent(Intent intent) {
        // Any exception here is only logged. Fields after the failing line keep their defaults.
        // The cash lookup runs last, so a failure there still leaves the intent values read.
        try {
            shouldPay = intent.getDoubleExtra("shouldpay", 0);
            realPay = intent.getDoubleExtra("realpay", 0);
            hasExcludeFee = intent.getBooleanExtra("has_exclude_fee", false);
            excludeFee = intent.getDoubleExtra("exclude_fee", 0);
            activityId = intent.getStringExtra("activity_id");
            storeId = intent.getStringExtra("store_id");
            payId = payWayManager.findPayment(payCode).getPay_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        payWays.add(PayWay.PAY_CASH);
        payWays.add(PayWay.PAY_KOOL_ALI);
        payWays.add(PayWay.PAY_KOOL_WX);
        payWays.add(PayWay.PAY_KOOL_UPMP);
        topviewPaycenter.setTitleText("支付中心");
        topviewPaycenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        // The amount shown is realPay, not shouldPay. For example, realPay 12.5 becomes the string
        // "12.5" before the symbol is added.
        tvOrderAmount.setText(PriceUtils.appendPrice("￥", String.valueOf(realPay)));

        payWayAdapter = new PayWayAdapter(this, payWays);
        lvPaycenter.setAdapter(payWayAdapter);
        lvPaycenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // payCode, payName and payId are all refreshed from the tapped row before
                // branching, so the later steps see the new method.
                payCode = payWayAdapter.getPayWay(position).getType();
                payName = payWayManager.resolveLabel(payCode, payWayAdapter.getPayWay(position).getTypeStr());
                payId = payWayManager.findPayment(payCode).getPay_id();
                // Cash is collected on its own screen. Every other method goes through onClose,
                // which creates or pays the order here.
                switch (payCode) {
                    case "pay_cash":// 现金支付
                        Intent intent = new Intent(QuickChoosePayActivity.this, QuickCashPayActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("shouldpay", shouldPay);
                        intent.putExtra("realpay", realPay);
                        intent.putExtra("has_exclude_fee", hasExcludeFee);
                        intent.putExtra("exclude_fee", excludeFee);
                        intent.putExtra("activity_id", activityId);
                        intent.putExtra("store_id", storeId);
                        // Request code 101 is matched in onActivityResult to pick up the order id.
                        startActivityForResult(intent, 101);
                        break;
                    default:
                        onClose();
                        break;
                }
            }
        });
    }

    /**
     * Looks up the id and name again for the current payCode. A zero or negative shouldPay stops
     * the flow with a message.
     */
    private void onClose() {
        payId = payWayManager.findPayment(payCode).getPay_id();
        payName = payWayManager.findPayment(payCode).getPay_name();

        if (shouldPay <= 0) {
            onError("请收取足够金额！");
            return;
        }
        // With no order yet, flow/done is called first. Its result then starts the payment in
        // onResult.
        if (TextUtils.isEmpty(orderId)) {
            createOrder();
        } else {
            payOrder();
        }
    }

    private void payOrder() {
        // flowSign is compared with a string built from the current amounts. For example,
        // shouldPay 10.0, hasExcludeFee false, excludeFee 0.0 and a null activityId give
        // "10.0false0.0null". A non-empty signature that differs means the flow is completed again
        // with the current values.
        if (!TextUtils.isEmpty(paymentRequest.flowSign)
                && !(shouldPay + String.valueOf(hasExcludeFee) + excludeFee + activityId).equals(paymentRequest.flowSign)) {
            if (TextUtils.isEmpty(payCode)) {
                onError("获取支付方式失败！");
                return;
            }
            paymentRequest.completeFlow(String.valueOf(shouldPay), hasExcludeFee, String.valueOf(excludeFee), storeId, activityId, "");
        } else if (!TextUtils.isEmpty(paymentRequest.paySign) && !payChannel.equals(paymentRequest.paySign) || TextUtils.isEmpty(paymentRequest.payStatus)) {
            resolvePayChannel();
            paymentRequest.payQuickpayOrder(orderId, payChannel);
        } else {
            // Otherwise the order is treated as already paid. Printing starts only after camera
            // permission is granted; a denial does nothing.
            requestPermissions("获取摄像权限", new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    payManager.printRefund(payCode, paymentRequest);
                }

                @Override
                public void onPermissionDenied() {
                }
            }, "android.permission.CAMERA");
        }
    }

    private void createOrder() {
        // An empty payId means the method lookup gave no id, so no order is requested.
        if (TextUtils.isEmpty(payId)) {
            onError("获取支付方式失败！");
        } else {
            paymentRequest.completeFlow(String.valueOf(shouldPay), hasExcludeFee, String.valueOf(excludeFee), storeId, activityId, "");
        }
    }

    /**
     * When the shop preference printer_is_ecjiapay is on, every non-cash method is routed to
     * "pay_shouqianba". Cash, or any method with the flag off, uses payCode itself. For example,
     * with the flag on and payCode "pay_cash", the channel stays "pay_cash".
     */
    private void resolvePayChannel() {
        if (PreferenceUtils.getBoolean(this, "shopconfig", "printer_is_ecjiapay", false) && !(payCode.equals("pay_cash"))) {
            payChannel = "pay_shouqianba";
        } else {
            payChannel = payCode;
        }
        payId = payWayManager.findPayment(payCode).getPay_id();
        payName = payWayManager.findPayment(payCode).getPay_name();
    }

    @Override
    public void onPaySucceeded(PaymentRecord2 rd) {
        // Forwards the payment record, together with the order's trade number, to notifyPayment.
        paymentRequest.notifyPayment(paymentRequest.orderTradeNo, rd);
    }

    @Override
    public void onPayFail(int type, String message) {
        // type does not affect the dialog; only the message is shown.
        showDialog(type, message);
    }

    public void onPayError(int code, String message) {
    }

    public void onPayRecordUpdate(PaymentRecord2 rd) {
    }

    public void onPayCancel() {
    }

    public void onPayRetry() {
    }

    public void onPayClose() {
    }

    public void onPayFinish() {
    }

    public void onPayStart() {
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Dispatches on the request path; paths not listed here are ignored.
        switch (path) {
            case "admin/cashier/quickpay/flow/done":
                // On failure only the loading dialog is hidden; no message is shown here.
                if (status.getSucceed() != 1) {
                    hideLoading();
                } else {
                    // Keeps the new order id so a retry goes through payOrder instead of creating
                    // another order.
                    orderId = paymentRequest.orderId;
                    payName = payWayManager.findPayment(payCode).getPay_name();
                    // onError also serves to show this success notice. Payment starts straight
                    // after, without another tap.
                    onError(payName + "订单已生成！");
                    //完成订单后调转支付
                    resolvePayChannel();
                    paymentRequest.payQuickpayOrder(orderId, payChannel);
                }
                break;
            case "admin/cashier/quickpay/order/pay"://支付结果返回
                // Hidden before checking the result, so the dialog closes on both outcomes.
                hideLoading();
                if (status.getSucceed() != 1) {
                    onError(payName + "支付失败！");
                } else {
                    // A successful payment starts printing once camera permission is granted, the
                    // same way as the last branch of payOrder.
                    requestPermissions("获取摄像权限", new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            payManager.printRefund(payCode, paymentRequest);
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    }, "android.permission.CAMERA");
                }
                break;
            case "admin/cashier/quickpay/order/payConfirm"://确认支付
            // Both paths end the flow the same way: success opens the success screen with the
            // print result, failure shows the server's error text.
            case "admin/payment/notify/pay"://支付通知
                if (status.getSucceed() == 1) {
                    showPaySucceed(paymentRequest.printResult);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaySuccess(PRINT_RESULT printResult) {
        showPaySucceed(printResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed here; other keys get the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setImages(ImageView ivPrinter, ImageView ivArrow) {

    }

    private void exitPage() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // payManager sees every result first; only request 101 with RESULT_OK and data is handled
        // here.
        payManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // The order id from the cash screen makes the next onClose call payOrder instead of
            // createOrder.
            orderId = data.getStringExtra("order_id");
        }
    }

    /**
     * 跳转支付成功页
     *
     * @param printResult
     */
    public void showPaySucceed(PRINT_RESULT printResult) {
        // Clears the order so a later payment on this screen starts a new one.
        orderId = "";
        Intent intent = new Intent(QuickChoosePayActivity.this, PaySucceedActivity.class);
        intent.putExtra("pay_type", PaySucceedActivity.TYPE_QUICK_PAY);
        intent.putExtra("pay_code", payCode);
        intent.putExtra("pay_print", printResult);
        startActivity(intent);
        // Finishing removes this screen, so Back from the success screen does not return to it.
        finish();
    }

    private void showDialog(int type, String message) {
        final CashdeskFixedDialog dialog = new CashdeskFixedDialog(this, "提示", message);
        // Only the confirm button closes the dialog.
        dialog.disableCancel();
        dialog.yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe
    public void onEvent(ListItem li) {
        // Closes this screen when a PAY_SUCCEED message is posted on the event bus; other messages
        // are ignored.
        if ("PAY_SUCCEED".equals(li.getMessage())) {
            finish();
        }
    }

    LoadingDialog loadingDialog;

    public void showLoading() {
        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("支付中");
        }
        loadingDialog.setCancelableFlag(true);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setDialogCancelable(boolean flag) {
        // Affects only a dialog that is currently showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setCancelable(flag);
            loadingDialog.setCanceledOnTouchOutside(flag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (payManager != null) {
            payManager.checkPrinterConfig();
        }
    }
}
