/*
 * Shows the result screen after a billing, quick pay, recharge or refund payment, filled from a
 * PRINT_RESULT passed in the launching intent. onCreate reads the intent, adapts the views to the
 * pay type and fills the amounts and goods list. It then sets up the local PrintManager when
 * printing is enabled in settings. printOrder sends the order or refund serial to PrintOrderApi
 * and sets the local printer's status to CODE_PRINT_START; results return through onResult and the
 * PrintListener callbacks. Continue, record and back actions route by pay type to the matching
 * screen and finish this one.
 */
package com.telnotix.module.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.PrintOrderApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.model.PRINT_GOODS_LIST;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.module.quickpay.QuickPayRecordActivity;
import com.telnotix.module.refund.RefundRecordActivity;
import com.telnotix.module.shopping.adapter.PrintGoodsListAdapter;
import com.telnotix.module.shopping.view.GuideBindView;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.BaseItem;
import com.telnotix.util.event.ListItem;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener, PrintListener, ApiCallback {

	@BindView(R.id.topview_paycenter)
	TelnoTixTopView topviewPaycenter;
	@BindView(R.id.tv_paysucceed_title)
	TextView tvPaysucceedTitle;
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
	@BindView(R.id.checkorder_no_result)
	ErrorView checkorderNoResult;
	@BindView(R.id.checkorder_listview)
	MyListView checkorderListview;
	@BindView(R.id.ll_goods_list)
	LinearLayout llGoodsList;
	@BindView(R.id.tv_continue)
	TextView tvContinue;
	@BindView(R.id.tv_refund_fee)
	TextView tvRefundFee;
	@BindView(R.id.ll_refund_fee)
	LinearLayout llRefundFee;
	@BindView(R.id.tv_change_fee)
	TextView tvChangeFee;
	@BindView(R.id.ll_change_fee)
	LinearLayout llChangeFee;
	@BindView(R.id.tv_watch_record)
	TextView tvWatchRecord;
	@BindView(R.id.ll_goods_part)
	LinearLayout llGoodsPart;
	@BindView(R.id.tv_pay_tax_fee)
	TextView tvPayTaxFee;
	@BindView(R.id.ll_pay_tax_fee)
	LinearLayout llPayTaxFee;

	private boolean refreshPending = false;
	private PrintGoodsListAdapter goodsListAdapter;
	private PrintOrderApi printManager;
	private PrintManager printer;
	private GuideBindView printDialog;
	boolean needGuide = true;
	/**
	 * The adapter built in initView holds this same list, so fillData refills it in place and
	 * notifies rather than replacing it.
	 */
	private ArrayList<PRINT_GOODS_LIST> goodsList = new ArrayList<PRINT_GOODS_LIST>();
	private PRINT_RESULT printResult = new PRINT_RESULT();

	/**
	 * Chooses the layout variant, the print serial, and where continue, record and back lead;
	 * values other than the four TYPE_ constants leave those switches doing nothing.
	 */
	private int payType = TYPE_BILLING;/** 支付类型 **/
	private int continueType = 1002;/** 点击继续的类型 **/
	private String payCode;/** 支付方式代码 **/
	public static final int TYPE_BILLING = 1001;
	public static final int TYPE_QUICK_PAY = 1002;
	public static final int TYPE_RECHARGE = 1003;
	public static final int TYPE_REFUND = 1004;
	/**
	 * Read from the 'issupport_printer' setting, true when unset. When false, no PrintManager is
	 * created and the print button only shows a toast.
	 */
	boolean supportPrinter;
	/**
	 * Gates the print button so a second tap is ignored until onResult for the print method
	 * or onPrintFailed sets this back to true.
	 */
	boolean printReady = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		EventBus.getDefault().register(this);
		setContentView(R.layout.act_paysucceed);
		ButterKnife.bind(this);

		printManager = new PrintOrderApi(this);
		// Registers this activity as a listener of the print API; onResult picks out the print
		// path.
		printManager.addListener(this);

		// readIntent must run before initView, which switches on payType and uses printResult's
		// order sn. initView must run before fillData, which notifies the adapter that initView
		// creates.
		readIntent();

		initView();
		fillData();

		printIfSupported();
	}

	/**
	 * The automatic print on open runs once the local printer has connected (onPrintStart). It
	 * does not clear printReady, so the print button stays usable during it.
	 */
	private void printIfSupported() {
		if(supportPrinter){
			printer = new PrintManager(this);
			printer.setPrintResult(printResult);
			printer.setListener(this);
		}else {
			onError("打印功能未开启");
		}
	}

	private void printOrder() {
		// The cloud printer prints a refund by refund serial and every other type by order serial;
		// the local printer prints the receipt.
		switch (payType) {
		case TYPE_BILLING:
		case TYPE_QUICK_PAY:
		case TYPE_RECHARGE:
			printManager.printOrder(printResult.getOrder_sn());
			break;
		case TYPE_REFUND:
			printManager.printOrder(printResult.getRefund_sn());
			break;
		}
		// Runs even when payType matched no case and nothing was sent. It needs the PrintManager
		// from printIfSupported, which onClick guarantees by checking supportPrinter first.
		printer.setStatus(PrintManager.CODE_PRINT_START);
	}

	@Override
	public void initView() {

		topviewPaycenter.setTitleText("支付中心");
		// Each case fixes the continue button text, whether the record link and goods section
		// show, and continueType; refund hides continue altogether and reveals the refund row.
		switch (payType) {
		case TYPE_BILLING:
			tvContinue.setText("继续开单");
			tvWatchRecord.setVisibility(View.VISIBLE);
			continueType = 1002;
			// 绑定导购员: the order is named by its sn, which is what this screen has
			printDialog = new GuideBindView(this, R.layout.dialog_bind_guide, R.style.EditNumberDialog,
					printResult.getOrder_sn());
			printDialog.show();
			break;
		case TYPE_QUICK_PAY:
			tvContinue.setText("继续收款");
			tvWatchRecord.setVisibility(View.VISIBLE);
			continueType = 1002;
			llGoodsPart.setVisibility(View.GONE);
			break;
		case TYPE_RECHARGE:
			tvPaysucceedTitle.setText("充值成功");
			tvContinue.setText("继续充值");
			tvWatchRecord.setVisibility(View.GONE);
			llGoodsPart.setVisibility(View.GONE);
			continueType = 1002;
			break;
		case TYPE_REFUND:
			topviewPaycenter.setTitleText("退款");
			tvPaysucceedTitle.setText("退款成功");
			llGoodsPart.setVisibility(View.GONE);
			tvContinue.setVisibility(View.GONE);
			llRefundFee.setVisibility(View.VISIBLE);
			tvWatchRecord.setVisibility(View.VISIBLE);
			continueType = 1005;
			break;
		}

		// The header back arrow takes the same route as the hardware back key.
		topviewPaycenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});

		goodsListAdapter = new PrintGoodsListAdapter(this, goodsList);
		checkorderListview.setAdapter(goodsListAdapter);
	}

	private void readIntent() {

		EventBus.getDefault().post(new ListItem("PAY_SUCCEED"));
		Intent intent = getIntent();
		payType = intent.getIntExtra("pay_type", TYPE_BILLING);
		payCode = intent.getStringExtra("pay_code");
		printResult = (PRINT_RESULT) intent.getSerializableExtra("pay_print");

		/** 是否存在打印机 **/
		supportPrinter = getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("issupport_printer",
				true);
	}

	public void fillData() {

		// Without a print result, every view keeps its layout text.
		if (printResult == null) return;

		// An exception at any step is only printed, so views after the failing call keep their
		// previous content.
		try {
			goodsList.clear();
			goodsList.addAll(printResult.getGoods_list());
			goodsListAdapter.notifyDataSetChanged();

			tvGoodsNumber.setText(String.valueOf(printResult.getTotal_goods_number()));
			tvShouldPay.setText(printResult.getFormatted_total_goods_amount());
			tvOrderSn.setText(printResult.getOrder_sn());

			tvPayName.setText(printResult.getPay_name());
			tvPayTime.setText(printResult.getPay_time());

			tvCashierName.setText(printResult.getCashier_name());

			tvRealPay.setText(printResult.getFormatted_money_paid());

			// tvMoneyPaid shows the raw number, while tvRealPay shows the server-formatted string.
			tvMoneyPaid.setText(String.valueOf(printResult.getMoney_paid()));

			// Change is shown only for 'pay_cash': cash handed over minus the amount paid,
			// formatted to two decimals behind ￥. Other methods hide the row and reset its text to
			// ￥0.00.
			if (payCode.equals("pay_cash")) {
				llChangeFee.setVisibility(View.VISIBLE);
				tvChangeFee
						.setText("￥" + PriceUtils.formatTwoDecimals(ArithmeticUtil.subtract(printResult.getCash_paid(), printResult.getMoney_paid())));
			} else {
				llChangeFee.setVisibility(View.GONE);
				tvChangeFee.setText("￥0.00");
			}

			// The fee row hides when either the formatted text is empty or the numeric fee is
			// exactly 0.0, so a non-empty formatted fee with pay_fee 0.0 still hides it.
			if (TextUtils.isEmpty(printResult.getFormatted_pay_fee()) || printResult.getPay_fee() == 0.0) {
				llPayTaxFee.setVisibility(View.GONE);
			} else {
				llPayTaxFee.setVisibility(View.VISIBLE);
				tvPayTaxFee.setText(printResult.getFormatted_pay_fee());
			}

			tvRefundFee.setText(printResult.getFormatted_refund_total_amount());

			if (printResult.getUser_info() != null) {
				llUserInfo.setVisibility(View.VISIBLE);
				tvMemberName.setText(printResult.getUser_info().getUser_name());
				tvMemberPhone.setText(PriceUtils.maskPhone(printResult.getUser_info().getMobile()));
			} else {
				llUserInfo.setVisibility(View.GONE);
			}
			tvDiscountFee.setText(printResult.getFormatted_total_discount());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		super.onResult(path, body, status, config);
		// Only the cloud print request is handled here, and its reply re-enables printing whether
		// it succeeded or not. Either outcome's message goes to onError: succeed 1 gives the fixed
		// success text, anything else the server's error description.
		if (path.equals("admin/cashier/notify/printmachine/print")) {
			printReady = true;
			if (status.getSucceed() == 1) {
				onError("打印请求成功");
			} else {
				onError(status.getErrorDesc());
			}
		}
	}

	@Override
	@OnClick({ R.id.ll_goods_part, R.id.tv_continue, R.id.tv_watch_record, R.id.tv_detail_print })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_goods_part:
			// With an empty goods list the toggle does nothing. Otherwise it flips llGoodsList,
			// showing the up arrow when the list is hidden and the down arrow when shown.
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

		case R.id.tv_continue:
			goBack();
			break;
		case R.id.tv_watch_record:
			openRecord();
			break;

		case R.id.tv_detail_print:
			if (!printReady) return;
			if (supportPrinter) {
				// printReady is cleared only when printing is on, so with printing off each tap
				// just shows the toast again.
				printReady = false;
				printOrder();
			} else {
				TelnoTixToast.makeText(this, "您已关闭打印机功能", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 打开记录 **/
	private void openRecord() {
		// Billing goes to the orders record with CLEAR_TOP and order_type 'billing', and recharge
		// has no record screen and only finishes. Every listed case finishes this screen.
		switch (payType) {
		case TYPE_BILLING:
			Intent intent = new Intent(this, OrdersRecordActivity.class);
			intent.putExtra("order_type", "billing");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
			break;
		case TYPE_QUICK_PAY:
			startActivity(new Intent(this, QuickPayRecordActivity.class));
			finish();
			break;
		case TYPE_RECHARGE:
			finish();
			break;
		case TYPE_REFUND:
			startActivity(new Intent(this, RefundRecordActivity.class));
			finish();
			break;
		}
	}

	private void goBack() {

		// Billing and quick pay reopen their entry screen with IS_PAY_SUCCEED true and
		// FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance; recharge
		// and refund just finish. An unknown payType does neither, and since onKeyDown returns
		// true, the back key then leaves the screen open.
		switch (payType) {
		case TYPE_BILLING:
			Intent intent = new Intent(this, ShopGoodsActivity.class);
			intent.putExtra("IS_PAY_SUCCEED", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case TYPE_QUICK_PAY:
			Intent intent0 = new Intent(this, QuickPayFragActivity.class);
			intent0.putExtra("IS_PAY_SUCCEED", true);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			finish();
			break;
		case TYPE_RECHARGE:
			finish();
			break;
		case TYPE_REFUND:
			finish();
			break;
		}
	}

	@Subscribe
	public void onEvent(BaseItem event) {
		String item = event.getMessage();
		// the result of this check is not used; any event clears the flag
		item.equals("guide_bind_succeed");
		needGuide = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through goBack instead of a plain finish. Other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super keeps EventBus events from reaching the activity during or
		// after teardown.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPrintStart() {
		// Set while a local print is under way and cleared in onPrintSuccess; onPrintFailed leaves
		// it set.
		refreshPending = true;
		// printOrder is called 300 ms after the printer connects, on the thread that created this
		// Handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				printOrder();
			}
		}, 300);
	}

	@Override
	public void onPrintSuccess() {
		refreshPending = false;
	}

	@Override
	public void onPrintFailed() {
		// Re-enables the print button after a local failure; onPrintSuccess does not, leaving that
		// to onResult.
		printReady = true;
	}

	/**
	 * This PrintListener callback, like setImages below it, takes no action here.
	 */
	@Override
	public void onPrintResult(int code, String message) {

	}

	@Override
	public void setImages(ImageView imageView, ImageView imageView1) {

	}

}
