/*
 * Opens a separate payment-capture screen for a configured payment record and turns that screen's
 * result into listener callbacks. startCapture launches PayCaptureActivity for a result with
 * request code 4. The host Activity must pass its own onActivityResult calls to this class so the
 * result reaches the listener. The context must be an Activity, because it is cast for both the
 * launch and the transition. The listener is optional; each callback is skipped while it is null.
 */
package com.telnotix.manager.paycenter.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayCaptureActivity;
import com.telnotix.model.PRINT_RESULT;

public class PayCaptureLauncher {

    private Context context;
    private ApiResultListener listener;

    public PayCaptureLauncher(Context context) {
        this.context = context;
    }

    public void startCapture(String payCode, String payPrice, String payTaxPrice,
                             String orderTitle, String storeId, String payRecordId) {
        // A null or empty payRecordId counts as an unconfigured method: no screen opens and no
        // listener callback fires, only a short toast.
        if (!android.text.TextUtils.isEmpty(payRecordId)) {
            if (listener != null) listener.onCaptureStart();
            Intent intent = new Intent(context, PayCaptureActivity.class);
            intent.putExtra("pay_record_id", payRecordId);
            intent.putExtra("pay_code", payCode);
            intent.putExtra("pay_price", payPrice);
            intent.putExtra("pay_tax_price", payTaxPrice);
            ((Activity) context).startActivityForResult(intent, 4);
            ((Activity) context).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {
            TelnoTixToast.makeText(context, "您还没有配置该支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 4, the code startCapture uses, is handled; any other result is left
        // untouched.
        if (requestCode == 4) {
            if (listener != null) {
                // onCaptureFinish fires for every result of this request, success or not, and
                // always before the outcome callback.
                listener.onCaptureFinish();
            }

            // A cancelled result and a missing Intent both report failure code 7000. On success
            // the "pay_print" extra is passed on, and it is null if the screen did not set it.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (listener != null) {
                    PRINT_RESULT print_result = (PRINT_RESULT) data.getSerializableExtra("pay_print");
                    listener.onPaySuccess(print_result);
                }
            } else {
                if (listener != null) listener.onPayFail(7000, "收钱吧支付失败");
            }
        }
    }

    public void setListener(ApiResultListener listener) {
        this.listener = listener;
    }
}
