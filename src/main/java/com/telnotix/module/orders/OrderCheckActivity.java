/*
 * Lets a user verify an order by its pickup code, either typed into the input or read by the
 * camera scanner. Both routes go through checkCode, which rejects empty input and otherwise
 * remembers the code and sends it through OrderCheckRequest. This activity is registered as the
 * request's listener, so the answer arrives in onResult. On success with an order id present,
 * onResult opens CheckOrderDetailActivity with that id and the checked code.
 */
package com.telnotix.module.orders;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderCheckRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

public class OrderCheckActivity extends PermissionActivity implements ApiCallback {
    @BindView(R.id.topview_checkorder)
    TelnoTixTopView topviewCheckorder;
    @BindView(R.id.et_checkorder)
    EditText etCheckorder;
    @BindView(R.id.iv_checkorder_scan)
    ImageView ivCheckorderScan;
    private OrderCheckRequest orderCheckRequest;
    private String verifyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkorder);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initView();
    }

    @Override
    public void initView() {

        topviewCheckorder.setTitleText("验单");
        topviewCheckorder.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewCheckorder.setRightType(11);
        topviewCheckorder.setRightText("验单记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(OrderCheckActivity.this, OrdersRecordActivity.class);
                intent.putExtra("order_type", "verify");
                startActivity(intent);

            }
        });

        // addListener registers this activity so the request's results reach onResult.
        orderCheckRequest = new OrderCheckRequest(this);
        orderCheckRequest.addListener(this);

        // The cursor stays hidden until the field is touched and is hidden again after a submit,
        // so it shows only while the user is editing.
        etCheckorder.setCursorVisible(false);
        etCheckorder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Enter on a hardware keyboard arrives as IME_NULL with one key event for the
                // press and one for the release. Accepting only ACTION_DOWN, or the null event a
                // soft-keyboard Done sends, submits the code once per press.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {// 回车键或完成键
                    etCheckorder.setCursorVisible(false);
                    checkCode(v.getText().toString());
                }
                // Returning true consumes every editor action, including ones that did not submit.
                return true;
            }
        });

        etCheckorder.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etCheckorder.setCursorVisible(true);
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still work.
                return false;
            }
        });

    }

    @OnClick({R.id.iv_checkorder_scan, R.id.tv_order_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_checkorder_scan:
                // The scanner opens only after camera permission is granted; a denial does
                // nothing.
                requestPermissions("获取摄像权限", new PermissionCallback() {

                    @Override
                    public void onPermissionDenied() {

                    }

                    @Override
                    public void onPermissionGranted() {
                        Intent intent_erweima = new Intent(OrderCheckActivity.this, MyCaptureActivity.class);
                        intent_erweima.putExtra("TITLE", "扫码验单");
                        // Request code 101 is matched in onActivityResult to read back the scanned
                        // code.
                        startActivityForResult(intent_erweima, 101);

                    }
                }, Manifest.permission.CAMERA);

                break;
            case R.id.tv_order_search:
                checkCode(etCheckorder.getText().toString());
                break;
        }
    }


    private void checkCode(String code) {
        // TextUtils.isEmpty covers both null and the empty string, so a scan that returned no
        // SCAN_NUM also ends in the error message.
        if (!TextUtils.isEmpty(code)) {
            // The code is stored because onResult needs it for the detail screen but receives only
            // the request's result.
            verifyCode = code;
            orderCheckRequest.checkVerifyCode(code);
        } else {
            onError("请输入提货码");
        }
    }

    @Override
    public void setImages(ImageView img1, ImageView img2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Only responses for the order-check path are handled; results for other paths are
        // ignored.
        if (path.equals("admin/order/check")) {
            if (status.getSucceed() == 1) {
                // A success without an order id opens nothing and shows no error.
                if (!TextUtils.isEmpty(orderCheckRequest.orderId)) {
                    Intent intent = new Intent(this, CheckOrderDetailActivity.class);
                    intent.putExtra("order_id", orderCheckRequest.orderId);
                    intent.putExtra("verify_code", verifyCode);
                    startActivity(intent);


                }

            } else {
                onError(status.getErrorDesc());
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, as is a missing Intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (data != null) {
                        String result = data.getStringExtra("SCAN_NUM");
                        checkCode(result);
                    }
            }

        }
    }

}
