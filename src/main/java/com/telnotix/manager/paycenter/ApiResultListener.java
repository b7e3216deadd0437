package com.telnotix.manager.paycenter;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;

/**
 * Callbacks of a payment made through a pay channel (the capture screen of PayCaptureLauncher, or
 * a pay terminal that hands back a PaymentRecord2), as PayPrinterHelper passes them to a pay
 * screen.
 *
 * The launcher fires four events: onCaptureStart, onCaptureFinish, onPaySuccess and onPayFail. The
 * pay screens name their handlers each in their own way (showLoading or showProgressDialog,
 * onPaySucceed or onPaymentPrinted, onError or onPayMessage, ...), so each of the four events
 * calls every handler name that stands for it. All methods do nothing unless a screen overrides
 * them, and a screen overrides the names it uses.
 */
public interface ApiResultListener {

    /**
     * The capture screen opens: the payment is under way.
     */
    default void onCaptureStart() {
        onPayStarted();
        onPayStart();
        onPaymentStart();
        showLoading();
        showProgressDialog();
        showProgress();
    }

    /**
     * The capture screen has closed, before its result is told.
     */
    default void onCaptureFinish() {
        hideLoading();
        dismissProgressDialog();
        hideProgress();
        onPayFinish();
    }

    /**
     * The payment succeeded; result is the receipt (may be null).
     */
    default void onPaySuccess(PRINT_RESULT result) {
        onPrintResult(result);
        onPaySucceed(result);
        onPaymentPrinted(result);
        setPrintResult(result);
        onPaySuccess();
        onPaymentSuccess();
    }

    /**
     * The payment failed or was cancelled, with a code and a message to show.
     */
    default void onPayFail(int code, String message) {
        onPayFailed(code, message);
        onError(code, message);
        onPaymentMessage(code, message);
        onPayMessage(code, message);
        onRequestError(code, message);
        onPayResult(code, message);
        onPaymentStatus(code, message);
        onPayError(code, message);
        onPaymentFailed();
    }

    /**
     * A pay terminal reports a payment; the record is to be notified to the server.
     */
    default void onPaySucceeded(PaymentRecord2 record) {
        onPaySucceed(record);
        onPaymentRecord(record);
        onPayInfo(record);
    }

    /**
     * A pay terminal reports a refund or a reversal (record.getExAction()).
     */
    default void onRefundSucceeded(PaymentRecord2 record) {
        submitRefund(record);
        onPaymentResult(record);
    }

    // The events below are told as they are.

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

    // The names that the pay screens use for the events above.

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showProgressDialog() {
    }

    default void dismissProgressDialog() {
    }

    default void showProgress() {
    }

    default void hideProgress() {
    }

    default void onPayStart() {
    }

    default void onPaymentStart() {
    }

    default void onPayFinish() {
    }

    default void onPaySucceed(PRINT_RESULT result) {
    }

    default void onPaymentPrinted(PRINT_RESULT result) {
    }

    default void setPrintResult(PRINT_RESULT result) {
    }

    default void onPaySuccess() {
    }

    default void onPaymentSuccess() {
    }

    default void onError(int code, String message) {
    }

    default void onPaymentMessage(int code, String message) {
    }

    default void onPayMessage(int code, String message) {
    }

    default void onRequestError(int code, String message) {
    }

    default void onPayResult(int code, String message) {
    }

    default void onPaymentStatus(int code, String message) {
    }

    default void onPayError(int code, String message) {
    }

    default void onPaymentFailed() {
    }

    default void onPaySucceed(PaymentRecord2 record) {
    }

    default void onPaymentRecord(PaymentRecord2 record) {
    }

    default void onPayInfo(PaymentRecord2 record) {
    }

    default void submitRefund(PaymentRecord2 record) {
    }

    default void onPaymentResult(PaymentRecord2 record) {
    }

    default void onPaymentRecordError(PaymentRecord2 record) {
    }

    default void onPaymentRecordRefund(PaymentRecord2 record) {
    }

    default void onPayRecordUpdate(PaymentRecord2 record) {
    }

    default void onPrintStart() {
    }

    default void onPrintSuccess() {
    }

    default void onPrintFailed() {
    }

    default void onPrintCancel() {
    }

    default void onPrintDismiss() {
    }

    default void onPayCancel() {
    }

    default void onPayRetry() {
    }

    default void onPayClose() {
    }

    default void onCancel() {
    }

    default void onRefresh() {
    }

    default void onClear() {
    }

    default void onDelete() {
    }

    default void onShow() {
    }

    default void onHide() {
    }
}
