package com.telnotix.manager.paycenter;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;

/**
 * Callbacks of a payment made through a pay channel, as PayPrinterHelper passes them to a pay
 * screen: the four of the capture screen (PayCaptureLauncher), then those of a pay terminal.
 * Every pay screen handles the result (onPaySuccess, onPayFail); the others do nothing unless a
 * screen overrides them.
 */
public interface ApiResultListener {

    /**
     * The capture screen opens: the payment is under way.
     */
    default void onCaptureStart() {
    }

    /**
     * The capture screen has closed, before its result is told.
     */
    default void onCaptureFinish() {
    }

    /**
     * The payment succeeded; result is the receipt (may be null).
     */
    void onPaySuccess(PRINT_RESULT result);

    /**
     * The payment failed or was cancelled, with a code and a message to show.
     */
    void onPayFail(int code, String message);

    /**
     * A pay terminal reports a payment; the record is to be notified to the server.
     */
    default void onPaySucceeded(PaymentRecord2 record) {
    }

    /**
     * A pay terminal reports a refund or a reversal (record.getExAction()).
     */
    default void onRefundSucceeded(PaymentRecord2 record) {
    }

    default void onPrintResult(PRINT_RESULT result) {
    }

    default void onPayFailed(int code, String message) {
    }

    default void onRefundFailed(int code, String message) {
    }

    default void onPrintStarted() {
    }

    default void onPrintFinished() {
    }

    default void onPayStarted() {
    }

    default void onPayCancelled() {
    }

    default void onRefundStarted() {
    }

    default void onRefundCancelled() {
    }

    default void onQueryStarted() {
    }
}
