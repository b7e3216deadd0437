/*
 * Lists payment methods for a cashier order and drives payment through OrderPaymentApi, whose
 * replies come back through onResult, keyed by request path. When no orderId exists yet, choosing
 * a method creates the order with completeCashierPayment. The flow/done reply stores the orderId
 * and calls pay, and a successful pay reply leads to checkPayPermission, which charges cash or
 * balance directly or hands other methods to PayPrinterHelper. The confirmation replies and
 * onPaySuccess open PaySucceedActivity. Back and the title arrow cancel an existing order before
 * finishing. Fields such as payCode, payId, hasUpdate and payBlocked carry state between list
 * clicks and these callbacks.
 */
package com.telnotix.module.shopping;

import android.Manifest;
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
import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.CashdeskFixedDialog;
import com.telnotix.consts.PayWay;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayPrinterHelper;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.shopping.adapter.PayWayAdapter;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.event.ListItem;
import com.telnotix.util.ViewEventHelper.ApiCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoosePayActivity extends PermissionActivity implements ApiResultListener, ApiCallback {

    /**
     * Set by the flow/done reply or by the cash screen's result, and reset to "" in
     * goToPaySucceed. Whether it is empty decides if onClose creates an order and if cancelOrder
     * just finishes.
     */
    String orderId;
    String payId;
    /**
     * Starts as cash so that loadIntent can resolve a payId before any click; each list click
     * replaces it.
     */
    String payCode = "pay_cash";
    String payName;

    @BindView(R.id.topview_paycenter)
    TelnoTixTopView topviewPaycenter;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.lv_paycenter)
    ListView lvPaycenter;
    @BindView(R.id.tv_pay_tax_fee)
    TextView tvPayTaxFee;

    LoadingDialog loadingDialog;
    PayWayAdapter payWayAdapter;
    OrderPaymentApi orderController;

    ArrayList<PayWay> payWays = new ArrayList<>();

    private double shouldPay;
    private double realPay;
    private double discount;
    /**
     * Passed unchanged to completeCashierPayment and to the cash screen; formattedPayFee is set
     * only by the flow/done reply.
     */
    private String bonusType, bonusValue, integralAmount, bonusAmount, formattedPayFee; // 红包
    /**
     * Read from the intent only when hasmember is true, otherwise 0.
     */
    private int integral; // 积分
    private boolean hasMember;
    /**
     * Set from the cash screen's result. While true, onClose changes the order's payment method
     * instead of paying, and a successful update reply clears it.
     */
    private boolean hasUpdate;
    private PaymentDisplayHelper payCenter;
    /**
     * Lets a second back press during a pending cancel finish the screen instead of sending
     * another cancel.
     */
    private boolean cancelling;
    private PayPrinterHelper payHelper;
    /**
     * Set by showDialog on code 70011 and cleared by onPaySuccess and onPaySucceeded; only the
     * balance and default branches of the click check it.
     */
    private boolean payBlocked; // 错误码 70011 之后不再发起支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_paycenter);
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy; it delivers the PAY_SUCCEED event to onEvent.
        EventBus.getDefault().register(this);

        // Both the API and payCenter must exist before loadIntent, which uses them.
        orderController = new OrderPaymentApi(this);
        orderController.addListener(this);
        payCenter = new PaymentDisplayHelper(this);

        // Runs before initView so realPay is known when the amount is displayed.
        loadIntent(getIntent());
        initView();

        payHelper = new PayPrinterHelper(this);
        payHelper.setListener(this);
    }

    public void loadIntent(Intent intent) {
        try {

            // Any parse or lookup failure in this block lands in the catch below, which only
            // prints it and leaves the remaining fields at their defaults.
            shouldPay = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(intent.getStringExtra("shouldpay")));
            realPay = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(intent.getStringExtra("realpay")));
            discount = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(intent.getStringExtra("discount")));

            bonusType = intent.getStringExtra("bonus_type");
            bonusValue = intent.getStringExtra("bonus_value");
            integralAmount = intent.getStringExtra("integral_amount");
            bonusAmount = intent.getStringExtra("bonus_amount");

            hasMember = intent.getBooleanExtra("hasmember", false);
            if (hasMember) {
                integral = intent.getIntExtra("integral", 0);
            } else {
                integral = 0;
            }
            // payCode is still "pay_cash" here, so this resolves the cash pay id.
            payId = payCenter.findPayment(payCode).getPay_id();

            // A zero amount due skips the choice: the order is created at once with the cash pay
            // id, and its flow/done reply then calls pay.
            if (realPay==0){
                orderController.completeCashierPayment(payId, integral, bonusType, bonusValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

        // Rows appear in this order.
        payWays.add(PayWay.PAY_CASH);// 现金支付
        payWays.add(PayWay.PAY_KOOL_ALI);// 支付宝扫码
        payWays.add(PayWay.PAY_KOOL_WX);// 微信扫码
        payWays.add(PayWay.PAY_KOOL_UPMP);// 银联扫码
        payWays.add(PayWay.PAY_BALANCE);// 余额支付

        topviewPaycenter.setTitleText("支付中心");
        // The arrow behaves like the hardware back key.
        topviewPaycenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });

        tvOrderAmount.setText(PriceUtils.appendPrice("￥", String.valueOf(realPay)));

        payWayAdapter = new PayWayAdapter(this, payWays);
        lvPaycenter.setAdapter(payWayAdapter);
        lvPaycenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pay id may come back empty for a method that is not configured; onClose
                // reports that.
                payCode = payWayAdapter.getPayWay(position).getType();
                payName = payCenter.resolveLabel(payCode,payWayAdapter.getPayWay(position).getTypeStr());
                payId = payCenter.findPayment(payCode).getPay_id();
                switch (payCode) {
                    case "pay_cash":// 现金支付
                        // Cash is taken on CashPayActivity. Its result for request 101 returns
                        // orderId and has_update in onActivityResult.
                        Intent intent = new Intent(ChoosePayActivity.this, CashPayActivity.class);
                        intent.putExtra("order_id", orderId);
                        intent.putExtra("realpay", String.valueOf(realPay));
                        intent.putExtra("hasmember", hasMember);
                        intent.putExtra("bonus_type", bonusType);
                        intent.putExtra("bonus_value", bonusValue);
                        intent.putExtra("integral", integral);
                        startActivityForResult(intent, 101);
                        break;

                    case "pay_balance":// 余额支付
                        // Balance requires a member and is also stopped by payBlocked; otherwise
                        // it goes through onClose like the default branch.
                        if (!hasMember) {
                            onError("您还没有添加会员");
                            break;
                        } else {
                            if (payBlocked) {
                                break;
                            }
                            onClose();
                        }
                        break;

                    default:
                        if (payBlocked) {
                            break;
                        }
                        onClose();
                        break;
                }
            }
        });
    }

    private void onClose() {
        // No order yet: create it with the chosen pay id, and the flow/done reply continues with
        // pay.
        if (TextUtils.isEmpty(orderId)) {
            Logger.info("order_id是空的");
            if (TextUtils.isEmpty(payId)) {
                onError("您还没有配置该支付方式");
            } else {
                showLoading();
                orderController.completeCashierPayment(payId, integral, bonusType, bonusValue);
            }
        } else {
            Logger.info("order_id不是是空的");
            // An empty requestId, or one equal to payId, means the order already uses this method.
            if (TextUtils.isEmpty(orderController.requestId) || payId.equals(orderController.requestId)) { // 支付方式相同
                // A true hasUpdate from the cash screen forces a method update even when the
                // methods match.
                if (hasUpdate) {
                    if (TextUtils.isEmpty(payId)) {
                        onError("您还没有配置该支付方式");
                    } else {
                        showLoading();
                        orderController.updateOrderPayment(orderId, payId);
                    }
                } else {
                    showLoading();
                    // With no payment record yet, pay creates one and its reply calls
                    // checkPayPermission; an existing record is charged directly.
                    if (TextUtils.isEmpty(orderController.payRecordId)) {
                        orderController.pay(orderId);
                    } else {
                        checkPayPermission();
                    }
                }
            } else { // 支付方式不一样
                // Different method: update the order's payment, and the update reply then calls
                // pay.
                if (TextUtils.isEmpty(payId)) {
                    onError("您还没有配置该支付方式");
                } else {
                    showLoading();
                    orderController.updateOrderPayment(orderId, payId);
                }
            }
        }
    }

    /**
     * Cash (an amount due of 0) and balance are charged against the payment record. Every other
     * way goes through payHelper only after camera permission is granted; a denial does nothing.
     */
    private void checkPayPermission() {
        switch (payCode) {
            case "pay_cash":
                orderController.payByCash(orderController.payRecordId);
                break;
            case "pay_balance":
                orderController.payByBalance(orderController.payRecordId);
                break;
            default:
                // The camera permission is requested on each call, and payHelper receives
                // orderController itself rather than a record id.
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        payHelper.printPayment(payCode, orderController);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }, Manifest.permission.CAMERA);
                break;
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Each case matches the request path of one OrderPaymentApi call; other paths are ignored.
        // getSucceed() == 1 means success in every case.
        switch (path) {
            case "admin/cashier/flow/done":
                if (status.getSucceed() == 1) {
                    orderId = orderController.orderId;
                    // The fee line shows only when orderInfo exists and reports a positive pay
                    // fee; with no orderInfo or a fee of 0 it is hidden.
                    if (orderController.orderInfo != null && orderController.orderInfo.getPay_fee() > 0) {
                        tvPayTaxFee.setVisibility(View.VISIBLE);
                        formattedPayFee = orderController.orderInfo.getFormatted_pay_fee();
                        tvPayTaxFee.setText("含手续费：" + formattedPayFee);
                    } else {
                        formattedPayFee = "";
                        tvPayTaxFee.setVisibility(View.GONE);
                    }
                    // Re-reads the label from payCenter, replacing the one set at click time.
                    payName = payCenter.findPayment(payCode).getPay_name();
                    onError(payName + "订单已生成！");
                    // Success chains straight into pay, so the loading dialog stays up until the
                    // pay reply, which hides it.
                    orderController.pay(orderId);
                } else {
                    hideLoading();
                }
                break;

            case "admin/order/pay":
                // The loading dialog closes whether or not the pay succeeded.
                hideLoading();
                if (status.getSucceed() == 1) {
                    checkPayPermission();
                } else {
                    onError(payName + "支付失败！");
                }
                break;

            case "admin/order/update":
                if (status.getSucceed() == 1) {
                    // Once cleared, the next onClose with the same method goes to pay or
                    // checkPayPermission instead of updating again.
                    hasUpdate = false;
                    onError(payName + "订单已生成！");
                    orderController.pay(orderId);
                } else {
                    hideLoading();
                }
                break;

            case "admin/orders/cancel":
                // The screen closes whether or not the cancel succeeded. The cancel event makes the
                // billing screen reload its cart and closes the settle screen.
                cancelling = false;
                if (status.getSucceed() == 1) {
                    onError("订单已取消");
                    EventBus.getDefault().post(new ListItem("ORDER_CANCEL"));
                } else {
                    onError("订单取消失败");
                }
                finish();

                break;

            // These confirmation paths share the same success and error handling.
            case "admin/order/payConfirm":
            case "admin/payment/pay/cash":
            case "admin/payment/notify/pay":
            case "admin/payment/pay/balance":
                if (status.getSucceed() == 1) {
                    // Uses the print result held by orderController, not one taken from this
                    // reply.
                    goToPaySucceed(orderController.printResult);
                } else {
                    onError(status.getErrorDesc());
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed; cancelOrder decides whether to finish now or after the
                // cancel reply.
                cancelOrder();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelOrder() {
        // With no order or a cancel already pending, finish at once.
        if (TextUtils.isEmpty(orderId) || cancelling) {
            finish();
            return;
        }
        cancelling = true;
        onError("取消订单中");
        orderController.cancelOrder(orderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to payHelper first, whatever its request code.
        payHelper.onActivityResult(requestCode, resultCode, data);

        // 101 is the cash screen request started from the item click.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            orderId = data.getStringExtra("order_id");
            hasUpdate = data.getBooleanExtra("has_update", false);
        }
    }

    public void goToPaySucceed(PRINT_RESULT printResult) {

        // With orderId cleared, a later cancelOrder finishes without cancelling the paid order.
        orderId = "";

        Intent intent = new Intent(this, PaySucceedActivity.class);
        intent.putExtra("pay_type", PaySucceedActivity.TYPE_BILLING);
        intent.putExtra("pay_code", payCode);
        intent.putExtra("pay_print", printResult);
        startActivity(intent);
        finish();
    }

    /**
     * 显示支付信息
     *
     * @param code
     * @param msg
     */
    private void showDialog(int code, String msg) {
        // Blocks further non-cash payments; only onPaySuccess clears it.
        if (code == 70011) {
            payBlocked = true;
        }
        final CashdeskFixedDialog dialog = new CashdeskFixedDialog(this, "提示", msg);
        // Only the yes button closes the dialog.
        dialog.disableCancel();
        dialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onPaySuccess(PRINT_RESULT printResult) {
        payBlocked = false;
        goToPaySucceed(printResult);
    }

    @Override
    public void onPaySucceeded(PaymentRecord2 paymentRecord) {
        payBlocked = false;
        // The notify/pay reply to this call leads to goToPaySucceed.
        orderController.notifyPayment(orderController.orderTradeNo, paymentRecord);
    }

    @Override
    public void onPayFail(int code, String msg) {
        showDialog(code, msg);
    }

    @Override
    public void onPayFailed(int code, String msg) {
    }

    public void onPaymentRecordError(PaymentRecord2 paymentRecord) {
    }

    public void onPrintStart() {
    }

    public void onPrintSuccess() {
    }

    public void onPrintFailed() {
    }

    public void onPrintCancel() {
    }

    public void onPrintDismiss() {
    }

    @Subscribe
    public void onEvent(ListItem item) {
        // Any PAY_SUCCEED event closes this screen.
        if ("PAY_SUCCEED".equals(item.getMessage())) {
            finish();
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("支付中");
        }

        // The cancelable flag is reapplied each time, including for a reused dialog.
        loadingDialog.setCancelableFlag(true);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setDialogCancelable(boolean flag) {
        // Has effect only while the dialog is showing; otherwise the flag is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setCancelable(flag);
            loadingDialog.setCanceledOnTouchOutside(flag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // payHelper is assigned at the end of onCreate, so it can still be null here.
        if (payHelper != null) {
            payHelper.checkPrinterConfig();
        }
    }

    @Override
    public void setImages(ImageView imageview, ImageView hoverView) {

    }
}
