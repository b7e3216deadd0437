/*
 * Polls the payment confirmation of one order in the background. onCreate registers the service as
 * a listener of an OrderPaymentApi. Each start reads order_id, drops any pending retry and sends
 * confirmPayment. onResult stops the service on success. After a failure or network-error reply it
 * posts another request 6000 ms later, until the retry cap is passed.
 */
package com.telnotix.component.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.ViewEventHelper.ApiCallback;

public class CheckPayStateService extends Service implements ApiCallback {

    OrderPaymentApi payManager;

    String orderId;

    /**
     * Counts retries that have actually fired; onResult compares it against 5.
     */
    int retryCount = 0;

    /**
     * Cleared on success, after which a later failure reply stops the service instead of retrying.
     */
    boolean shouldRetry = true;

    /**
     * Created with the service, so delayed retries run on the main looper.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        payManager = new OrderPaymentApi(this);
        payManager.addListener(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.info("服务的onstart方法");
        // A sticky restart can deliver a null intent; with no order id there is nothing to poll,
        // so the service stops.
        if (intent == null) {
            stopSelf();
            return;
        }
        // A new start cancels any retry still pending for the previous order before polling the
        // new one.
        handler.removeCallbacksAndMessages(null);
        orderId = intent.getStringExtra("order_id");
        payManager.confirmPayment(orderId);
        shouldRetry = true;
        retryCount = 0;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default handling calls onStart above, which is where the polling begins.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removing callbacks keeps an already posted retry from firing after the service has
        // stopped.
        handler.removeCallbacksAndMessages(null);
        payManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResult(String action, String result, ApiResult apiResult, ActionConfig actionConfig) {
        Logger.info("服务有返回值order_id =" + orderId);
        // Codes other than 1, 0 and 2 fall through every branch, so the service stays running
        // without sending a new request.
        if(apiResult.getSucceed() == 1){
            Logger.info("成功");
            shouldRetry = false;
            stopSelf();
        }else if (apiResult.getSucceed() == 0){
            Logger.info( "查询结果失败" );
            // Replies seen with retryCount 0 through 5 each post a retry that raises the count by
            // one. The reply seen at 6 stops the service, so confirmPayment is called at most 7
            // times in all.
            if(!shouldRetry || retryCount > 5) {
                stopSelf();
                return;
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                    Logger.info("查询失败，第二次走");
                    payManager.confirmPayment(orderId);
                    retryCount++;
                }
            }, 6000);
        }else if(apiResult.getSucceed() == 2) {
            Logger.info( "查询结果网络错误" );
            if(!shouldRetry || retryCount > 5) {
                stopSelf();
                return;
            }
            handler.postDelayed(new Runnable() {
                public void run() {
                    Logger.info("网络错误，第二次走");
                    payManager.confirmPayment(orderId);
                    retryCount++;
                }
            }, 6000);
        }
    }
}
