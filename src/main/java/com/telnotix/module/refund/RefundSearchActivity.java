/*
 * Searches orders by order number or trade number; the number is typed in or filled in from a
 * camera scan. Taps on the two type toggles, the scan icon and the search button all reach
 * onClick. onClick keeps searchType in step with the toggles and passes searchType and the input
 * text to a RefundRequest. The request replies through onResult, which opens the order detail
 * screen when the search succeeds and returns an order id.
 */
package com.telnotix.module.refund;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.RefundRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

public class RefundSearchActivity extends PermissionActivity implements ApiCallback {
    @BindView(R.id.topview_refund)
    TelnoTixTopView topviewRefund;
    @BindView(R.id.tv_type_order_sn)
    TextView tvTypeOrderSn;
    @BindView(R.id.tv_type_trade_sn)
    TextView tvTypeTradeSn;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;


    /**
     * Search key passed to searchOrders. It starts as order_sn, so a search made before any toggle
     * is tapped uses the order number.
     */
    private String searchType = "order_sn";
    /**
     * Created in onCreate with this activity registered as its listener, so its replies arrive in
     * onResult, which then reads its orderId.
     */
    private RefundRequest orderSearcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_refund_search);

        // Binding has to follow setContentView because a required view that is missing throws.
        // initView relies on the fields bound here.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        orderSearcher = new RefundRequest(this);
        orderSearcher.addListener(this);

        initView();
    }

    @Override
    public void initView() {
        topviewRefund.setTitleText("退款");
        topviewRefund.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topviewRefund.setRightType(11);
        topviewRefund.setRightText("退款记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退款记录
                Intent intent = new Intent(RefundSearchActivity.this, RefundRecordActivity.class);
                RefundSearchActivity.this.startActivity(intent);
            }
        });

        // The cursor stays hidden until the field is first touched. The touch listener returns
        // false, so the EditText still handles the touch itself.
        etSearchInput.setCursorVisible(false);
        etSearchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    etSearchInput.setCursorVisible(true);
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Only the order search reply is handled here. Replies from any other path are ignored.
        if (path.equals("admin/cashier/orders/search")) {
            // On success the screen navigates only if orderSearcher holds a non-empty orderId;
            // otherwise nothing changes. A failure shows the reply's error text through onError.
            if (status.getSucceed() == 1) {
                if (!TextUtils.isEmpty(orderSearcher.orderId)) {
                    Intent intent = new Intent(RefundSearchActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderSearcher.orderId);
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
        // 101 must match the request code used to start the scan screen in onClick, or scan
        // results are ignored. A cancelled scan or null data leaves the input as it was. A scanned
        // value fills the field but does not start a search.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                String SCAN_NUM = data.getStringExtra("SCAN_NUM");
                etSearchInput.setText(SCAN_NUM);
            }
        }
    }

    @Override
    public void setImages(ImageView iv, ImageView iv2) {

    }


    @OnClick({R.id.iv_search_scan, R.id.tv_order_search, R.id.tv_type_order_sn, R.id.tv_type_trade_sn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_scan:
                //开启扫码页面
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(RefundSearchActivity.this, MyCaptureActivity.class);
                        intent.putExtra("TITLE", "扫码查询");
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }, Manifest.permission.CAMERA);
                break;

            // Only empty input is skipped. The text is sent untrimmed, so an input of "  " still
            // sends a request.
            case R.id.tv_order_search:
                // 退款查询
                if (!TextUtils.isEmpty(etSearchInput.getText().toString())) {
                    //搜索订单
                    orderSearcher.searchOrders(searchType, etSearchInput.getText().toString());
                }
                break;
            // Choosing a type only changes searchType and the toggle styling. It does not rerun a
            // search or clear the input.
            case R.id.tv_type_order_sn:
                searchType = "order_sn";
                updateSearchType();
                break;
            case R.id.tv_type_trade_sn:
                searchType = "trade_no";
                updateSearchType();
                break;
        }
    }

    /**
     * Both toggles are reset to the plain style and the hint is cleared, then only the toggle
     * matching searchType is highlighted and given its hint. Any other value would leave both
     * toggles plain with no hint.
     */
    private void updateSearchType() {
        //重置按钮背景
        tvTypeOrderSn.setBackgroundResource(R.drawable.shape_20leftrad_whitesolid);
        tvTypeOrderSn.setTextColor(resources.getColor(R.color.public_theme_color_normal));
        tvTypeTradeSn.setBackgroundResource(R.drawable.shape_20rightrad_whitesolid);
        tvTypeTradeSn.setTextColor(resources.getColor(R.color.public_theme_color_normal));
        etSearchInput.setHint("");

        //修改按钮背景
        switch (searchType) {
            case "order_sn":
                tvTypeOrderSn.setBackgroundResource(R.drawable.shape_20leftrad_publicsolid);
                tvTypeOrderSn.setTextColor(resources.getColor(R.color.textColorWhite));
                etSearchInput.setHint("请输入订单号");
                break;
            case "trade_no":
                tvTypeTradeSn.setBackgroundResource(R.drawable.shape_20rightrad_publicsolid);
                tvTypeTradeSn.setTextColor(resources.getColor(R.color.textColorWhite));
                etSearchInput.setHint("请输入交易号");
                break;
        }
    }
}
