/*
 * Shows fund-flow statistics for a date range that starts as today: order and refund totals, a
 * per-payment list, and one of two chart fragments chosen by the left and right tabs. onCreate
 * creates three request helpers that all report back through onResult, then sends the payment,
 * refund and sales requests. The date filter dialog sends the same three requests again with the
 * new range. onResult fills the totals and the list when replies succeed and pushes data into
 * whichever fragment exists. The sales reply triggers the order-stats request, so trend data
 * arrives in that order.
 */
package com.telnotix.module.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.PaymentManager;
import com.telnotix.component.api.RefundRequest;
import com.telnotix.component.api.StatsManager2;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;
import com.telnotix.component.wheel.SelectDateDialog;
import com.telnotix.kevin.titlecheckbox.TitleCheckBox;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseFragmentActivity;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.refund.RefundRecordActivity;
import com.telnotix.module.statistics.adapter.PaymentStatsAdapter;
import com.telnotix.module.statistics.model.PaymentStatsModel;
import com.telnotix.module.statistics.fragment.StatisticTrendFragment;
import com.telnotix.module.statistics.fragment.StatisticTypeFragment;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

import java.util.List;

/**
 * 资金流水
 */

public class StatisticFragActivity extends BaseFragmentActivity implements ApiCallback {

	@BindView(R.id.topview_statistics)
	TelnoTixTopView topviewStatistics;
	@BindView(R.id.tv_top_time)
	TextView tvTopTime;
	@BindView(R.id.iv_top_select_left)
	ImageView ivTopSelectLeft;
	@BindView(R.id.tv_top_select_left)
	TextView tvTopSelectLeft;
	@BindView(R.id.iv_top_select_right)
	ImageView ivTopSelectRight;
	@BindView(R.id.tv_top_select_right)
	TextView tvTopSelectRight;
	@BindView(R.id.fl_container)
	FrameLayout flContainer;
	@BindView(R.id.tv_device_sn)
	TextView tvDeviceSn;
	@BindView(R.id.mlv_payment_list)
	MyListView mlvPaymentList;
	@BindView(R.id.tv_order_total_fee)
	TextView tvOrderTotalFee;
	@BindView(R.id.tv_order_count)
	TextView tvOrderCount;
	@BindView(R.id.tv_refund_total_fee)
	TextView tvRefundTotalFee;
	@BindView(R.id.tv_refund_count)
	TextView tvRefundCount;
	@BindView(R.id.ll_top_select_left)
	LinearLayout llTopSelectLeft;
	@BindView(R.id.ll_top_select_right)
	LinearLayout llTopSelectRight;

	/**
	 * Each handler registers this activity as its listener in onCreate, so all replies arrive in
	 * onResult, keyed by endpoint path.
	 */
	private PaymentManager paymentHandler;
	private RefundRequest refundHandler;
	private StatsManager2 orderHandler;

	/**
	 * Created lazily by showFragment when its tab is first shown, then reused. Null until then.
	 */
	private StatisticTypeFragment typeFragment;
	private StatisticTrendFragment trendFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	/**
	 * Given paymentHandler.payments as its items in onCreate, and passed to the type fragment to
	 * display.
	 */
	private PaymentStatsModel statsSummary;
	private PaymentStatsAdapter paymentAdapter;

	/**
	 * Dates as yyyy-MM-dd text. Both equal today's date until the filter dialog changes them; they
	 * are shared by the requests, the label and the record screens.
	 */
	private String startDate;
	private String endDate;

	/**
	 * false shows the type fragment with the left tab styled as selected; true shows the trend
	 * fragment. Starts false.
	 */
	private boolean trendSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragact_statistics_new);
		// Binding must follow setContentView so the views exist, and must come before initViews,
		// which uses the bound fields.
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();

		fragmentManager = getSupportFragmentManager();
		startDate = DateUtil.getCurrentDate("yyyy-MM-dd");
		endDate = startDate;

		paymentHandler = new PaymentManager(this);
		paymentHandler.addListener(this);

		refundHandler = new RefundRequest(this);
		refundHandler.addListener(this);

		orderHandler = new StatsManager2(this);
		orderHandler.addListener(this);

		statsSummary = new PaymentStatsModel();
		statsSummary.setItems(paymentHandler.payments);

		// initViews runs before the requests are sent, so typeFragment and paymentAdapter already
		// exist when any reply is handled.
		initViews();
		paymentHandler.requestPaymentStats(startDate, endDate);
		refundHandler.loadRefundSummary(startDate, endDate);
		// Only the sales request is sent here. Its successful reply in onResult starts the
		// order-stats request, and that reply feeds the trend fragment.
		orderHandler.requestSales(startDate, endDate);
	}

	@Override
	public void initViews() {
		topviewStatistics.setTitleText("资金流水");
		topviewStatistics.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topviewStatistics.setRightType(11);
		// The filter dialog opens on the current range. Only its confirm button applies a new
		// range, updating the label and resending all three requests before dismissing.
		topviewStatistics.setRightText("筛选", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SelectDateDialog dialog = new SelectDateDialog(StatisticFragActivity.this, startDate, endDate);
				dialog.tvSelectSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startDate = dialog.startDate;
						endDate = dialog.endDate;
						updateDateLabel();

						paymentHandler.requestPaymentStats(startDate, endDate);
						refundHandler.loadRefundSummary(startDate, endDate);
						orderHandler.requestSales(startDate, endDate);
						dialog.dismiss();
					}
				});

				dialog.show();
			}
		});

		// The first call happens with trendSelected false, so the type fragment is the one added
		// to fl_container.
		showFragment();

		updateDateLabel();

		// The list shows paymentHandler.allPayments, not the payments list that feeds the totals.
		// onResult refreshes it after each successful payment reply.
		paymentAdapter = new PaymentStatsAdapter(this, paymentHandler.allPayments);
		mlvPaymentList.setAdapter(paymentAdapter);

	}

	/**
	 * When start and end are the same day, only that date shows. Otherwise both dates are joined
	 * with the separator, as in "A 至 B".
	 */
	private void updateDateLabel() {
		if (startDate.equals(endDate)) {
			tvTopTime.setText(startDate);
		} else {
			tvTopTime.setText(startDate + " 至 " + endDate);
		}
	}

	/**
	 * Hides every fragment the manager holds, then adds the selected fragment on first use or
	 * shows it again on later calls. For example, the first right-tab click hides the type
	 * fragment and adds a new trend fragment. A later left-tab click hides the trend fragment and
	 * shows the existing type fragment.
	 */
	public void showFragment() {
		transaction = fragmentManager.beginTransaction();

		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			for (int i = 0; i < fragments.size(); i++) {
				// Null entries in the fragment list are skipped.
				if (fragments.get(i) != null) {
					transaction.hide(fragments.get(i));
				}
			}
		}

		if (trendSelected == false) {
			if (typeFragment == null) {
				typeFragment = new StatisticTypeFragment();
				transaction.add(R.id.fl_container, typeFragment);
			} else {
				transaction.show(typeFragment);
			}
		} else {
			if (trendFragment == null) {
				trendFragment = new StatisticTrendFragment();
				transaction.add(R.id.fl_container, trendFragment);
			} else {
				transaction.show(trendFragment);
			}
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved.
		// executePendingTransactions then runs the transaction at once, so callers can push data
		// into the fragment as soon as this returns.
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTitleImages(ImageView left, ImageView right) {

	}

	@Override
	public void initTitleCheckBox(TitleCheckBox filterCB) {

	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		// path is the endpoint of the reply; names not listed are ignored. Every failure goes to
		// onError with the server's description.
		switch (path) {
			case "admin/stats/payment":
				// A status of 1 is the only result treated as success. typeFragment is set from
				// initViews and never cleared, so the null check guards only replies handled
				// before that.
				if (status.getSucceed() == 1) {
					if (typeFragment != null) {
						typeFragment.showNumberData(statsSummary);
					}

					// Only the first payment row feeds the order totals. An empty list resets the
					// totals to zero.
					if (paymentHandler.payments.size() > 0) {
						tvOrderTotalFee.setText(paymentHandler.payments.get(0).getFormattedOrderAmount());
						tvOrderCount.setText(String.valueOf(paymentHandler.payments.get(0).getOrderCount()));
					} else {
						tvOrderTotalFee.setText("￥0.00");
						tvOrderCount.setText("0");
					}

					paymentAdapter.notifyDataSetChanged();

				} else {
					onError(status.getErrorDesc());
				}
				break;

			case "admin/cashier/orders/refund/summary":
				if (status.getSucceed() == 1) {
					// Both refund figures are read from refundHandler.refundSummary once its reply
					// succeeds.
					tvRefundCount.setText(String.valueOf(refundHandler.refundSummary.getTotalCount()));
					tvRefundTotalFee.setText(refundHandler.refundSummary.getFormatedTotalAmount());
				} else {
					onError(status.getErrorDesc());
				}
				break;
			case "admin/stats/sales":
				if (status.getSucceed() == 1) {
					// A successful sales reply only chains the order-stats request for the same
					// range; nothing is displayed until that reply arrives.
					orderHandler.requestOrderStats(startDate, endDate);
				} else {
					onError(status.getErrorDesc());
				}
				break;
			case "admin/stats/orders":
				if (status.getSucceed() == 1) {
					// The trend fragment does not exist until the right tab is first chosen. In
					// that case onClick passes it the same sales and orders data when it creates
					// the fragment.
					if (trendFragment != null) {
						trendFragment.bindTrendData(startDate, endDate, orderHandler.sales, orderHandler.orders);
					}
				} else {
					onError(status.getErrorDesc());
				}
				break;
		}
	}

	@OnClick({R.id.ll_top_select_left, R.id.ll_top_select_right, R.id.ll_order_record, R.id.ll_refund_record})
	public void onClick(View view) {
		// Each tab case does nothing when its tab is already selected, so repeated clicks neither
		// rebuild nor rebind a fragment.
		switch (view.getId()) {
			case R.id.ll_top_select_left:
				if (trendSelected) {
					// The selected half gets the solid themed background with white text and icon.
					// The other half gets the white background with theme-colored text and icon.
					trendSelected = false;
					llTopSelectLeft.setBackgroundResource(R.drawable.shape_20leftrad_publicsolid);
					tvTopSelectLeft.setTextColor(resources.getColor(R.color.textColorWhite));
					ivTopSelectLeft.setColorFilter(resources.getColor(R.color.textColorWhite));
					llTopSelectRight.setBackgroundResource(R.drawable.shape_20rightrad_whitesolid);
					tvTopSelectRight.setTextColor(resources.getColor(R.color.public_theme_color_normal));
					ivTopSelectRight.setColorFilter(resources.getColor(R.color.public_theme_color_normal));
					// After showFragment runs with trendSelected false, typeFragment is non-null,
					// so showNumberData needs no null check.
					showFragment();

					typeFragment.showNumberData(statsSummary);
				}
				break;
			case R.id.ll_top_select_right:
				if (!trendSelected) {
					trendSelected = true;
					llTopSelectLeft.setBackgroundResource(R.drawable.shape_20leftrad_whitesolid);
					tvTopSelectLeft.setTextColor(resources.getColor(R.color.public_theme_color_normal));
					ivTopSelectLeft.setColorFilter(resources.getColor(R.color.public_theme_color_normal));
					llTopSelectRight.setBackgroundResource(R.drawable.shape_20rightrad_publicsolid);
					tvTopSelectRight.setTextColor(resources.getColor(R.color.textColorWhite));
					ivTopSelectRight.setColorFilter(resources.getColor(R.color.textColorWhite));
					// In the same way, showFragment has created trendFragment if it was missing,
					// and bindTrendData receives whatever sales and orders data the last replies
					// left.
					showFragment();

					trendFragment.bindTrendData(startDate, endDate, orderHandler.sales, orderHandler.orders);
				}
				break;
			case R.id.ll_order_record:
				// Both record screens receive the current range, so they open on the same dates.
				// The order screen also gets an order_type of billing.
				Intent orderIntent = new Intent(this, OrdersRecordActivity.class);
				orderIntent.putExtra("order_type", "billing");
				orderIntent.putExtra("start_date", startDate);
				orderIntent.putExtra("end_date", endDate);
				startActivity(orderIntent);
				break;
			case R.id.ll_refund_record:
				Intent refundIntent = new Intent(this, RefundRecordActivity.class);
				refundIntent.putExtra("start_date", startDate);
				refundIntent.putExtra("end_date", endDate);
				startActivity(refundIntent);
				break;
		}
	}

}
