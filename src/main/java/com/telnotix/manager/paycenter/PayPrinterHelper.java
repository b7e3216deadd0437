/*
 * Sends pay, order and refund amounts to a capture screen, but only while the
 * "printer_is_ecjiapay" flag in the "shopconfig" preferences is true. When the flag is false,
 * those calls do nothing and produce no callback. Refunds go straight to the card terminal, which
 * reports back through onRefundSucceeded. Every ApiResultListener callback is relayed unchanged to
 * the listener given to setListener.
 */
package com.telnotix.manager.paycenter;

import android.content.Context;
import android.content.Intent;

import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.api.UserApi;
import com.telnotix.manager.paycenter.capture.PayCaptureLauncher;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.stub.device.CardTerminal;
import com.telnotix.util.PreferenceUtils;

public class PayPrinterHelper implements ApiResultListener {

    public static final int CODE_PAY_START = 7000;
    public static final int CODE_PAY_SUCCESS = 7001;
    public static final int CODE_PAY_SUCCESS_ALT = 70011;
    public static final int CODE_PAY_FAILED = 7002;

    private Context context;
    /**
     * Created only when the flag is true at construction or during initPrinter; the print and
     * activity-result methods recheck the flag but not whether this is null.
     */
    private PayCaptureLauncher printer;
    private ApiResultListener listener;

    public PayPrinterHelper(Context context) {
        this.context = context;

        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            printer = new PayCaptureLauncher(context);
            printer.setListener(this);
        }

    }

    /**
     * Creates the launcher if the flag is now true and none exists; calling it again does not
     * replace an existing one.
     */
    public void initPrinter() {
        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            if (printer == null) {
                printer = new PayCaptureLauncher(context);
                printer.setListener(this);
            }
        }

    }

    /**
     * Takes order amount, formatted fee, order number and description from the component's
     * orderInfo, plus its payRecordId, and hands them to startCapture in that order.
     */
    public void printPayment(String payType, OrderPaymentApi paymentComponent) {
        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            printer.startCapture(payType, paymentComponent.orderInfo.getOrder_amount(), paymentComponent.orderInfo.getFormatted_pay_fee(),
                    paymentComponent.orderInfo.getOrder_sn(), paymentComponent.orderInfo.getDesc(), paymentComponent.payRecordId);
        }
    }

    /**
     * Same as printPayment, but the values come from a UserApi.
     */
    public void printOrder(String payType, UserApi orderApi) {
        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            printer.startCapture(payType, orderApi.orderInfo.getOrder_amount(), orderApi.orderInfo.getFormatted_pay_fee(),
                    orderApi.orderInfo.getOrder_sn(), orderApi.orderInfo.getDesc(), orderApi.payRecordId);
        }
    }


    /**
     * Same as printPayment, but the values come from a refund-check request.
     */
    public void printRefund(String payType, QuickpayCashierRequest checkRefundRequest) {
        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            printer.startCapture(payType, checkRefundRequest.orderInfo.getOrder_amount(), checkRefundRequest.orderInfo.getFormatted_pay_fee(),
                    checkRefundRequest.orderInfo.getOrder_sn(), checkRefundRequest.orderInfo.getDesc(), checkRefundRequest.payRecordId);
        }
    }

    /**
     * Has the card terminal refund the whole payment of the order (paymentName is its trade
     * number); the terminal's record comes back through onRefundSucceeded.
     */
    public void checkPrinterState(final String orderSn, final String paymentName, boolean isOnlinePaid) {
        CardTerminal.refund(orderSn, paymentName, new CardTerminal.Refunded() {
            @Override
            public void done(String sn, String finishTime) {
                // Only sn and finishTime come from the terminal; client sn and trade number echo
                // the caller's orderSn and paymentName.
                PaymentRecord2 record = new PaymentRecord2();
                record.setSn(sn);
                record.setClientSn(orderSn);
                record.setTradeNo(paymentName);
                record.setFinishTime(finishTime);
                record.setStatus(PaymentRecord2.STATUS_SUCCESS);
                record.setOrderStatus("REFUNDED");
                onRefundSucceeded(record);
            }
        });
    }

    public void checkPrinterConfig() {
        PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false);
    }

    /**
     * The hosting activity must pass its results here so the launcher receives the capture
     * screen's outcome; nothing is forwarded while the flag is off.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PreferenceUtils.getBoolean(this.context, "shopconfig",
                "printer_is_ecjiapay", false)) {
            printer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While no listener is set, every relayed callback is dropped.
     */
    public void setListener(ApiResultListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback from here on does only this null check and forwards its arguments as they are.
     */
    @Override
    public void onCaptureStart() {
        if (listener != null) {
            listener.onCaptureStart();
        }
    }

    @Override
    public void onCaptureFinish() {
        if (listener != null) {
            listener.onCaptureFinish();
        }
    }

    @Override
    public void onPaySuccess(PRINT_RESULT result) {
        if (listener != null) {
            listener.onPaySuccess(result);
        }
    }

    @Override
    public void onPayFail(int code, String msg) {
        if (listener != null) {
            listener.onPayFail(code, msg);
        }
    }

    @Override
    public void onPaySucceeded(PaymentRecord2 order) {
        if (listener != null) {
            listener.onPaySucceeded(order);
        }
    }

    @Override
    public void onPrintResult(PRINT_RESULT result) {
        if(listener!=null){
            listener.onPrintResult(result);
        }
    }

    @Override
    public void onPrintStarted() {
        if(listener!=null){
            listener.onPrintStarted();
        }
    }

    @Override
    public void onPrintFinished() {
        if(listener!=null){
            listener.onPrintFinished();
        }
    }

    @Override
    public void onPayFailed(int code, String msg) {
        if (listener != null) {
            listener.onPayFailed(code, msg);
        }
    }

    @Override
    public void onRefundSucceeded(PaymentRecord2 order) {
        if (listener != null) {
            listener.onRefundSucceeded(order);
        }
    }

    @Override
    public void onRefundFailed(int code, String msg) {
        if (listener != null) {
            listener.onRefundFailed(code, msg);
        }
    }

    @Override
    public void onPayStarted() {
        if (listener != null) {
            listener.onPayStarted();
        }
    }

    @Override
    public void onPayCancelled() {
        if (listener != null) {
            listener.onPayCancelled();
        }
    }

    @Override
    public void onRefundStarted() {
        if (listener != null) {
            listener.onRefundStarted();
        }
    }

    @Override
    public void onRefundCancelled() {
        if (listener != null) {
            listener.onRefundCancelled();
        }
    }

    @Override
    public void onQueryStarted() {
        if (listener != null) {
            listener.onQueryStarted();
        }
    }
}
