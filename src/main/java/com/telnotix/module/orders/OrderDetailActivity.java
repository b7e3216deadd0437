/*
 * Shows the details of one paid order and lets the user print it, refund it or fold its goods
 * list. onCreate reads the order id, pay type and printer setting, prepares the views, then asks
 * OrderPaymentApi for the order. The reply arrives in onResult, which is keyed by request path and
 * copies orderRequest.order and orderRequest.goodsList into the views. The print button sends the
 * order serial through PrintOrderApi, whose reply also comes back through onResult. A PrintManager
 * is kept only when printing is enabled; its callbacks drive the loading flag, and it is reset in
 * onDestroy.
 */
package com.telnotix.module.orders;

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
import com.telnotix.component.api.OrderPaymentApi;
import com.telnotix.component.api.PrintOrderApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.model.ORDERS;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.adapter.OrderGoodsListAdapter;
import com.telnotix.module.refund.RefundActivity;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * Shows one paid order, loaded by order id. It receives both API responses through onResult
 * and the printer events through the PrintListener callbacks.
 */
public class OrderDetailActivity extends BaseActivity implements PrintListener, ViewEventHelper.ApiCallback {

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
    @BindView(R.id.tv_refund)
    TextView tvRefund;

    public static final int PAY_TYPE_ONLINE = 1001;
    public static final int PAY_TYPE_OFFLINE = 1002;
    @BindView(R.id.tv_pay_tax_fee)
    TextView tvPayTaxFee;
    @BindView(R.id.ll_pay_tax_fee)
    LinearLayout llPayTaxFee;
    private OrderPaymentApi orderRequest;//订单请求
    private PrintOrderApi printRequest;//打印订单请求


    private String orderId;//订单id  根据订单id  将已支付的详细查询出来
    private ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();
    private OrderGoodsListAdapter goodsListAdapter;//商品列表


    /**
     * Set true by onPrintStart and false by onPrintSuccess or onPrintFailed, so it is true only
     * while a print reported by printerManager is running.
     */
    private boolean loading = false;
    private int payType = PAY_TYPE_ONLINE;
    private boolean printEnabled; // 设置条件

    /**
     * Created only by initPrinter and only when printing is enabled, so it stays null otherwise
     * and onDestroy checks for that.
     */
    private PrintManager printerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        // Binding must come before initView and before any reply, since both write to the bound
        // fields.
        ButterKnife.bind(this);

        PushAgent.getInstance(this).onAppStart();

        orderRequest = new OrderPaymentApi(this);
        orderRequest.addListener(this);
        printRequest = new PrintOrderApi(this);
        printRequest.addListener(this);

        // Extras are read before initView and initPrinter because those read payType and
        // printEnabled.
        readIntentExtras(); // 获取intent传值
        initView();

        initPrinter();

        // Sent last, after both listeners are registered, so the reply reaches onResult and fills
        // views that already exist.
        orderRequest.getOrderDetail(orderId);

    }

    private void initPrinter() {
        // When printing is disabled no manager is made and onError is called with a notice
        // instead; the null check keeps a repeated call from creating a second manager.
        if (printEnabled) {
            if (printerManager == null) {
                printerManager = new PrintManager(this);
                printerManager.setListener(this);
            }
        } else {
            onError("打印功能未开启");
        }
    }


    /**
     * 读取intent提交过来的数据
     */
    private void readIntentExtras() {
        // The printer preference defaults to true, so printing counts as enabled until the setting
        // is stored as false.
        printEnabled = PreferenceUtils.getBoolean(this, "setting", "issupport_printer", true);
        orderId = getIntent().getStringExtra("order_id");
        payType = getIntent().getIntExtra("pay_type", PAY_TYPE_ONLINE);

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        topviewOrderdetail.setTitleText("订单详情");
        topviewOrderdetail.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        goodsListAdapter = new OrderGoodsListAdapter(OrderDetailActivity.this, goodsList);
        checkorderListview.setAdapter(goodsListAdapter);

        // Only the two known pay types change the refund button; any other value leaves it as the
        // layout defines it, and a missing pay_type falls back to online.
        switch (payType) {
            case PAY_TYPE_ONLINE:
                tvRefund.setVisibility(View.VISIBLE);
                break;
            case PAY_TYPE_OFFLINE:
                tvRefund.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }


    /**
     * 打印
     */
    private void printOrder() {
        // Uses the serial of the loaded order, so it needs the detail reply to have set
        // orderRequest.order first.
        printRequest.printOrder(orderRequest.order.getOrder_sn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printerManager != null) {
            printerManager.reset();
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // Responses are routed by path, which must match the path each API sends.
        if (path.equals("admin/orders/detail")) {
            // On success the list is refilled in place, since the adapter holds this same
            // goodsList instance, and then the adapter is notified.
            if (status.getSucceed() == 1) {
                ORDERS order = orderRequest.order;
                goodsList.clear();
                goodsList.addAll(orderRequest.goodsList);
                goodsListAdapter.notifyDataSetChanged();

                tvGoodsNumber.setText(String.valueOf(order.getGoods_number()));
                tvShouldPay.setText(order.getFormated_goods_amount());
                tvOrderSn.setText(order.getOrder_sn());
                tvPayName.setText(order.getPay_name());
                tvPayTime.setText(order.getFormated_pay_time());
                tvCashierName.setText(order.getCashier_name());

                // Balance payments show the surplus fields as the paid amount; every other pay
                // code uses money_paid.
                if (order.getPay_code().equals("pay_balance")) {//余额支付
                    tvRealPay.setText(order.getFormated_surplus());
                    tvMoneyPaid.setText(String.valueOf(order.getSurplus()));
                } else {//其余情况
                    tvRealPay.setText(order.getFormated_money_paid());
                    tvMoneyPaid.setText(String.valueOf(order.getMoney_paid()));
                }


                // A pay fee of exactly 0.0 hides the fee row; any other value, e.g. 1.2, shows it
                // with the formatted fee.
                if (order.getPay_fee() == 0.0) {
                    llPayTaxFee.setVisibility(View.GONE);
                } else {
                    llPayTaxFee.setVisibility(View.VISIBLE);
                    tvPayTaxFee.setText(order.getFormatted_pay_fee());
                }


                // A user id of 0 hides the member row; any other id shows the name and the phone
                // passed through PriceUtils.maskPhone.
                if (order.getUser_id() != 0) {
                    llUserInfo.setVisibility(View.VISIBLE);
                    tvMemberName.setText(order.getUser_name());
                    tvMemberPhone.setText(PriceUtils.maskPhone(order.getMobile()));
                } else {
                    llUserInfo.setVisibility(View.GONE);
                }


                // The discount shown is integral_money plus bonus plus discount, summed with
                // ArithmeticUtil.add; e.g. 2.0, 5.0 and 1.5 give 8.5, which goes to appendPrice as
                // the string "8.5" along with the currency symbol.
                double discountAmount = ArithmeticUtil.add(ArithmeticUtil.add(order.getIntegral_money(), order.getBonus()), order.getDiscount());
                tvDiscountFee.setText(PriceUtils.appendPrice("\uffe5", discountAmount + ""));


            } else {
                onError(status.getErrorDesc());
            }
        } else if (path.equals("admin/cashier/notify/printmachine/print")) {
            // The print request's reply is reported through onError in both outcomes: a fixed
            // message on success and the server's error description on failure.
            if (status.getSucceed() == 1) {
                onError("打印请求成功");
            } else {
                onError(status.getErrorDesc());
            }
        }
    }

    @Override
    public void onPrintStart() {
        loading = true;
    }

    @Override
    public void onPrintSuccess() {
        loading = false;
    }

    @Override
    public void onPrintFailed() {
        loading = false;
    }

    @Override
    public void onPrintResult(final int code, String msg) {
        // The printer's message is passed to onError; code does not affect what is shown.
        onError(msg);
    }

    @OnClick({R.id.tv_detail_print, R.id.tv_refund, R.id.ll_goods_part})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_print:
                // Printing goes ahead only when orderRequest.printResult carries a non-empty order
                // serial; TextUtils.isEmpty treats null and an empty string alike.
                if (!TextUtils.isEmpty(orderRequest.printResult.getOrder_sn())) {
                    printOrder();
                }
                break;
            case R.id.tv_refund:
                // Refund needs the loaded order, so taps before the detail reply do nothing; this
                // activity finishes once RefundActivity is started.
                if (orderRequest.order != null) {
                    Intent intent = new Intent(this, RefundActivity.class);
                    intent.putExtra("order", orderRequest.order);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.ll_goods_part:
                // With no goods loaded the tap is ignored; otherwise the list's visibility flips
                // and the arrow icon follows, e.g. a visible list becomes hidden and shows the up
                // arrow.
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
        }
    }

    public void onClose() {

    }

    @Override
    public void setImages(ImageView backImage, ImageView closeImage) {

    }

}
