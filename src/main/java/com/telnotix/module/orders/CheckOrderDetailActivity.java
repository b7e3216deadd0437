/*
 * Shows one order for verification and lets the cashier open a check dialog, expand the goods list
 * and print the order. onCreate builds three request helpers that all report to onResult. It then
 * reads the order id, the verify code and the print setting, prepares the goods list and requests
 * the order detail. When the detail path succeeds, onResult fills every view from
 * detailPresenter.order, and after a successful check it asks for the detail again so the status
 * refreshes. goodsList is shared with its adapter and refilled in place, and print progress comes
 * back through the PrintListener methods.
 */
package com.telnotix.module.orders;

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
import com.telnotix.component.api.OrderCheckRequest;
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
import com.telnotix.module.orders.view.CheckOrderDialog;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 订单验单的详情页
 */
public class CheckOrderDetailActivity extends BaseActivity implements ViewEventHelper.ApiCallback, PrintListener {

    @BindView(R.id.topview_orderdetail)
    TelnoTixTopView topviewOrderdetail;
    @BindView(R.id.tv_money_paid)
    TextView tvMoneyPaid;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    @BindView(R.id.tv_is_check)
    TextView tvIsCheck;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.iv_goods_list_toggle)
    ImageView ivGoodsListToggle;
    @BindView(R.id.checkorder_listview)
    MyListView checkorderListview;
    @BindView(R.id.ll_cashier_name)
    LinearLayout llCashierName;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsList;
    @BindView(R.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R.id.tv_discount_fee)
    TextView tvDiscountFee;
    @BindView(R.id.tv_checkorder_check)
    TextView tvCheckorderCheck;
    @BindView(R.id.tv_cashier_name)
    TextView tvCashierName;
    @BindView(R.id.tv_pay_tax_fee)
    TextView tvPayTaxFee;
    @BindView(R.id.ll_pay_tax_fee)
    LinearLayout llPayTaxFee;
    @BindView(R.id.ll_goods_part)
    LinearLayout llGoodsPart;              //商品详情按钮可以点开商品列表

    @BindView(R.id.tv_detail_print) TextView tvDetailPrint;//打印

    /**
     * Each request helper reports back to this activity through onResult, which tells the
     * responses apart by their API path.
     */
    private OrderPaymentApi detailPresenter;
    /**
     * Posts the check request; its reply arrives in onResult under "admin/order/check".
     */
    private OrderCheckRequest checkPresenter;
    /**
     * Read from preferences and true when the setting was never stored; it decides whether a
     * PrintManager is created.
     */
    private boolean printSupported;
    /**
     * Stays null when printing is switched off, which is why onDestroy tests it before calling
     * reset.
     */
    private PrintManager printer;
    private PrintOrderApi printPresenter;

    /**
     * The adapter holds this same list, so responses refill it with clear and addAll instead of
     * replacing it.
     */
    private ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<ORDER_GOODS_LIST>();
    private OrderGoodsListAdapter goodsAdapter;

    /**
     * Both values come from intent extras and are null when the caller did not pass them.
     */
    private String orderId;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_checkorder_detail);
        // Binding must follow setContentView, since the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();


        detailPresenter = new OrderPaymentApi(this);
        detailPresenter.addListener(this);

        checkPresenter = new OrderCheckRequest(this);
        checkPresenter.addListener(this);

        printPresenter = new PrintOrderApi(this);
        printPresenter.addListener(this);

        // The order of these steps matters. initIntentData sets printSupported before onClose
        // reads it, and it sets orderId before the detail request. initView creates goodsAdapter
        // before any detail response can refill it.
        initIntentData();
        initView();
        onClose();
        detailPresenter.getOrderDetail(orderId);

    }

    /**
     * Creates the PrintManager at most once and only when printing is enabled; otherwise it shows
     * a notice that printing is off.
     */
    private void onClose() {

        if (printSupported) {
            if (printer == null) {
                printer = new PrintManager(this);
                printer.setListener(this);
            }
        } else {
            onError("打印功能未开启");
        }

    }

    private void initIntentData() {
        printSupported = PreferenceUtils.getBoolean(CheckOrderDetailActivity.this, "setting", "issupport_printer", true);
        orderId = getIntent().getStringExtra("order_id");
        verifyCode = getIntent().getStringExtra("verify_code");
    }

    @Override
    public void initView() {
        topviewOrderdetail.setTitleText("验单详情");
        topviewOrderdetail.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is given goodsList itself, so later changes to the list show up after
        // notifyDataSetChanged.
        goodsAdapter = new OrderGoodsListAdapter(this, goodsList);
        checkorderListview.setAdapter(goodsAdapter);
    }

    /**
     * A checked order hides the check button and shows the cashier-name row, and an unchecked one
     * does the reverse, so only one of the two is visible at a time.
     */
    private void updateCheckStatus(boolean checked) {
        if (checked) {
            tvIsCheck.setText("已验单");
            tvIsCheck.setTextColor(resources.getColor(R.color.white));
            tvIsCheck.setBackgroundResource(R.drawable.shape_3rad_publicsolid);

            tvCheckorderCheck.setVisibility(View.GONE);
            llCashierName.setVisibility(View.VISIBLE);
        } else {
            tvIsCheck.setText("未验单");
            tvIsCheck.setTextColor(resources.getColor(R.color.new_textColor));
            tvIsCheck.setBackgroundResource(R.drawable.shape_3rad_graysolid);

            tvCheckorderCheck.setVisibility(View.VISIBLE);
            llCashierName.setVisibility(View.GONE);
        }
    }

    /**
     * 打印订单详情
     */
    private void printOrderDetail(){
        // Reads the order number from the last loaded detail, so it relies on a detail response
        // having arrived; the print reply comes back to onResult under the print path.
        printPresenter.printOrder(detailPresenter.order.getOrder_sn());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (printer != null) {
            printer.reset();
        }
    }

    /**
     * A single callback for all three helpers; it picks the response by path and ignores any path
     * it does not know.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/order/check":
                if(status.getSucceed()==1){
                    onError("验单成功");
                    // The detail is fetched again so the status badge, the check button and the
                    // cashier row reflect the new check.
                    detailPresenter.getOrderDetail(orderId);
                }else{
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/orders/detail":
                // On failure the error is shown and the views keep whatever an earlier response
                // put in them.
                if (status.getSucceed() != 1) {
                    onError(status.getErrorDesc());
                    break;
                }
                ORDERS order = detailPresenter.order;            //订单详情
                // A status of 0 shows unchecked and 1 shows checked; any other value leaves the
                // status views as they were.
                if (order.getCheck_status() == 0) {
                    updateCheckStatus(false);
                } else if (order.getCheck_status() == 1) {
                    updateCheckStatus(true);
                }
                // The shared list is refilled, so the adapter sees the new goods once it is
                // notified.
                goodsList.clear();
                goodsList.addAll(detailPresenter.goodsList);
                goodsAdapter.notifyDataSetChanged();


                tvGoodsNumber.setText(String.valueOf(order.getGoods_number()));
                tvShouldPay.setText(order.getFormated_goods_amount());

                tvOrderSn.setText(order.getOrder_sn());
                tvPayName.setText(order.getPay_name());
                tvPayTime.setText(order.getFormated_pay_time());
                tvCashierName.setText(order.getCashier_name());

                // Orders paid from balance show the surplus amounts, and every other pay code
                // shows the money_paid amounts.
                if (order.getPay_code().equals("pay_balance")) {  //余额支付
                    tvRealPay.setText(order.getFormated_surplus());
                    tvMoneyPaid.setText(String.valueOf(order.getSurplus()));
                } else {
                    tvRealPay.setText(order.getFormated_money_paid());
                    tvMoneyPaid.setText(String.valueOf(order.getMoney_paid()));
                }

                // Only an exact 0.00 hides the fee row; any other fee value shows the row with the
                // formatted fee.
                if(order.getPay_fee() == 0.00){
                    llPayTaxFee.setVisibility(View.GONE);
                }else{
                    llPayTaxFee.setVisibility(View.VISIBLE);
                    tvPayTaxFee.setText(order.getFormatted_pay_fee());
                }


                tvVerifyCode.setText(order.getVerify_code());

                // A user_id of 0 hides the member block; otherwise the member name is shown with
                // the phone passed through maskPhone.
                if (order.getUser_id() != 0) {
                    llUserInfo.setVisibility(View.VISIBLE);
                    tvMemberName.setText(order.getUser_name());
                    tvMemberPhone.setText(PriceUtils.maskPhone(order.getMobile()));
                } else {
                    llUserInfo.setVisibility(View.GONE);
                }

                // The discount is the sum of integral money, bonus and discount. For example, 2 +
                // 5 + 1.5 gives 8.5, which is turned into the text "8.5" before appendPrice adds
                // the currency sign.
                double discount_fee = ArithmeticUtil.add(ArithmeticUtil.add(order.getIntegral_money(), order.getBonus()), order.getDiscount());
                tvDiscountFee.setText(PriceUtils.appendPrice("￥", discount_fee + ""));//积分折扣金额

                break;
            case "admin/cashier/notify/printmachine/print":
                if(status.getSucceed()==1){
                    onError("打印请求成功");
                }else{
                    onError(status.getErrorDesc());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Set true when a print starts and false when it succeeds.
     */
    private boolean busy = false;

    @OnClick({R.id.ll_goods_part,R.id.tv_checkorder_check, R.id.tv_detail_print})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkorder_check:   //验单按钮
                // Nothing is asked unless both the verify code and the order id came in with the
                // intent. The dialog shows the loaded order; its confirm sends the check and opens
                // the check-order records.
                if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(orderId)) {
                    new CheckOrderDialog(this, detailPresenter.order, R.layout.dialog_check_order, R.style.EditNumberDialog).show();
                }
                break;
            case R.id.ll_goods_part:  //商品点开按钮
                // The toggle does nothing while the list is empty. Otherwise it flips the goods
                // list between shown and hidden and changes the arrow icon to match.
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
            case R.id.tv_detail_print://打印
                // Printing is requested only when printResult carries a non-empty order number.
                if (!TextUtils.isEmpty(detailPresenter.printResult.getOrder_sn())){
                    printOrderDetail();
                }
                break;


        }
    }

    @Override
    public void onPrintStart() {
        busy = true;
    }

    @Override
    public void onPrintFailed() {
    }

    @Override
    public void onPrintSuccess() {
        busy = false;
    }

    @Override
    public void onPrintResult(int code, final String msg) {
        // The printer's message is shown to the user through the same onError path used for API
        // replies.
        onError(msg);
    }

    @Override
    public void setImages(ImageView firstView, ImageView secondView) {
    }
}
