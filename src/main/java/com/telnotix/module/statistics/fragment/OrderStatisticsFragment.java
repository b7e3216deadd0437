/*
 * Shows the order count, the order amount and a two-axis line chart for a chosen period. The left
 * and right arrows step that period through today, yesterday, last week and this month.
 * onCreateView builds the view once: initView looks up the widgets and styles the chart, and a
 * ChartPresenter is created and given the starting period. Arrow clicks go through onClick to
 * switchPeriod, which updates the label and passes the new period code to the presenter. The
 * OrderStatisticsView update methods fill the widgets found in initView with the figures they are
 * given.
 */
package com.telnotix.module.statistics.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.statistics.callback.PeriodListener;
import com.telnotix.module.statistics.presenter.ChartPresenter;
import com.telnotix.module.statistics.view.OrderStatisticsView;
import com.telnotix.util.Logger;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class OrderStatisticsFragment extends BaseFragment implements View.OnClickListener, OrderStatisticsView {
	private TextView orderCountText; // 订单数
	private ImageView orderStateIcon; // 箭头图标标识
	private TextView orderStateData; // 上下比较百分比
	private TextView moneyText; // 订单金额
	private ImageView moneyStateIcon;
	private TextView moneyStateData;
	private LineChart chart;// 折线图
	private int[] colors;
	ArrayList<LineDataSet> dataSets;
	ArrayList<String> xLabels;
	
	@BindView(R.id.tv_statistics_day)
	TextView tvStatisticsDay;//订单周期显示文字（今日，昨日，近一周，本月）


	private final static String labelToday = "今日", labelYesterday = "昨日", labelLastWeek = "近一周", labelThisMonth="本月";
	/**
	 * Index i holds the label for period code i; selectedPeriod indexes this array and stays
	 * within 0 to 3.
	 */
	private String[] periodLabels = new String[]{labelToday,labelYesterday ,labelLastWeek, labelThisMonth};
	int selectedPeriod = 0;

	/**
	 * Created once in onCreateView and reused for every period change; switchPeriod needs it to be
	 * set already.
	 */
	private PeriodListener presenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is kept when the view is recreated, so the layout, chart setup and presenter
		// are made only on the first call. Later calls reuse the same views and keep
		// selectedPeriod.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_order_statistics, null);
			initView(rootView);
			
			// The presenter starts on selectedPeriod, which is 0 (today) on a fresh fragment.
			presenter = new ChartPresenter(getActivity(), this);
			presenter.setPeriod(selectedPeriod);
		}
		// A reused rootView may still be attached to the container of an earlier view, and a view
		// can have only one parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Binding runs on every call: it fills tvStatisticsDay and attaches the arrow click
		// listeners through the matching view binder.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * Applies the fixed look of the chart once. This covers no description or empty-data text, a
	 * white background, the styles from the three configure methods, a 2500 ms ease-in-out X
	 * animation and a hidden legend.
	 */
	public void setupChart() {
		chart.setDescription("");
		chart.setNoDataText(""); // 没有数据时显示的文字
		chart.setTouchEnabled(false); // 设置是否可以触摸
		chart.setDragEnabled(true);// 是否可以拖拽
		chart.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
		chart.setBackgroundColor(Color.WHITE);
		chart.setDrawGridBackground(false);
		chart.setPinchZoom(false);
		configureXAxis(chart);
		configureLeftAxis(chart);
		configureRightAxis(chart);
		
		chart.animateX(2500,Easing.EasingOption.EaseInOutQuart);
		
		// 图例
		Legend l = chart.getLegend();
		l.setForm(Legend.LegendForm.LINE); // 图例形状
		l.setFormSize(40f); // 图例大小
		l.setXEntrySpace(20f);
		l.setTextColor(Color.BLACK);
		l.setTextSize(13f); // 图例文字大小
		l.setYOffset(0f);
		l.setXOffset(0f);
		l.setEnabled(false); // 不在绘图区域内
	}

	private void configureXAxis(LineChart chart) {
		XAxis xAxis = chart.getXAxis();
		
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 数据绘制位置
		xAxis.setDrawAxisLine(false); // 不画X轴的线
		xAxis.setGridColor(Color.parseColor("#f3f3f3")); // X轴颜色
		xAxis.setGridLineWidth(1f); // 网格线宽度

		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(0); // 字体下移
		// One x label is drawn and the next four are skipped, so every fifth label shows.
		xAxis.setLabelsToSkip(4); // 轴线上的数字个数
		xAxis.setTextSize(10f); // 字体大小
		
		xAxis.setYOffset(10f); // 文字偏移
	}

	private void configureLeftAxis(LineChart chart) {

		YAxis axisLeft = chart.getAxisLeft(); // 获得左轴
		axisLeft.removeAllLimitLines(); // 清除坐标轴上的限制线
		// Both y axes start at 0; updateChartData sets only their maximums.
		axisLeft.setAxisMinValue(0f);
		axisLeft.setDrawGridLines(true);
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 标签始终绘制在图表外面
		axisLeft.setTextSize(10f);
		axisLeft.setGridColor(Color.parseColor("#f3f3f3")); //  X轴颜色
		axisLeft.setGridLineWidth(1f);// 网格线宽度
		axisLeft.setDrawAxisLine(false); // 不画左侧Y轴
		axisLeft.setEnabled(true);
		axisLeft.setDrawLabels(true);
		axisLeft.setAxisLineWidth(1f);
		axisLeft.setInverted(false);
		axisLeft.setDrawZeroLine(false); // 不绘制0线
	}

	private void configureRightAxis(LineChart chart) {
		YAxis axisRight = chart.getAxisRight(); // 获得右侧Y轴
		axisRight.removeAllLimitLines();
		axisRight.setAxisMinValue(0f);
		axisRight.setDrawGridLines(false);
		axisRight.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 标签始终绘制在图表外面
		axisRight.setTextColor(Color.RED);
		axisRight.setTextSize(13f);
		axisRight.setDrawAxisLine(false); // 不画X轴线
		axisRight.setEnabled(true);
		axisRight.setDrawLabels(true);
		// Leaves 10 percent of the axis range free above the highest value.
		axisRight.setSpaceTop(10f);
	}

	/**
	 * 切换统计的时间类型
	 */
	public void switchPeriod(boolean isAdd) {
		Logger.error("===selectedTime0===" + selectedPeriod);
		// Steps the index with wraparound: forward from 3 goes to 0, and backward from 0 goes to
		// 3. For example, pressing left twice from 1 gives 0, then 3.
		if (isAdd) {
			if (selectedPeriod != 3) {
				++selectedPeriod;
			}else{
				selectedPeriod = 0;
			}
		}else{
			if (selectedPeriod != 0) {
				--selectedPeriod;
			}else{
				selectedPeriod = 3;
			}
		}
		Logger.error("===selectedTime===" + selectedPeriod);
		tvStatisticsDay.setText(periodLabels[selectedPeriod]);
		// Maps the shown label back to its period code before it is sent to the presenter. With
		// the array order above, each label maps to its own index.
		switch (periodLabels[selectedPeriod]) {
		case labelYesterday:
			selectedPeriod = 1;
			break;
		case labelLastWeek:
			selectedPeriod = 2;
			break;
		case labelThisMonth:
			selectedPeriod = 3;
			break;
		case labelToday:
			selectedPeriod = 0;
			break;
		default:
			break;
		}
		presenter.setPeriod(selectedPeriod);
	}

	@Override
	public void onStatisticsTypeChanged(int type) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * state is a fraction shown as a percentage: 0.25f gives "25.0%", because the float product
	 * prints with its decimal part. isUp picks the up or down arrow drawable as the icon
	 * background.
	 */
	@Override
	public void updateOrderMoney(double money,boolean isUp,float state) {
		moneyText.setText("¥" + money);
		if(isUp){
			moneyStateIcon.setBackgroundResource(R.drawable.up);
		}else{
			moneyStateIcon.setBackgroundResource(R.drawable.down);
		}
		moneyStateData.setText(state * 100 + "%");
	}

	/**
	 * Shows the count with the order unit, so 12 gives "12单". The arrow and percentage follow the
	 * same rules as updateOrderMoney.
	 */
	@Override
	public void updateOrderCount(int count,boolean isUp,float state) {
		orderCountText.setText(count + "单");
		if(isUp){
			orderStateIcon.setBackgroundResource(R.drawable.up);
		}else{
			orderStateIcon.setBackgroundResource(R.drawable.down);
		}
		orderStateData.setText(state * 100 + "%");
	}

	@Override
	public void updateChartData(LineData data, float leftMax, float rightMax) {
		// The left maximum is replaced only when leftMax is positive; otherwise the left axis
		// keeps its earlier limit. The right maximum is reset and set every time, even to 0.
		if (leftMax > 0) {
			chart.getAxisLeft().resetAxisMaxValue();
			chart.getAxisLeft().setAxisMaxValue(leftMax);//设置最大值，决定左侧坐标轴的起点高度
		}
		
		chart.getAxisRight().resetAxisMaxValue();
		chart.getAxisRight().setAxisMaxValue(rightMax);
		
		// Setting the data replaces what the chart showed, and animateX replays the 2500 ms reveal
		// for the new lines.
		chart.setData(data);//设置数据封装
		chart.animateX(2500,Easing.EasingOption.EaseInOutQuart);//设置动画
	}

	/**
	 * Reads from the rootView field rather than from v, so rootView must be assigned first, as
	 * onCreateView does. setupChart runs last because it needs chart.
	 */
	@Override
	public void initView(View v) {
		orderCountText = (TextView)rootView. findViewById(R.id.statistics_yesterday_ordernum);
		orderStateIcon = (ImageView)rootView. findViewById(R.id.statistics_yesterday_order_state);
		orderStateData = (TextView)rootView. findViewById(R.id.statistics_yesterday_order_state_data);
		moneyText = (TextView)rootView. findViewById(R.id.statistics_yesterday_order_money);
		moneyStateIcon = (ImageView)rootView. findViewById(R.id.statistics_yesterday_money_state);
		moneyStateData = (TextView)rootView. findViewById(R.id.statistics_yesterday_money_state_data);
		chart = (LineChart)rootView. findViewById(R.id.statistics_order_conbination);
		dataSets = new ArrayList<LineDataSet>();
		xLabels = new ArrayList<String>();
		setupChart();
	}

	@Override
	@OnClick({R.id.iv_statistics_left,R.id.iv_statistics_right})
	public void onClick(View v) {
		// The left arrow steps to the previous period and the right arrow to the next.
		switch (v.getId()) {
			case R.id.iv_statistics_left:
				//切换一周或月的统计按钮向左
			switchPeriod(false);
			break;
			
			case R.id.iv_statistics_right:
				//切换一周或月的统计按钮向右
			switchPeriod(true);
			break;
		default:
			break;
		}
	}

}
