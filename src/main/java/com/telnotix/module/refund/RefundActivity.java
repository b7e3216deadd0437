/*
 * Lets a cashier refund a paid order received as the serializable "order" extra. Its paid amount
 * caps the refund: the surplus for balance-paid orders, otherwise the money paid. Its pay code
 * decides which of the cash, online and balance options can be chosen. The keyboard reports text
 * that is divided by 100 into an amount. On submit, online refunds for three listed terminal pay
 * codes go through PayPrinterHelper, which comes back through onRefundSucceeded. Everything else
 * goes to RefundRequest.applyRefund. onResult handles the API replies, and the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.telnotix.module.refund;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.RefundRequest;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayPrinterHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ORDERS;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundActivity extends BaseActivity implements KeyboardActionListener, ApiResultListener, ApiCallback{
	@BindView(R.id.topview_refund)
	TelnoTixTopView topviewRefund;
	@BindView(R.id.tv_refund_online)
	TextView tvRefundOnline;
	@BindView(R.id.tv_refund_cash)
	TextView tvRefundCash;
	@BindView(R.id.tv_refund_yue)
	TextView tvRefundYue;
	@BindView(R.id.tv_should_pay)
	TextView tvShouldPay;
	@BindView(R.id.iv_can_input)
	ImageView ivCanInput;
	@BindView(R.id.tv_refund_fee)
	TextView tvRefundFee;
	@BindView(R.id.keyboard_view)
	TelnoTixKeyboardView keyboardView;

	/**
	 * Created lazily by showProgress and reused on later calls.
	 */
	LoadingDialog progressDialog;

	/**
	 * Refund cap set by readOrderFromIntent; onTextChanged clamps the typed amount to it and the
	 * online option preloads it.
	 */
	private double paidAmount;
	/**
	 * Sent unchanged to applyRefund; setupRefundOptions and onClick only ever assign one of the
	 * three values that refreshRefundType switches on.
	 */
	private String refundType = "original"; // cash: 现金 original: 在线 balance: 余额
	/**
	 * The keyboard value divided by 100, recomputed on every text change and again on submit.
	 */
	private double refundAmount = 0.0;
	private RefundRequest refundApi;
	private PayPrinterHelper paymentManager;
	/**
	 * Replaced by readOrderFromIntent, which sets it to null when the intent has no "order" extra.
	 */
	private ORDERS order = new ORDERS();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_refund);
		// Must run before initView, which uses the bound fields.
		ButterKnife.bind(this);

		// Matched by unregister in onDestroy; onEvent receives the posted ListItem events.
		EventBus.getDefault().register(this);

		refundApi = new RefundRequest(this);
		refundApi.addListener(this);

		paymentManager = new PayPrinterHelper(this);
		paymentManager.setListener(this);

		// When the extra is missing, readOrderFromIntent has already shown an error and called
		// finish, so initView is skipped and setupRefundOptions never sees a null order.
		readOrderFromIntent(getIntent());
		if (order == null) {
			return;
		}
		initView();
	}

	public void readOrderFromIntent(Intent data) {
		order = (ORDERS) data.getSerializableExtra("order");
		if (order != null) {
			// Example: a balance-paid order with surplus 30.0 gets a cap of 30.0 whatever its
			// money paid.
			if (order.getPay_code().equals("pay_balance")) {
				paidAmount = order.getSurplus();
			} else {
				paidAmount = order.getMoney_paid();
			}
		} else {
			onError("订单信息有误");
			finish();
		}


	}

	@Override
	public void initView() {
		topviewRefund.setTitleText("退款操作");
		topviewRefund.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitActivity();
			}
		});
		// paidAmount is already set here, so the header shows the refund cap.
		tvShouldPay.setText(PriceUtils.appendPrice("￥", String.valueOf(paidAmount)));

		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.setEnterAble(true);

		setupRefundOptions(order);
	}

	/**
	 * 设置退款选项
	 * @param order
	 */
	private void setupRefundOptions(ORDERS order) {
		// "pay_cash" enables only cash. "pay_balance" enables cash and balance, and the balance
		// view's grey background is repainted white by refreshRefundType because it is enabled.
		// Any other code enables cash and online, plus balance only when the user id is not 0.
		String pay_code = order.getPay_code();
		switch (pay_code) {
		case "pay_cash":
			tvRefundCash.setEnabled(true);
			tvRefundCash.setBackgroundColor(resources.getColor(R.color.textColorWhite));

			tvRefundOnline.setEnabled(false);
			tvRefundOnline.setBackgroundColor(resources.getColor(R.color.view_color));

			tvRefundYue.setEnabled(false);
			tvRefundYue.setBackgroundColor(resources.getColor(R.color.view_color));

			refundType = "cash";
			break;
		case "pay_balance":
			tvRefundCash.setEnabled(true);
			tvRefundCash.setBackgroundColor(resources.getColor(R.color.textColorWhite));

			tvRefundOnline.setEnabled(false);
			tvRefundOnline.setBackgroundColor(resources.getColor(R.color.view_color));

			tvRefundYue.setEnabled(true);
			tvRefundYue.setBackgroundColor(resources.getColor(R.color.view_color));

			refundType = "balance";
			break;
		default:
			tvRefundCash.setEnabled(true);
			tvRefundCash.setBackgroundColor(resources.getColor(R.color.textColorWhite));

			tvRefundOnline.setEnabled(true);
			tvRefundOnline.setBackgroundColor(resources.getColor(R.color.textColorWhite));

			if (order.getUser_id() != 0) {
				tvRefundYue.setEnabled(true);
				tvRefundYue.setBackgroundColor(resources.getColor(R.color.textColorWhite));
			} else {
				tvRefundYue.setEnabled(false);
				tvRefundYue.setBackgroundColor(resources.getColor(R.color.view_color));
			}
			refundType = "original";
			break;
		}

		// Highlights the chosen default and loads the keyboard for it.
		refreshRefundType();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		paymentManager.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onResult(String path, String body, ApiResult status, final ActionConfig config) {
		switch (path) {
		// Both notify actions come from onRefundSucceeded, one per payment record action. Success
		// shows the print result held by refundApi.
		case "admin/payment/notify/cancel":
		case "admin/payment/notify/refund":
			if (status.getSucceed() == 1) {
				goToPaySucceed(refundApi.printResult);
			} else {
				final CashdeskDialog dialog = new CashdeskDialog(RefundActivity.this, "退款失败", status.getErrorDesc());
				dialog.setMode(CashdeskDialog.MODE_ONE);
				dialog.yesView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			break;
		case "admin/cashier/orders/refund/apply":
			if (status.getSucceed() == 1) {
				goToPaySucceed(refundApi.printResult);
			} else {
				// This error code means the request was accepted but awaits review. The keyboard
				// is cleared, and dismissing the dialog in any way opens RefundRecordActivity and
				// closes this screen.
				if (status.getErrorCodeText().equals("refund_checking")) {
					clearKeyboard();
					final CashdeskDialog dialog = new CashdeskDialog(RefundActivity.this, "退款申请成功", "退款申请已提交，余额会在1-3个\n工作日审核之后退回到您的账户\n请耐心等待！");
					dialog.setMode(CashdeskDialog.MODE_ONE);
					dialog.yesView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							Intent intent = new Intent(RefundActivity.this, RefundRecordActivity.class);
							startActivity(intent);
							finish();
						}
					});
					dialog.show();
				} else {
					final CashdeskDialog dialog = new CashdeskDialog(RefundActivity.this, "退款失败", status.getErrorDesc());
					dialog.setMode(CashdeskDialog.MODE_ONE);
					dialog.yesView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
			break;
		}
	}

	private void goToPaySucceed(PRINT_RESULT result) {
		Intent intent = new Intent(RefundActivity.this, PaySucceedActivity.class);
		intent.putExtra("pay_type", PaySucceedActivity.TYPE_REFUND);
		intent.putExtra("pay_code", "");
		intent.putExtra("pay_print", result);
		startActivity(intent);

		// Finishing removes this screen, so going back from the success screen does not land on a
		// completed refund.
		finish();
	}

	private void clearKeyboard() {
		keyboardView.clear();
	}

	@OnClick({R.id.tv_refund_cash, R.id.tv_refund_online, R.id.tv_refund_yue})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refund_cash:
			refundType = "cash";
			refreshRefundType();
			break;
		case R.id.tv_refund_online:
			refundType = "original";
			refreshRefundType();
			break;
		case R.id.tv_refund_yue:
			refundType = "balance";
			refreshRefundType();
			break;
		}
	}

	/**
	 * First resets all three texts to the normal color and every enabled option to a white
	 * background, then highlights the selected one. Online preloads the full paidAmount and
	 * disables entry, so online refunds are always the full amount. Cash and balance reset the
	 * keyboard to 0 and allow entry, and ivCanInput shows only for cash.
	 */
	private void refreshRefundType() {
		tvRefundOnline.setTextColor(resources.getColor(R.color.new_textColor));
		tvRefundCash.setTextColor(resources.getColor(R.color.new_textColor));
		tvRefundYue.setTextColor(resources.getColor(R.color.new_textColor));
		if (tvRefundCash.isEnabled()) {
			tvRefundCash.setBackgroundColor(resources.getColor(R.color.textColorWhite));
		}
		if (tvRefundOnline.isEnabled()) {
			tvRefundOnline.setBackgroundColor(resources.getColor(R.color.textColorWhite));
		}
		if (tvRefundYue.isEnabled()) {
			tvRefundYue.setBackgroundColor(resources.getColor(R.color.textColorWhite));
		}
		switch (refundType) {
		case "cash":
			tvRefundCash.setTextColor(resources.getColor(R.color.textColorWhite));
			tvRefundCash.setBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
			tvRefundFee.setTextColor(resources.getColor(R.color.public_theme_color_normal));
			keyboardView.setEnterAble(true);
			keyboardView.quickPayEnter(0.0);
			ivCanInput.setVisibility(View.VISIBLE);
			break;
		case "original":
			tvRefundOnline.setTextColor(resources.getColor(R.color.textColorWhite));
			tvRefundOnline.setBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
			tvRefundFee.setTextColor(resources.getColor(R.color.public_theme_color_normal));
			keyboardView.quickPayEnter(paidAmount);
			keyboardView.setEnterAble(false);
			ivCanInput.setVisibility(View.GONE);
			break;
		case "balance":
			tvRefundYue.setTextColor(resources.getColor(R.color.textColorWhite));
			tvRefundYue.setBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
			tvRefundFee.setTextColor(resources.getColor(R.color.public_theme_color_normal));
			keyboardView.setEnterAble(true);
			keyboardView.quickPayEnter(0.0);
			ivCanInput.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRefundSucceeded(PaymentRecord2 paymentRecord) {
		// A "reverse" action sends the cancel notify and any other action sends the refund notify;
		// both replies arrive in onResult under their notify paths.
		if (paymentRecord.getExAction().equals("reverse")) {
			refundApi.cancelPaymentNotify(order.getOrder_trade_no(), paymentRecord);
		} else {
			refundApi.refundPaymentNotify(order.getOrder_trade_no(), paymentRecord);
		}
	}

	public void onPaymentMessage(int what, String errorMessage) {
	}

	public void onPaymentResult(final PaymentRecord2 paymentRecord) {
	}

	@Override
	public void setImages(ImageView wechat, ImageView alipay) {
	}

	@Override
	public void onPaySuccess(PRINT_RESULT printResult) {
	}

	/**
	 * Payment failures are only reported through onError; the screen stays open.
	 */
	@Override
	public void onPayFail(int errorId, String errorMessage) {
		onError(errorMessage);
	}

	/**
	 * Non-cancelable flags are reapplied on every show because setDialogCancelable may have
	 * changed them while the dialog was showing.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(this);
			progressDialog.setMessage("处理中");
		}

		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelableFlag(true);
		progressDialog.show();
	}

	public void hideProgress() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Has no effect unless the dialog is currently showing.
	 */
	public void setDialogCancelable(boolean b) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setCancelable(b);
			progressDialog.setCanceledOnTouchOutside(b);
		}
	}

	/**
	 * Keyboard callbacks that need no action on this screen.
	 */
	public void onClear() {
	}

	public void onDelete() {
	}


	public void onShow() {
	}

	public void onHide() {
	}

	public void onCancel() {
	}


	@Override
	public void onTextChanged(String text) {
		// Example: with a parsed value of 15000 the amount is 150.0. With a paidAmount of 100.0 it
		// is clamped to 100.0, the keyboard is reset to 100.0 and an error is shown.
		refundAmount = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(text), 100.0);
		if (refundAmount > paidAmount) {
			refundAmount = paidAmount;
			keyboardView.quickPayEnter(paidAmount);
			onError("退款金额不能大于实付金额");
		}
		tvRefundFee.setText(PriceUtils.appendPriceWithSuffix("￥",
				String.valueOf(refundAmount), ""));
	}

	@Override
	public void onSubmit(String text) {
		String pay_code = order.getPay_code();
		// Only the three terminal pay codes, with the online option chosen and the
		// "printer_is_ecjiapay" preference off, take the terminal path.
		if ((pay_code.equals("pay_koolyun_alipay") || pay_code.equals("pay_koolyun_wxpay") || pay_code.equals("pay_koolyun_unionpay"))
				&& refundType.equals("original") && !PreferenceUtils.getBoolean(this, "shopconfig", "printer_is_ecjiapay", false)) {
			// This path does not read the typed amount; the helper works from the order and trade
			// numbers and reports back through onRefundSucceeded.
			paymentManager.checkPrinterState(order.getOrder_sn(), order.getTrade_no(), true);
		} else {
			// Recomputed from the submitted text; amounts of 0 or less show an error instead of
			// calling the API.
			refundAmount = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(text), 100.0);
			if (refundAmount > 0) {
				refundApi.applyRefund(order.getOrder_id(), refundType, refundAmount);
			} else {
				onError("请输入退款金额");
			}
		}
	}

	@Override
	public void onClose() {
		exitActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through exitActivity and is consumed so the default handling does not
		// run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitActivity() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(ListItem event) {
		// The constant is on the left so an event with a null message does not throw.
		if ("PAY_SUCCEED".equals(event.getMessage())) {
			finish();
		}
	}

}
