/*
 * Takes an amount on a numeric keypad without any goods, lets the cashier pick a payment channel
 * from a grid, and drives the order through the payment API until a success screen opens. onSubmit
 * stores the amount and swaps the keypad panel for the channel grid; a cash choice hands off to
 * CashPayActivity, and other choices go through submitPayment. API responses come back through
 * onResult keyed by request path, which chains quick pay or an order update into the pay request,
 * while channel outcomes arrive through onPaySuccess and onPayFail from the pay helper. Back, the
 * close key and the header arrow all go through cancelOrderOrExit.
 */
package com.telnotix.module.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.component.service.CheckPayStateService;
import com.telnotix.component.view.CashdeskFixedDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.consts.PayWay;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayPrinterHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PAYMENT;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.shopping.adapter.PayWayGridAdapter;
import com.telnotix.util.DateUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper;

import java.util.ArrayList;

/**
 * 无商品情况的收款
 */

public class ChoosePayNoGoodsActivity extends BaseActivity implements KeyboardActionListener,PrintListener,ApiResultListener, ViewEventHelper.ApiCallback {

    @BindView(R.id.topview_paycenter)
    TelnoTixTopView topviewPaycenter;
    @BindView(R.id.keyboardtextview_show)
    TextView keyboardtextviewShow;
    @BindView(R.id.keyboardtextview_tips)
    TextView keyboardtextviewTips;
    @BindView(R.id.keyboard_view)
    TelnoTixKeyboardView keyboardView;
    @BindView(R.id.fl_pay_inputview)
    FrameLayout flPayInputview;
    @BindView(R.id.gv_payment_list)
    GridView gvPaymentList;
    @BindView(R.id.ll_pay_chooseview)
    LinearLayout llPayChooseview;

    PayWayGridAdapter payWayAdapter;
    OrderPaymentApi orderPresenter;

    ArrayList<PayWay> payWays = new ArrayList<>();

    /**
     * Starts as the cash code so initPayData can resolve a pay id before any tile is tapped; later
     * overwritten by the tapped tile or by the pay code the server returns after quick pay.
     */
    String selectedPayCode = "pay_cash";
    String selectedPayId;
    String selectedPayName;
    /**
     * Amount as text, set by onSubmit; the starting "0.00" makes the cash tile report that no
     * amount was entered.
     */
    String amountText="0.00";

    LoadingDialog loadingDialog;

    private boolean isPrinterSupported;

    /**
     * Reused on every success and handed to the success screen; onPaySucceeded fills all five
     * slots.
     */
    double[] amounts = new double[5];

    private PrintManager printerManager;

    private PayPrinterHelper payChannelHandler;

    private boolean isPrinting = false;
    /**
     * Set on the first cancel request so a later back press finishes the activity instead of
     * sending another cancel.
     */
    private boolean isCancelling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_withoutgoodspay);
        // Must run before initView, which touches the bound views.
        ButterKnife.bind(this);

        // Created before initView because the grid's click handler reads orderId from it;
        // registering the listener routes API responses to onResult.
        orderPresenter = new OrderPaymentApi(this);
        orderPresenter.addListener(this);

        initPayData();
        initView();

        payChannelHandler = new PayPrinterHelper(this);
        payChannelHandler.setListener(this);

        printerManager = new PrintManager(this);
        printerManager.setListener(this);
    }

    public void initPayData() {
        // Printer support defaults to true when the setting has never been saved.
        isPrinterSupported = getSharedPreferences("setting", MODE_PRIVATE).getBoolean("issupport_printer", true);
        // findPayment never returns null, so an unconfigured cash channel leaves selectedPayId as
        // whatever a blank PAYMENT holds instead of throwing here.
        selectedPayId = findPayment(selectedPayCode).getPay_id();
    }

    @Override
    public void initView() {
        // payWays is handed to the grid adapter below, so the tile order follows the order of
        // these adds.
        payWays.add(PayWay.PAY_KOOL_UPMP);
        payWays.add(PayWay.PAY_KOOL_ALI);
        payWays.add(PayWay.PAY_KOOL_WX);
        payWays.add(PayWay.PAY_CASH);

        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setEnterAble(true);

        topviewPaycenter.setTitleText("收款");
        topviewPaycenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderOrExit();
            }
        });

        // The tips line shows today's date as year-month-day.
        keyboardtextviewTips.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));

        payWayAdapter = new PayWayGridAdapter(this, payWays);
        gvPaymentList.setAdapter(payWayAdapter);
        gvPaymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Code, display name and configured id are refreshed together so later requests
                // and messages refer to the same channel.
                selectedPayCode = payWayAdapter.getPayWay(position).getType();
                selectedPayName = payWayAdapter.getPayWay(position).getTypeStr();
                selectedPayId = findPayment(selectedPayCode).getPay_id();

                switch (selectedPayCode) {
                    case "pay_balance":
                        onError("暂不支持该支付方式");
                        break;
                    case "pay_cash":
                        // Cash needs a positive amount: after onSubmit sets "12.5", the intent
                        // carries it as both should-pay and real-pay with a zero discount, while
                        // "0.00" falls to the error branch.
                        if (PriceUtils.parseFloatPrice(amountText) > 0) {
                            Intent cashIntent = new Intent(ChoosePayNoGoodsActivity.this, CashPayActivity.class);
                            cashIntent.putExtra("order_id", orderPresenter.orderId);
                            cashIntent.putExtra("shouldpay", amountText);
                            cashIntent.putExtra("realpay", amountText);
                            cashIntent.putExtra("discount", "0");
                            cashIntent.putExtra("no_goods",true);
                            startActivity(cashIntent);
                        }else{
                            onError("请输入收款金额");
                        }

                        break;
                    default:
                        // Every channel code other than balance and cash goes through
                        // submitPayment.
                        submitPayment();
                        break;
                }
            }
        });

    }

    /**
     * Picks the request by order state: with no order id yet it creates one via quickPay with the
     * amount; with an order that already has a pay id it switches the order to the selected
     * channel; otherwise it pays directly for the balance code or hands the order to the pay
     * helper. Each path that sends a request shows the loading dialog first.
     */
    private void submitPayment() {
        if (TextUtils.isEmpty(orderPresenter.orderId)) {
            Logger.info("orderModel.order_id是空的");
            // An empty id means findPayment found no configured entry for this code, so nothing is
            // sent.
            if (TextUtils.isEmpty(selectedPayId)) {
                onError("您还没有配置该支付方式");
            } else {
                showLoading();
                orderPresenter.quickPay(selectedPayId, amountText);
            }
        } else {
            Logger.info("orderModel.order_id不是是空的");
            if (!TextUtils.isEmpty(orderPresenter.privateData.getPayId())) {
                if (TextUtils.isEmpty(selectedPayId)) {
                    onError("您还没有配置该支付方式");
                } else {
                    showLoading();
                    orderPresenter.updateOrderPayment(orderPresenter.orderId, selectedPayId);
                }
            } else {
                showLoading();
                if (selectedPayCode.equals("pay_balance")) {
                    orderPresenter.pay(orderPresenter.orderId);
                } else {
                    payChannelHandler.printPayment(selectedPayCode, orderPresenter);
                }
            }
        }
    }

    /**
     * Dispatches on the request path; each branch acts on success only when succeed is 1, and
     * paths not listed are ignored.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/order/quickpay": {
                if (status.getSucceed() == 1) {
                    // The server's pay code replaces the tapped one, so the name and the later pay
                    // branch follow what the order records.
                    selectedPayCode = orderPresenter.orderInfo.getPay_code();
                    selectedPayName = findPayment(selectedPayCode).getPay_name();
                    onError(selectedPayName + "订单已生成！");
                    // Loading stays up here because confirmOrderIfPaid may send the pay request,
                    // and the pay branch below hides it.
                    confirmOrderIfPaid();
                } else {
                    hideLoading();
                }
            }
            break;
            case "admin/order/pay": {
                hideLoading();
                if (status.getSucceed() == 1) {
                    // Balance can still carry an error status inside a succeeded response, cash is
                    // complete at this point, and any other channel still needs the pay helper,
                    // whose outcome comes back through onPaySuccess or onPayFail.
                    switch (selectedPayCode) {
                        case "pay_balance":
                            if(orderPresenter.payStatus.equals("error")){
                                onError(orderPresenter.errorMessage);
                            }else{
                                onPaySucceeded();
                            }
                            break;
                        case "pay_cash":
                            onPaySucceeded();
                            break;
                        default:
                            payChannelHandler.printPayment(selectedPayCode, orderPresenter);
                            break;
                    }
                } else {
                    onError(selectedPayName + "支付失败！");
                }
            }
            break;
            case "admin/order/payConfirm": {
                if (status.getSucceed() == 1) {
                    Logger.info("支付后台查询成功");
                }
            }
            break;
            case "admin/order/update": {
                if (status.getSucceed() == 1) {
                    onError(selectedPayName + "订单已生成！");
                    // A successful channel change continues straight into paying the same order.
                    orderPresenter.pay(orderPresenter.orderInfo.getOrder_id());
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the pay helper without filtering by request code.
        payChannelHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 支付成功后的动作
     */
    private void onPaySucceeded() {
        // Starts the pay state service before leaving the screen, then packages the order for
        // PaySucceedActivity and finishes this activity.
        Logger.info("orderpay支付成功");
        startCheckPayStateService();
        onError(selectedPayName+"支付成功!");
        String timeString = DateUtil.getCurrentTime();
        // With an order amount of "30.00" the array becomes {30.0, 0.0, 30.0, 30.0, 0.0}; a
        // non-numeric amount throws NumberFormatException here, before the bundle is built.
        amounts[0] = Double.parseDouble(orderPresenter.orderInfo.getOrder_amount());
        amounts[1] = 0.0;
        amounts[2] = Double.parseDouble(orderPresenter.orderInfo.getOrder_amount());
        amounts[3] = Double.parseDouble(orderPresenter.orderInfo.getOrder_amount());
        amounts[4] = 0.0;
        String orderNumber = orderPresenter.orderInfo.getOrder_sn();

        Bundle bundle = new Bundle();
        try {
            bundle.putString("order_id", orderPresenter.orderInfo.getOrder_id());
            bundle.putString("order_sn", orderNumber);
            bundle.putInt("status", 2);
            bundle.putDoubleArray("price", amounts);
            bundle.putString("paymentname", selectedPayName);
            bundle.putString("time", timeString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onError(selectedPayName + "支付成功");
        Intent intent = new Intent(ChoosePayNoGoodsActivity.this, PaySucceedActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra("no_goods",true);
        intent.putExtra("pay_type", PaySucceedActivity.TYPE_QUICK_PAY);
        intent.putExtra("pay_code", selectedPayCode);
        intent.putExtra("pay_print", orderPresenter.printResult);
        startActivity(intent);
        finish();
        // Called right after finish so this slide animation replaces the default transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void showPayFailure(){
        // Cancel is disabled, so the dialog closes only through its yes button.
        final CashdeskFixedDialog dialog = new CashdeskFixedDialog(this, "提示", orderPresenter.privateData.getPayName()+"支付失败！");
        dialog.disableCancel();
        dialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void startCheckPayStateService() {
        Intent service = new Intent(this, CheckPayStateService.class);
        service.putExtra("order_id", orderPresenter.orderInfo.getOrder_id());
        startService(service);
    }

    //根据paycode是否在支付列表中判断是否需要确认
    public void confirmOrderIfPaid() {
        // Sends pay at most once, and only when the current pay code is among the app's configured
        // payments; if none matches, no further request is sent from here.
        for (int i = 0; i < app.getPaymentList().size(); i++) {
            if(selectedPayCode.equals(app.getPaymentList().get(i).getPay_code())){
                orderPresenter.pay(orderPresenter.orderInfo.getOrder_id());
                break;
            }
        }
    }

    /**
     * 根据paycode找到对应的支付配置
     * @param payCode 支付code
     * @return 支付配置
     */
    private PAYMENT findPayment(String payCode) {
        for (int i = 0; i < app.getPaymentList().size(); i++) {
            if (app.getPaymentList().get(i).getPay_code().equals(payCode)) {
                return app.getPaymentList().get(i);
            }
        }
        // Returns a fresh PAYMENT instead of null, so callers can chain getPay_id or getPay_name
        // without a null check on the lookup itself.
        return new PAYMENT();
    }

    @Override
    public void onPaySuccess(PRINT_RESULT print_result) {
        // Stored first because onPaySucceeded passes printResult on to the success screen.
        orderPresenter.printResult = print_result;
        onPaySucceeded();
    }

    @Override
    public void onPayFail(int errorCode, String errorMessage) {
        showPayFailure();
    }

    public void showLoading() {
        // The dialog is built once and reused on later calls; each show sets it cancelable again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("支付中");
        }

        loadingDialog.setCancelableFlag(true);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Affects only a dialog that is currently showing; otherwise the call does nothing.
     */
    public void setLoadingCancelable(boolean cancelable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @OnClick(R.id.tv_reset)
    public void onClick() {
        // Reverses onSubmit, bringing back the keypad and hiding the channel grid; amountText
        // keeps its last value.
        flPayInputview.setVisibility(View.VISIBLE);
        llPayChooseview.setVisibility(View.GONE);
    }

    @Override
    public void onTextChanged(String moneyString) {

        // moneyString only chooses between the zero text and the formatted text; the formatted
        // value comes from the keyboard's own price text.
        if (TextUtils.isEmpty(moneyString)) {
            keyboardtextviewShow.setText("0.00");
        } else {
            keyboardtextviewShow.setText(PriceUtils.appendPrice("¥", keyboardView.getPriceText()));
        }
    }

    @Override
    public void onSubmit(String keyboardText) {
        // Divides the parsed keyboard value by 100, so a parsed 1250 gives "12.5"; the result is
        // plain number text without fixed decimals.
        amountText=String.valueOf(PriceUtils.parseFloatPrice(keyboardText)/100);
        flPayInputview.setVisibility(View.GONE);
        llPayChooseview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        cancelOrderOrExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            cancelOrderOrExit();
            // Back is routed only through cancelOrderOrExit, not the default back behaviour.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With a known order, the first call sends a cancel request and sets isCancelling; once that
     * flag is set, or when no order exists, the call just finishes the activity.
     */
    private void cancelOrderOrExit() {
        //取消订单
        if (orderPresenter.orderInfo != null && !isCancelling) {
            isCancelling = true;
            onError("取消订单中");
            orderPresenter.cancelOrder(orderPresenter.orderInfo.getOrder_id());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks keep teardown from throwing if creation stopped before these helpers
        // were assigned.
        if (printerManager != null) {
            printerManager.reset();
        }

        if (payChannelHandler != null) {
            payChannelHandler.checkPrinterConfig();
        }
    }

    /**
     * This printer callback and the other empty ones below take no action on this screen.
     */
    public void onPrinterReady() {

    }

    public void onPrinterStateChanged() {

    }

    public void onPrinterConfigChecked() {

    }

    @Override
    public void onPrintStart() {
        // isPrinting is raised on print start and lowered only on print success.
        isPrinting = true;
    }

    @Override
    public void onPrintSuccess() {
        isPrinting = false;
    }

    public void onPrinterTimeout() {

    }

    @Override
    public void onPrintResult(int code, String message) {

    }

    @Override
    public void onPrintFailed() {

    }

    @Override
    public void setImages(ImageView back, ImageView action) {

    }

    public void setPrintResult(PRINT_RESULT print_result) {

    }

    /**
     * Payment record and pay result callbacks are accepted here with no effect.
     */
    public void onPaymentRecord(PaymentRecord2 paymentRecord) {

    }

    public void onPayResult(int errorCode, String errorMessage) {

    }

    public void onPaymentRecordError(PaymentRecord2 paymentRecord) {

    }
}
