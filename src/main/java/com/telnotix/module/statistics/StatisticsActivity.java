/*
 * Hosts two statistics tabs, order statistics and today's statistics, and swaps the matching
 * fragment into statistics_fragment. todaySelected picks the tab. Each fragment is built on first
 * use, kept both in its own field and in fragmentCache, and reused on later switches. onClick
 * flips the flag only when the other tab is tapped, and updateTabs then moves the underline and
 * replaces the fragment.
 */
package com.telnotix.module.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.titlecheckbox.TitleCheckBox;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseFragmentActivity;
import com.telnotix.module.statistics.fragment.OrderStatisticsFragment;
import com.telnotix.module.statistics.fragment.TodayStatisticsFragment;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 统计
 *
 */

public class StatisticsActivity extends BaseFragmentActivity implements ApiCallback {

	@BindView(R.id.topview_statistics)
	TelnoTixTopView topviewStatistics;
	@BindView(R.id.order_statistics_line)
	View orderStatisticsLine;
	@BindView(R.id.today_statistics_line)
	View todayStatisticsLine;

	private TodayStatisticsFragment todayFragment;
	private OrderStatisticsFragment orderFragment;

	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;
	private TimerTask refreshTask;
	/**
	 * Created along with the activity, so its background thread exists from construction.
	 * onDestroy cancels it.
	 */
	private final Timer refreshTimer = new Timer();
	/**
	 * Keys are "order" and "today"; each entry is the same object as the matching field.
	 */
	private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

	private boolean todaySelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragact_statistics);
		ButterKnife.bind(this);
		PushAgent.getInstance(this).onAppStart();

		// Opens the private "user" preferences file; the editor is obtained once and kept.
		this.userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		this.prefsEditor = userPrefs.edit();

		initViews();
	}

	@Override
	public void initViews() {

		topviewStatistics.setTitleText("统计");
		topviewStatistics.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Sets only the first fragment. Underline visibility stays as the layout declares it until
		// updateTabs runs.
		if (!todaySelected) {
			if (orderFragment == null) {
				orderFragment = new OrderStatisticsFragment();
				fragmentCache.put("order", orderFragment);
			}
			// replace removes whatever fragment is in the container and adds this one.
			// commitAllowingStateLoss avoids an exception if state was already saved, at the cost
			// of the change being lost on restore.
			getSupportFragmentManager().beginTransaction().replace(R.id.statistics_fragment, fragmentCache.get("order")).commitAllowingStateLoss();
		} else {
			if (todayFragment == null) {
				todayFragment = new TodayStatisticsFragment();
				fragmentCache.put("today", todayFragment);
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.statistics_fragment, fragmentCache.get("today")).commitAllowingStateLoss();
		}
	}

	/**
	 * Returns the smaller of the default display's width and height in pixels. For example, a 1080
	 * by 1920 screen gives 1080 in either orientation.
	 */
	public int getMinScreenSide() {
		return Math.min(this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight());
	}

	/**
	 * Shows the selected tab's underline and hides the other, then puts that tab's fragment in the
	 * container, creating it on first use. Switching back re-adds the cached fragment object
	 * rather than building a new one.
	 */
	public void updateTabs() {

		if (!todaySelected) {
			orderStatisticsLine.setVisibility(View.VISIBLE);
			todayStatisticsLine.setVisibility(View.GONE);
			if (orderFragment == null) {
				orderFragment = new OrderStatisticsFragment();
				fragmentCache.put("order", orderFragment);
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.statistics_fragment, fragmentCache.get("order")).commitAllowingStateLoss();
		} else {
			orderStatisticsLine.setVisibility(View.GONE);
			todayStatisticsLine.setVisibility(View.VISIBLE);
			if (todayFragment == null) {
				todayFragment = new TodayStatisticsFragment();
				fragmentCache.put("today", todayFragment);
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.statistics_fragment, fragmentCache.get("today")).commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the push_left animations. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling discards any scheduled task and ends the timer thread before the activity is
		// torn down.
		refreshTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void initTitleImages(ImageView left, ImageView right) {

	}

	@Override
	public void initTitleCheckBox(TitleCheckBox filterCB) {

	}

	/**
	 * Replies are ignored here.
	 */
	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {

	}

	@OnClick({R.id.tv_order_statistics, R.id.tv_today_statistics})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_order_statistics:
				// Acts only on a real change of tab, so tapping the current tab leaves the
				// fragment in place.
				if (todaySelected) {
					todaySelected = false;
					updateTabs();
				}
				break;

			case R.id.tv_today_statistics:
				if (!todaySelected) {
					todaySelected = true;
					updateTabs();
				}
				break;
		}
	}
}
