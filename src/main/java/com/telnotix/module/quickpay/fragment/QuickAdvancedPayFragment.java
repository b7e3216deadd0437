/*
 * Runs the advanced quick-pay screen: the cashier types an amount due, can switch on an excluded
 * fee and enter it, and can pick a discount activity, and the screen shows the discount and the
 * real amount to pay. Typing or switching sends a checkFlowOrder request through
 * QuickpayCashierRequest. onResult reads the returned activity list, preselects the last activity
 * that is both allowed and favorable, and calls refreshPayAmounts. The amounts, activityId and the
 * ActivitySelector are shared state that the watchers, the list click handler and onResult all
 * update. The confirm button hands the amounts to QuickPayFragActivity, and resetPayState clears
 * everything for a new payment.
 */
package com.telnotix.module.quickpay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.cashier.R;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.view.MyListView;
import com.telnotix.component.view.MySwitch;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.QUICKPAY_ACTIVITY_CHECK;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.quickpay.QuickPayFragActivity;
import com.telnotix.module.quickpay.select.ActivitySelector;
import com.telnotix.module.quickpay.adapter.QuickPayActivityListAdapter;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.PreferenceUtils;

public class QuickAdvancedPayFragment extends BaseFragment implements Handler.Callback, ApiCallback {
	@BindView(R.id.et_should_pay)EditText etShouldPay;
	@BindView(R.id.ll_exclude_fee) LinearLayout llExcludeFee;    // 扣除费用的
	@BindView(R.id.msw_exclude_fee)MySwitch mswExcludeFee;
	@BindView(R.id.et_exclude_fee)EditText etExcludeFee;
	@BindView(R.id.mlv_activity_list) MyListView mlvActivityList;
	@BindView(R.id.ll_activity_part)LinearLayout llActivityPart;
	@BindView(R.id.tv_discount_fee)TextView tvDiscountFee;
	@BindView(R.id.tv_real_pay)TextView tvRealPay;
	
	private QuickpayCashierRequest payRequest;
	private Unbinder unbinder;
	
	private String storeId;
	private QuickPayFragActivity activity;
	
	double shouldPayAmount = 0.00;  // 应付金额有用户自己输入
	double excludeFeeAmount = 0.00;  // 排除费用有用户自行输入
	double realPayAmount = 0.00;    // 应付金额 - 优惠金额,实付
	double discountAmount = 0.00;   // 已经优惠的金额
	private boolean excludeFeeOn;    // 扣除费用开关
	private ActivitySelector activityStore;
	private QuickPayActivityListAdapter activityAdapter;
	/**
	 * Id of the chosen activity, or empty when none is chosen. onClick sends it with the payment.
	 */
	private String activityId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (QuickPayFragActivity)getActivity();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and kept in rootView, so the request, listeners and first
		// activity fetch are set up only on the first call. Later calls only rebind, because
		// unbind in onDestroyView nulls the view fields.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_advanced_quickpay, null);
			unbinder = ButterKnife.bind(this, rootView);
			payRequest = new QuickpayCashierRequest(getActivity());
			payRequest.addListener(this);
			
			// initView runs first, so activityStore and activityAdapter, which onResult uses,
			// exist before the list is requested.
			initView(rootView);
			payRequest.fetchActivityList();  // 获取活动列表
		} else {
			unbinder = ButterKnife.bind(this, rootView);
		}
		
		// A kept root view may still sit in its previous container. It is detached here so the new
		// container can add it, since an Android view may have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		
		return rootView;
	}
	
	@Override
	public void initView(View view) {
		storeId = PreferenceUtils.getString(activity, "config", "store_id");
		
		mswExcludeFee.setOnChooseListener(new MySwitch.OnChooseListener() {
			@Override
			public void onChoose(MySwitch mySwitch, boolean isChoose) {
				excludeFeeOn = isChoose;
				if (excludeFeeOn) {
					llExcludeFee.setVisibility(View.VISIBLE);
				} else {
					llExcludeFee.setVisibility(View.GONE);
				}
				// The check is sent again after every switch change, including switching off, so
				// the server recalculates with the new flag. It is sent only while the amount is
				// positive and not below the excluded fee: amount 50 with fee 60 sends nothing.
				if (shouldPayAmount >= excludeFeeAmount && shouldPayAmount > 0) {
					payRequest.checkFlowOrder(String.valueOf(shouldPayAmount), excludeFeeOn, String.valueOf(excludeFeeAmount), storeId);
				}
			}
		});
		
		activityStore = new ActivitySelector();
		activityStore.setActivities(payRequest.activityList);
		activityAdapter = new QuickPayActivityListAdapter(activity, activityStore.activities);
		mlvActivityList.setAdapter(activityAdapter);
		
		mlvActivityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// This local activity hides the fragment's activity field for the rest of the
				// method. Tapping a row that is already selected does nothing. A row whose
				// is_allow_use is not 1 only shows an error.
				QUICKPAY_ACTIVITY_CHECK activity = activityStore.activities.get(position);
				if (!activity.isSelect()) {
					if (activity.getIs_allow_use() == 1) {
						activityStore.selectActivity(activity);
						activityAdapter.notifyDataSetChanged();
						
						// 保存这次选中的活动 id及优惠金额
						activityId = activity.getActivity_id();
						discountAmount = activity.getDiscount();
						
						refreshPayAmounts(); // 刷新实付金额显示
					} else {
						onError("该活动不可用");
					}
				}
			}
		});
		
		etShouldPay.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					shouldPayAmount = PriceUtils.parseDoublePrice(s.toString());
					
					// No request is sent when the amount is zero, or when the excluded fee is
					// larger than the amount. The activity choice is then cleared and the real
					// pay falls back to the amount due.
					if (shouldPayAmount >= excludeFeeAmount && shouldPayAmount > 0) {
						payRequest.checkFlowOrder(String.valueOf(shouldPayAmount), excludeFeeOn, String.valueOf(excludeFeeAmount), storeId);
					} else {
						resetActivitySelection();
					}
				} else {
					shouldPayAmount = 0.00;
					resetActivitySelection();
				}
			}
		});
		
		etExcludeFee.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					excludeFeeAmount = PriceUtils.parseDoublePrice(s.toString());
					
					// Unlike the amount watcher, this one sends no request when the fee is larger
					// than the amount, and it leaves the current activity choice and amounts
					// unchanged. Only an emptied field clears them.
					if (shouldPayAmount >= excludeFeeAmount && shouldPayAmount > 0) {
						payRequest.checkFlowOrder(String.valueOf(shouldPayAmount), excludeFeeOn, String.valueOf(excludeFeeAmount), storeId);
					}
				} else {
					excludeFeeAmount = 0.00;
					resetActivitySelection();
				}
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding nulls the bound views; onCreateView binds them again when the view is
		// recreated.
		unbinder.unbind();
	}
	
	/**
	 * 应付金额或排除费用被清空时,要把活动的选择清除
	 */
	private void resetActivitySelection() {
		// 删除活动选择，重新计算实付
		activityId = "";
		discountAmount = 0.00;
		// An empty activityId is passed to selectActivityById so no row stays selected. With the
		// discount at zero, the real pay equals the amount due.
		activityStore.selectActivityById(activityId);
		activityAdapter.notifyDataSetChanged();
		refreshPayAmounts();
	}
	
	/**
	 * 刷新实付金额
	 */
	private void refreshPayAmounts() {
		// Example: amount due 100.0 with discount 5.0 gives realPayAmount 95.0. The discount line
		// gets a leading "-" only when the discount is above zero.
		realPayAmount = ArithmeticUtil.subtract(shouldPayAmount, discountAmount);
		if (discountAmount > 0) {
			tvDiscountFee.setText("-" + PriceUtils.appendPrice("￥", "" + discountAmount));
		} else {
			tvDiscountFee.setText("￥0.00");
		}
		tvRealPay.setText(PriceUtils.appendPrice("￥", "" + realPayAmount));
	}
	
	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		switch (path) {
		case "admin/merchant/quickpay/activity/list":
		case "admin/cashier/quickpay/flow/checkOrder":
			if (status.getSucceed() == 1) {
				// The initial list fetch and each order check both answer with a fresh activity
				// list in payRequest, so they share one handler.
				activityStore.setActivities(payRequest.activityList);
				// resetPayState makes a new request, so the adapter follows its list
				activityAdapter.activities = activityStore.activities;
				
				if (payRequest.activityList.size() > 0) {
					llActivityPart.setVisibility(View.VISIBLE);
					activityId = "";
					
					// Every row is scanned, so when several are allowed and favorable, the last
					// one sets activityId and discountAmount.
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
					
					activityStore.selectActivityById(activityId);
					activityAdapter.notifyDataSetChanged();
				} else {
					llActivityPart.setVisibility(View.GONE);
				}
				
				refreshPayAmounts();
			} else {
				// On failure the selection and amounts stay as they were, and only the error text
				// is shown.
				onError(status.getErrorDesc());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重置所有数据
	 */
	public void resetPayState() {
		// A new request object is created and listened to. Its activity list is used once
		// fetchActivityList answers.
		payRequest = new QuickpayCashierRequest(activity);
		payRequest.addListener(this);
		
		shouldPayAmount = 0.00;  // 应付金额有用户自己输入
		excludeFeeAmount = 0.00;  // 排除费用有用户自行输入
		realPayAmount = 0.00;    // 应付金额 - 优惠金额,实付
		discountAmount = 0.00;   // 已经优惠的金额
		activityId = "";
		
		// Clearing the fields runs their text watchers, which also reset the activity selection
		// and redraw the amounts.
		etExcludeFee.setText("");
		etShouldPay.setText("");
		mswExcludeFee.setIsSeleted(false);
		
		payRequest.fetchActivityList();  // 获取活动列表
		refreshPayAmounts();
	}
	
	@OnClick(R.id.tv_sure)
	public void onClick() {
		// Only a zero amount due is refused. The real pay, the excluded-fee flag and amount,
		// activityId and storeId go to startChoosePay as they stand.
		if (shouldPayAmount != 0) {
			activity.startChoosePay(shouldPayAmount, realPayAmount, excludeFeeOn, excludeFeeAmount, activityId, storeId);
		} else {
			onError("请输入收取的金额");
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message unhandled, so the Handler's own handleMessage
		// processes it.
		return false;
	}
}
