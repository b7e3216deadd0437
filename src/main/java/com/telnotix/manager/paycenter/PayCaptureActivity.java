/*
 * A barcode-scanning screen that collects payment for one pay record. It reads the record id, pay
 * code, price and fee from the launching intent and shows them in an info panel. Each decoded code
 * opens a ScanDialog and goes to OrderPaymentApi.payByScanCode. The answer comes back through
 * onResult. On success, the activity returns RESULT_OK with the payment component's printResult
 * under "pay_print" and closes. On failure, the dialog shows the server's reason.
 */
package com.telnotix.manager.paycenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.google.zxing.Result;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

public class PayCaptureActivity extends CaptureActivity implements ApiCallback {
    /**
     * Static, so the latest onCreate's display width in pixels is shared by every instance.
     */
    public static int screenWidth;
    /**
     * A fresh dialog is made for each scan; onResult acts on the most recent one.
     */
    private ScanDialog scanDialog;

    private String payRecordId;
    private String payCode;
    private String payPrice;
    private String payTaxPrice;
    private OrderPaymentApi paymentComponent;
    private PaymentDisplayHelper payIconHelper;

    /**
     * Home and menu keys close the screen only while this is 0.
     */
    private int isProcessing = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();

        DisplayMetrics dm = new DisplayMetrics();
        // / 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        /**
         * 获取屏幕分辨率 dm.widthPixels:宽 dm.heightPixels:高
         */
        screenWidth = dm.widthPixels;

        // Registering this activity as listener is what routes the scancode response to onResult.
        paymentComponent = new OrderPaymentApi(this);
        paymentComponent.addListener(this);

        payIconHelper = new PaymentDisplayHelper(this);

        // Must run before initViews, which reads payCode, payPrice and payTaxPrice.
        readIntentExtras();
        initViews();

    }

    private void readIntentExtras() {
        payRecordId = getIntent().getStringExtra("pay_record_id");
        payCode = getIntent().getStringExtra("pay_code");
        payPrice = getIntent().getStringExtra("pay_price");
        payTaxPrice = getIntent().getStringExtra("pay_tax_price");
    }

    private void initViews() {
        titleBar.setBackgroundResource(R.color.public_top_bar_color);
        rightButton.setVisibility(View.GONE);
        titleView.setText("扫码收款");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoPanel.setVisibility(View.VISIBLE);
        infoIcon.setImageResource(payIconHelper.iconForPayCode(payCode));
        infoText.setText(PriceUtils.appendPrice("￥", payPrice));
        // The fee line is shown only for a non-empty fee; a missing extra (null) or "" hides it.
        if (!TextUtils.isEmpty(payTaxPrice)) {
            infoSubText.setVisibility(View.VISIBLE);
            infoSubText.setText("支付手续费：" + payTaxPrice);
        } else {
            infoSubText.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        super.handleDecode(result, barcode, scaleFactor);
        scanFeedback.onScanSuccess();

        String resultCode = result.getText();
        Logger.error("===getresult===" + resultCode);

        // handleScanCode sends only its second argument, the text in its original case, to the
        // server.
        handleScanCode(resultCode.toLowerCase(), resultCode);

        // Resumes the camera preview after 3000 ms so another code can be decoded.
        restartPreviewAfterDelay(3000L);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back always closes the screen; the method returns false, so the key event is reported as
        // not consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Logger.info("back键 l ");
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
                break;
            case KeyEvent.KEYCODE_HOME:
                Logger.info("home键 l ");
                if (isProcessing == 0) {
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                Logger.info("menu键 l ");
                if (isProcessing == 0) {
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * The dialog is shown before the empty check, so an empty code leaves it open with no request
     * sent.
     */
    public void handleScanCode(String secure, String dynamic_code) {
        scanDialog = new ScanDialog(this);
        scanDialog.show();
        if (TextUtils.isEmpty(dynamic_code)) return;
        Logger.error("===dynamic_code===" + dynamic_code);
        paymentComponent.payByScanCode(payRecordId, dynamic_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hintView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the intent; the fields already read by readIntentExtras keep their old
        // values.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResult(String urlString, String content, ApiResult result, ActionConfig args) {
        // Only the scancode endpoint is handled; succeed == 1 means paid, and any other value
        // shows the error description and keeps the screen open.
        if (urlString.equals("admin/payment/scancode")) {
            if (result.getSucceed() == 1) {
                scanDialog.showScanSuccess();
                Intent backIntent = new Intent();
                backIntent.putExtra("pay_print", paymentComponent.printResult);
                setResult(RESULT_OK, backIntent);
                finish();

            } else {
                scanDialog.showScanFailure(result.getErrorDesc());
            }
        }
    }
}
