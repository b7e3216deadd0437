/*
 * Runs the simple quick-pay screen, where the cashier enters an amount on TelnoTixKeyboardView and
 * confirms it. The fragment listens to the keyboard: onTextChanged mirrors the typed price, and
 * onSubmit turns it into the amount due and sends checkFlowOrder without an excluded fee. onResult
 * swaps the keypad panel for the confirmation panel and takes the last allowed and favorable
 * activity as the discount. refreshPayAmounts then fills in the due, discount and paid labels. The
 * confirm button passes the amounts to QuickPayFragActivity, and resetPayState brings back an
 * empty keypad.
 */
package com.telnotix.module.quickpay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.cashier.R;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.DateUtil;

public class QuickSimplePayFragment extends BaseFragment implements Handler.Callback, KeyboardActionListener, ApiCallback {
	@BindView(R.id.keyboardtextview_show)TextView keyboardtextviewShow;
	@BindView(R.id.keyboardtextview_tips) TextView keyboardtextviewTips;
	
	@BindView(R.id.fl_keyboard_top)FrameLayout flKeyboardTop;
	@BindView(R.id.keyboard_view)TelnoTixKeyboardView keyboardView;
	@BindView(R.id.fl_pay_inputview)FrameLayout flPayInputview;
	
	@BindView(R.id.tv_money_paid)TextView tvMoneyPaid;
	@BindView(R.id.tv_should_pay)TextView tvShouldPay;
	@BindView(R.id.tv_discount_fee)TextView tvDiscountFee;
	@BindView(R.id.tv_real_pay)TextView tvRealPay;
	@BindView(R.id.ll_pay_confirm)LinearLayout llPayConfirm;

	private QuickpayCashierRequest payRequest;
	private Unbinder unbinder;
	
	private String storeId;
	private QuickPayFragActivity activity;
	
	double shouldPayAmount = 0.00;  // 应付金额有用户自己输入
	double moneyPaidAmount = 0.00;    // 应付金额 - 优惠金额,实付
	double discountAmount = 0.00;   // 已经优惠的金额 
	private String activityId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (QuickPayFragActivity)getActivity();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and request are built only on the first call. Later calls rebind the views that
		// onDestroyView cleared.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_simple_quickpay, null);
			unbinder = ButterKnife.bind(this, rootView);
			payRequest = new QuickpayCashierRequest(activity);
			payRequest.addListener(this);
			
			initView(rootView);
		} else {
			unbinder = ButterKnife.bind(this, rootView);
		}
		
		// The kept view is detached from any earlier parent so the container can add it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void initView(View view) {
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.setEnterAble(true);
		keyboardtextviewTips.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
		
		storeId = PreferenceUtils.getString(activity, "config", "store_id");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
	
	/**
	 * 刷新实付金额
	 */
	private void refreshPayAmounts() {
		// Example: amount due 20.0 with discount 2.0 gives 18.0. tvMoneyPaid shows the bare
		// number, while the other labels carry the ￥ prefix.
		moneyPaidAmount = ArithmeticUtil.subtract(shouldPayAmount, discountAmount);
		if (discountAmount > 0) {
			tvDiscountFee.setText("-" + PriceUtils.appendPrice("￥", "" + discountAmount));
		} else {
			tvDiscountFee.setText("￥0.00");
		}
		tvMoneyPaid.setText(String.valueOf(moneyPaidAmount));
		tvRealPay.setText(PriceUtils.appendPrice("￥", "" + moneyPaidAmount));
		tvShouldPay.setText(PriceUtils.appendPrice("￥", "" + shouldPayAmount));
	}
	
	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		switch (path) {
		case "admin/merchant/quickpay/activity/list":
		case "admin/cashier/quickpay/flow/checkOrder":
			
			if (status.getSucceed() == 1) {
				// Success on either path shows the confirmation panel in place of the keypad, even
				// when no activity applies.
				llPayConfirm.setVisibility(View.VISIBLE);
				flPayInputview.setVisibility(View.GONE);
				
				if (payRequest.activityList.size() > 0) {
					activityId = "";
					// When several activities are allowed and favorable, the last in the list sets
					// activityId and discountAmount.
					for (int i = 0; i < payRequest.activityList.size(); i++) {
						if (payRequest.activityList.get(i).getIs_allow_use() == 1 &&
								payRequest.activityList.get(i).getIs_favorable() == 1) {
							activityId = payRequest.activityList.get(i).getActivity_id();
							discountAmount = payRequest.activityList.get(i).getDiscount();
						}
					}

					// 没有可用的优惠活动时清空选择
					if (TextUtils.isEmpty(activityId)) {
						activityId = "";
						discountAmount = 0.00;
					}
				} 
				refreshPayAmounts();
			} else {
				onError(status.getErrorDesc());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTextChanged(String tipText) {
		// An empty keyboard shows "0.00". Otherwise the text comes from keyboardView.getPriceText
		// rather than from tipText.
		if (TextUtils.isEmpty(tipText)) {
			keyboardtextviewShow.setText("0.00");
		} else {
			keyboardtextviewShow.setText(PriceUtils.appendPrice("￥", keyboardView.getPriceText()));
		}
	}
	
	@Override
	public void onSubmit(String tipText) {
		// The parsed value is divided by 100, so a parsed 1250 becomes 12.5. A zero amount sends
		// no request.
		shouldPayAmount = ArithmeticUtil.divide(PriceUtils.parseDoublePrice(tipText), 100);
		if (shouldPayAmount > 0) {
			// No excluded fee is sent: the flag is false and the fee string is empty.
			payRequest.checkFlowOrder(String.valueOf(shouldPayAmount), false, "", storeId);
		}
	}
	
	@Override
	public void onClose() {
		
	}
	
	/**
	 * 重置所有数据
	 */
	public void resetPayState() {
		llPayConfirm.setVisibility(View.GONE);
		flPayInputview.setVisibility(View.VISIBLE);
		
		// The new request object replaces the old one, so later replies come with a fresh activity
		// list.
		payRequest = new QuickpayCashierRequest(activity);
		payRequest.addListener(this);
		
		shouldPayAmount = 0.00;  // 应付金额有用户自己输入
		moneyPaidAmount = 0.00;    // 应付金额 - 优惠金额,实付
		discountAmount = 0.00;   // 已经优惠的金额
		activityId = "";
		
		keyboardView.clear();
		refreshPayAmounts();
	}
	
	@OnClick({R.id.iv_reset, R.id.tv_sure})
	public void onClick(View view) {
		switch (view.getId()) {
		// Reset only shows the keypad again. The amounts, discount and activityId are kept until a
		// new submit or resetPayState.
		case R.id.iv_reset:
			llPayConfirm.setVisibility(View.GONE);
			flPayInputview.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_sure:
			// Only a zero amount is refused. On this screen the excluded-fee flag and amount are
			// always false and 0.00.
			if (shouldPayAmount != 0) {
				activity.startChoosePay(shouldPayAmount, moneyPaidAmount, false, 0.00, activityId, storeId);
			} else {
				onError("请输入收取的金额");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
