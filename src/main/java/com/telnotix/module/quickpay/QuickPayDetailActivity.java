/*
 * Shows the details of one quick-pay order and lets the user send a reprint request. onCreate
 * reads the print setting and order id, sets up the title bar, prepares the print manager, and
 * then requests the order detail. The detail reply fills the text views in onResult. The print
 * button sends the order number to the print API, and its reply comes back to onResult too.
 */
package com.telnotix.module.quickpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.PrintOrderApi;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.StoreOrder;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

/**
 * 快捷收款详情页及补打
 */
public class QuickPayDetailActivity extends BaseActivity implements PrintListener, ApiCallback {

    /**
     * Set true by onPrintStart and false by onPrintSuccess.
     */
    private boolean isLoading = false;

    @BindView(R.id.topview_orderdetail)
    TelnoTixTopView topviewOrderdetail;

    @BindView(R.id.tv_money_paid)
    TextView tvMoneyPaid;

    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;

    @BindView(R.id.tv_pay_name)
    TextView tvPayName;

    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;

    @BindView(R.id.tv_discount_fee)
    TextView tvDiscountFee;

    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;

    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;

    @BindView(R.id.tv_cashier_name)
    TextView tvCashierName;

    /**
     * Defaults to true when the preference is missing.
     */
    private boolean printEnabled;//是否有打印功能

    private String orderId;//订单id

    private PrintOrderApi printRequest;//打印请求

    private QuickpayCashierRequest orderRequest;//快捷支付 订单详情

    private PrintManager printManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quickpay_detail);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        orderRequest = new QuickpayCashierRequest(this);
        orderRequest.addListener(this);
        printRequest = new PrintOrderApi(this);
        printRequest.addListener(this);
        loadSettings();
        initView();
        // Runs before the detail request. With printing off, it shows a notice but the detail is
        // still fetched.
        onClose();
        orderRequest.fetchOrderDetail(orderId);
    }

    // 补打
    private void onClose() {
        if (printEnabled) {
            // Creates the manager only once, even if this runs again.
            if (printManager == null) {
                printManager = new PrintManager(this);
                printManager.setListener(this);
            }
        } else {
            onError("打印功能未开启");
        }
    }

    private void loadSettings() {
        printEnabled = PreferenceUtils.getBoolean(this, "setting", "issupport_printer", true);
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void initView() {
        //topview设置
        topviewOrderdetail.setTitleText("收款详情");
        topviewOrderdetail.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestPrint() {
        // Uses the order number from the loaded detail, so this relies on the detail reply having
        // arrived.
        printRequest.printOrder(orderRequest.orderData.getOrderSn());
    }

    @OnClick(R.id.tv_detail_print)
    public void onClick() {
        // The guard checks printResult's order_sn, not orderData; an empty value ignores the tap.
        if (!TextUtils.isEmpty(orderRequest.printResult.getOrder_sn())) {
            requestPrint();
        }
    }

    @Override
    public void setImages(ImageView ivPrinter, ImageView ivArrow) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printManager != null) {
            printManager.reset();
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/cashier/quickpay/order/detail":
                if (status.getSucceed() == 1) {
                    final StoreOrder orderData = orderRequest.orderData;
                    // The amount due is the discount and the paid order amount combined with
                    // ArithmeticUtil.add, rather than a plain double sum.
                    double shouldPay = ArithmeticUtil.add(orderData.getTotalDiscount(), orderData.getOrderAmount());
                    tvShouldPay.setText(PriceUtils.appendPrice("￥", "" + shouldPay));
                    tvOrderSn.setText(orderData.getOrderSn());
                    tvPayName.setText(orderData.getPayName());
                    tvPayTime.setText(orderData.getFormatedAddTime());
                    tvCashierName.setText(orderData.getCashierName());
                    tvRealPay.setText(orderData.getFormatedOrderAmount());
                    tvDiscountFee.setText(orderData.getFormatedTotalDiscount());
                    // Shows the raw double, for example 8.0 as "8.0", unlike the formatted amounts
                    // above.
                    tvMoneyPaid.setText(String.valueOf(orderData.getOrderAmount()));
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/cashier/notify/printmachine/print":
                if (status.getSucceed() == 1) {
                    // onError also shows this success notice.
                    onError("打印请求成功");
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrintStart() {
        isLoading = true;
    }

    @Override
    public void onPrintSuccess() {
        isLoading = false;
    }

    @Override
    public void onPrintFailed() {

    }

    @Override
    public void onPrintResult(int code, String message) {
        // Any print result message is shown to the user as is.
        onError(message);
    }
}
