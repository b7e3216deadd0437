// Stand-in for the shop's card terminal, a device: it refunds the payment that it is handed, at once and always with success, and reports its record as the terminal's service would.
package com.telnotix.stub.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The card terminal. {@link #refund(String, String, Refunded)} refunds the whole payment of an
 * order (its serial and the payment's trade number) and tells the terminal's own serial of the
 * refund and its time on the main thread.
 */
public final class CardTerminal {
    /** The terminal's report of a refund it made. */
    public interface Refunded {
        void done(String sn, String finishTime);
    }

    private static int serial;

    private CardTerminal() {
    }

    public static void refund(String orderSn, String tradeNo, final Refunded refunded) {
        final String sn = String.format("K%08d", ++serial);
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Log.d("CardTerminal", "refunded " + orderSn + " (" + tradeNo + ") as " + sn);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refunded.done(sn, time);
            }
        });
    }
}
