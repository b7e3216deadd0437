/*
 * Shows one refund, picked by the refund number passed in the intent, and lets the user print it
 * or show and hide its goods list. onCreate binds the views and registers the activity as listener
 * on a RefundRequest and a PrintOrderApi. It then reads the printer setting and refund number,
 * builds the views and the PrintManager, and asks for the refund detail. Results return through
 * onResult, which tells requests apart by path and fills the views from
 * refundManager.refundDetail. Print and goods-list clicks meet in onClick, and PrintManager
 * callbacks flip a flag or show messages through onError.
 */
package com.telnotix.module.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.PrintOrderApi;
import com.telnotix.component.api.RefundRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.model.REFUND_DETAIL;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.refund.adapter.RefundGoodsListAdapter;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 售后详情
 */
public class RefundDetailActivity extends BaseActivity implements PrintListener, ApiCallback {

    @BindView(R.id.topview_orderdetail)
    TelnoTixTopView topviewOrderdetail;

    @BindView(R.id.tv_money_paid)
    TextView tvMoneyPaid;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_discount_fee)
    TextView tvDiscountFee;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_cashier_name)
    TextView tvCashierName;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.iv_goods_list_toggle)
    ImageView ivGoodsListToggle;
    @BindView(R.id.checkorder_listview)
    MyListView checkorderListview;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    @BindView(R.id.tv_refund_sn)
    TextView tvRefundSn;
    @BindView(R.id.tv_refund_pay)
    TextView tvRefundPay;
    @BindView(R.id.tv_pay_tax_fee)
    TextView tvPayTaxFee;
    @BindView(R.id.ll_pay_tax_fee)
    LinearLayout llPayTaxFee;

    /**
     * Sends the detail request and also holds the latest refundDetail and printResult, which
     * onResult and onClick read back.
     */
    private RefundRequest refundManager;
    private PrintOrderApi refundPrinter;

    private RefundGoodsListAdapter goodsAdapter;

    /**
     * The same list instance is handed to goodsAdapter, so it is refilled in place rather than
     * replaced.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();
    private boolean goodsListExpanded = false;

    private boolean printerSupported;
    private PrintManager printManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_refund_detail);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        refundManager = new RefundRequest(this);
        refundManager.addListener(this);

        refundPrinter = new PrintOrderApi(this);
        refundPrinter.addListener(this);

        // Order matters: initData sets printerSupported, which onClose reads, and refundSn, which
        // the load below sends. initView creates goodsAdapter before any result can reach
        // onResult.
        initData();
        initView();
        onClose();

        refundManager.loadRefundDetail(refundSn);

    }

    /**
     * Creates the PrintManager once, only when the printer setting is on. When the setting is off,
     * a message goes out through onError instead.
     */
    private void onClose() {
        if (printerSupported) {
            if (printManager == null) {
                printManager = new PrintManager(this);
                printManager.setListener(this);
            }
        } else {
            onError("打印功能未开启");
        }
    }

    private String refundSn;

    private void initData() {
        // Defaults to true when the preference has never been written.
        printerSupported = PreferenceUtils.getBoolean(this, "setting", "issupport_printer", true);

        Intent intent = getIntent();
        // Null if the caller put no "refund_sn" extra; it is passed to loadRefundDetail as is.
        refundSn = intent.getStringExtra("refund_sn");
    }

    @Override
    public void initView() {
        topviewOrderdetail.setTitleText("退款详情");
        topviewOrderdetail.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter wraps goodsList itself, so onResult only has to change the list and call
        // notifyDataSetChanged.
        goodsAdapter = new RefundGoodsListAdapter(this, goodsList);
        checkorderListview.setAdapter(goodsAdapter);

    }

    /**
     * 打印售后订单
     */
    private void printRefund() {
        // Prints by the refund number from the loaded detail, so the detail request must have
        // completed first.
        refundPrinter.printOrder(refundManager.refundDetail.getRefund_sn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printManager != null) {
            // Only reset when onClose actually created the manager.
            printManager.reset();
        }
    }


    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Requests are told apart by API path; results for any other path are ignored.
        if (path.equals("admin/cashier/orders/refund/detail")) {
            if (status.getSucceed() == 1) {

                REFUND_DETAIL refundDetail = refundManager.refundDetail;
                // clear plus addAll keeps the list instance the adapter was built with.
                goodsList.clear();
                goodsList.addAll(refundDetail.getGoods_list());
                goodsAdapter.notifyDataSetChanged();

                tvGoodsNumber.setText(String.valueOf(refundDetail.getGoods_number()));

                // The amount due is the amount paid plus the total discount. For example, 90.0
                // paid and 10.0 discount give 100.0, which is joined to a string as "100.0" and
                // shown with the "￥" prefix.
                double shouldPay = ArithmeticUtil.add(refundDetail.getMoney_paid_amount(), refundDetail.getTotal_discount());
                tvShouldPay.setText(PriceUtils.appendPrice("￥", shouldPay + ""));

                tvRefundSn.setText(refundDetail.getRefund_sn());
                tvPayName.setText(refundDetail.getPay_name());
                tvRefundStatus.setText(refundDetail.getLabel_refund_status());
                // The cashier shown is the logged-in admin user, not a field of the refund record.
                tvCashierName.setText(app.getAdminUser().getUsername());
                tvRealPay.setText(refundDetail.getFormatted_money_paid_amount());
                tvDiscountFee.setText(refundDetail.getFormatted_total_discount());
                // Shows the raw refund total through String.valueOf, while tvRefundPay below shows
                // the server-formatted text of the same amount.
                tvMoneyPaid.setText(String.valueOf(refundDetail.getRefund_total_amount()));
                tvRefundPay.setText(refundDetail.getFormatted_refund_total_amount());

                // Exact comparison: the fee row is hidden only when the fee is exactly 0.0, and
                // any other value shows it with the formatted fee.
                if (refundDetail.getPay_fee() == 0.0) {
                    llPayTaxFee.setVisibility(View.GONE);
                } else {
                    llPayTaxFee.setVisibility(View.VISIBLE);
                    tvPayTaxFee.setText(refundDetail.getFormatted_pay_fee());
                }

                // The member info block is hidden on every successful load.
                llUserInfo.setVisibility(View.GONE);

            } else {
                onError(status.getErrorDesc());
            }

        } else if (path.equals("admin/cashier/notify/printmachine/print")) {
            // Both outcomes of a print request are shown as a message through onError, success
            // included.
            if (status.getSucceed() == 1) {
                onError("打印请求成功");
            } else {
                onError(status.getErrorDesc());
            }
        }
    }

    @OnClick({R.id.tv_detail_print, R.id.ll_goods_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_print:

                // Printing goes ahead only when printResult carries a non-empty order number. It
                // is then refused while the refund status is "await_check", with a message
                // instead.
                if (!TextUtils.isEmpty(refundManager.printResult.getOrder_sn())) {
                    if (refundManager.refundDetail.getRefund_status().equals("await_check")) {
                        onError("退单审核中");
                    } else {
                        printRefund();
                    }
                }
                break;
            case R.id.ll_goods_part:

                // Toggles only when there are goods. A visible list is hidden and the arrow set to
                // up; a hidden list is shown and the arrow set to down.
                if (goodsList.size() > 0) {
                    if (llGoodsList.getVisibility() == View.VISIBLE) {
                        llGoodsList.setVisibility(View.GONE);
                        ivGoodsListToggle.setImageResource(R.drawable.icon_arrow_up);
                    } else {
                        llGoodsList.setVisibility(View.VISIBLE);
                        ivGoodsListToggle.setImageResource(R.drawable.icon_arrow_down);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setImages(ImageView imageView, ImageView imageView2) {

    }

    @Override
    public void onPrintStart() {
        // Set true when a print starts and false on success. onPrintFailed leaves it unchanged, so
        // it stays true after a failed print.
        goodsListExpanded = true;
    }

    @Override
    public void onPrintSuccess() {
        goodsListExpanded = false;
    }

    @Override
    public void onPrintResult(int code, String message) {
        // Printer result messages reach the user through onError whatever the code is.
        onError(message);
    }

    @Override
    public void onPrintFailed() {

    }

}
