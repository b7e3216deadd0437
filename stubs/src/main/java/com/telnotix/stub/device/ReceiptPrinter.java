// Stand-in for the shop's receipt printer, a device: it connects at once, takes each receipt and keeps it, so what was printed can be read back.
package com.telnotix.stub.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The receipt printer. {@link #connect(Runnable)} reports the printer ready on the main thread,
 * as a bound printer service would; {@link #print(Object)} takes a receipt and keeps it.
 */
public final class ReceiptPrinter {
    private static final List<Object> printed = new ArrayList<Object>();

    private ReceiptPrinter() {
    }

    /** Connects to the printer; ready runs on the main thread once it is connected. */
    public static void connect(Runnable ready) {
        new Handler(Looper.getMainLooper()).post(ready);
    }

    /** Prints the receipt, which is kept; whether it was printed. */
    public static synchronized boolean print(Object receipt) {
        printed.add(receipt);
        Log.d("ReceiptPrinter", "printed " + receipt);
        return true;
    }

    /** The receipts printed so far, oldest first. */
    public static synchronized List<Object> printed() {
        return new ArrayList<Object>(printed);
    }
}
