package com.telnotix.manager.api;

import android.content.Context;

import com.telnotix.model.PRINT_RESULT;
import com.telnotix.stub.device.ReceiptPrinter;

/**
 * Drives the receipt printer (a device) and passes every PrintListener callback on to the listener
 * given to setListener: onPrintStart once the printer is connected, then a print's result. While
 * no listener is set, callbacks are dropped.
 */
public class PrintManager implements PrintListener {
    public static final int CODE_PRINT_START = 1001;
    public static final int CODE_PRINTING = 1002;
    public static final int CODE_PRINT_DONE = 1003;
    public static final int CODE_PRINT_ERROR = 1005;
    private PRINT_RESULT printResult;
    private PrintListener listener;

    public PrintManager(Context context) {
        printResult = new PRINT_RESULT();
        ReceiptPrinter.connect(new Runnable() {
            @Override
            public void run() {
                onPrintStart();
            }
        });
    }

    /**
     * Replaces the result object created in the constructor.
     */
    public void setPrintResult(PRINT_RESULT printResult) {
        this.printResult = printResult;
    }

    public void setListener(PrintListener listener) {
        this.listener = listener;
    }

    /**
     * CODE_PRINT_START prints printResult.
     */
    public void setStatus(int status) {
        if (status == CODE_PRINT_START) {
            if (ReceiptPrinter.print(printResult)) {
                onPrintSuccess();
            } else {
                onPrintFailed();
            }
        }
    }

    public void reset() {

    }

    /**
     * Each forwarder checks for null, so calling before setListener is harmless.
     */
    @Override
    public void onPrintStart() {
        if (listener != null) {
            listener.onPrintStart();
        }
    }

    @Override
    public void onPrintSuccess() {
        if (listener != null) {
            listener.onPrintSuccess();
        }
    }

    @Override
    public void onPrintFailed() {
        if (listener != null) {
            listener.onPrintFailed();
        }
    }

    @Override
    public void onPrintResult(int result, String msg) {
        if (listener != null) {
            listener.onPrintResult(result, msg);
        }
    }
}
