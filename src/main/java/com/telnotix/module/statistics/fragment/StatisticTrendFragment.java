/*
 * Draws the order trend chart, with order amounts on the right y axis and order counts on the
 * left, across up to 31 daily x slots. onCreateView binds the chart and styles it once through
 * initView and setupChart. bindTrendData then stores the time and compare types and calls
 * buildMoneyDataSet, which rebuilds the shared x labels, clears dataSets and adds the amount set.
 * It next calls buildOrderDataSet, which appends the count set, and finally it sets the axis
 * maximums and the data on the chart. xLabels and dataSets are fields reused by every
 * bindTrendData call.
 */
package com.telnotix.module.statistics.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.cashier.R;
import com.telnotix.model.GoodsSales;
import com.telnotix.model.GroupSales;
import com.telnotix.model.OrderStatistics;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.statistics.StatisticFragActivity;
import com.telnotix.util.PriceUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

public class StatisticTrendFragment extends BaseFragment implements Handler.Callback {
    /**
     * Set on each onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private StatisticFragActivity activity4;
    private String selectTimeType;
    private String compareType;

    @BindView(R.id.lineChart_statistics_order)
    LineChart lineChartStatisticsOrder;

    private ArrayList<LineDataSet> dataSets = new ArrayList<>();
    private ArrayList<String> xLabels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a StatisticFragActivity, or this cast throws ClassCastException.
        activity4 = (StatisticFragActivity) getActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation the chart is bound before initView, because setupChart calls methods
        // on lineChartStatisticsOrder, which is null until bound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_statistic_trend, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        } else {
            // A reused rootView is bound again, because the unbind in onDestroyView set the chart
            // field to null.
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so a reused rootView is detached from its earlier
        // container before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void initView(View view) {
        // 同期对比
        setupChart();
    }

    /**
     * Must be called while the view is bound, since after onDestroyView the chart field is null.
     * Amounts come from orderStatistics and counts from lastMonthOrderStatistics.
     */
    public void bindTrendData(String selectTime, String compareType, OrderStatistics orderStatistics, OrderStatistics lastMonthOrderStatistics) {
        // Both types are stored before the builders run, because buildMoneyDataSet compares them
        // to choose the x label text.
        this.selectTimeType = selectTime;
        this.compareType = compareType;
        // 订单金额折线图
        float moneyMaxValue = buildMoneyDataSet(orderStatistics);
        // 订单数量折线图
        float orderMaxValue = buildOrderDataSet(lastMonthOrderStatistics);
        // buildMoneyDataSet has to run first: it clears xLabels and dataSets, while
        // buildOrderDataSet only appends. So dataSets is now [amount set, count set].
        LineData lineData = new LineData(xLabels, dataSets); // 填充数据
        // The count maximum goes to the left axis and the amount maximum to the right, matching
        // each set's axis dependency.
        if (orderMaxValue > 0) {
            lineChartStatisticsOrder.getAxisLeft().resetAxisMaxValue();
            lineChartStatisticsOrder.getAxisLeft().setAxisMaxValue(orderMaxValue);
        }
        lineChartStatisticsOrder.getAxisRight().resetAxisMaxValue();
        lineChartStatisticsOrder.getAxisRight().setAxisMaxValue(moneyMaxValue);
        lineChartStatisticsOrder.setData(lineData); // 添加数据
        // Replays the 2500 ms reveal for the new data.
        lineChartStatisticsOrder.animateX(2500, Easing.EasingOption.EaseInOutQuart);//设置动画
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the chart field, and the next onCreateView binds again. A second call without a
        // bind in between makes unbind throw IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message is treated as handled here.
        return false;
    }

    /**
     * 订单金额统计数据
     */
    public float buildMoneyDataSet(OrderStatistics statistics) {
        // A zero entry is inserted at index 0 of a copy of the daily list. The line therefore
        // starts at 0, and real values begin at x = 1.
        ArrayList<GoodsSales> list_time = new ArrayList<>(statistics.getDailyList());
        ArrayList<GroupSales> list3_time = statistics.getGroupList();
        GoodsSales zeroPoint = new GoodsSales();
        zeroPoint.setAmount("0");
        list_time.add(0, zeroPoint);
        float yLeftTop;
        // Both lists are fields shared with buildOrderDataSet and the chart's LineData, so
        // clearing them here drops the data of any earlier bindTrendData call.
        xLabels.clear();
        dataSets.clear();
        // There are 31 x slots, and only slots 0, 5, …, 30 get text, from list3_time at index i/5.
        // For example, i = 25 reads entry 5. Slots past the end of list3_time stay blank.
        for (int i = 0; i < 31; i++) {
            if (i % 5 == 0 && i / 5 < list3_time.size()) {
                // Labels come from getTimeLabel when selectTimeType equals compareType, and from
                // getDateLabel otherwise.
                if (selectTimeType.equals(compareType)) {//同比环比若一致选择第一个变量
                    // xLabels was just cleared and is filled in order, so adding at index i is the
                    // same as appending.
                    xLabels.add(i, list3_time.get(i/5).getTimeLabel());
                } else {
                    xLabels.add(i, list3_time.get(i/5).getDateLabel());
                }
            } else {
                xLabels.add(i, "");
            }
        }
        ArrayList<Entry> values = new ArrayList<>(); // 统计金额数据
        // At most 31 entries are taken, counting the zero point. A 10-day list gives x = 0 to 10,
        // and a 40-day list is cut to the zero point plus its first 30 days.
        for (int j = 0; j < (list_time.size() < 31 ? list_time.size() : 31); j++) {
            Entry entry = new Entry(PriceUtils.parseFloatPrice(list_time.get(j).getAmount()), j);
            values.add(entry);
        }
        // The returned top is 10 when the maximum is below 10, and otherwise the maximum plus a
        // quarter, so 80 gives 100. bindTrendData applies it to the right axis.
        if (statistics.getMaxValue() < 10) {
            yLeftTop = 10;
        } else {
            yLeftTop = (float) statistics.getMaxValue() * 5f / 4f;
        }

        LineDataSet moneySet = new LineDataSet(values, "金额");

        // Tied to the right axis, whose labels are colored public_blue like this line.
        moneySet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        moneySet.setColor(resources.getColor(R.color.public_blue));
        moneySet.setCircleColor(resources.getColor(R.color.public_blue));//转折点颜色
        moneySet.setLineWidth(1.5f);//转折点边框宽度
        moneySet.setCircleSize(4f);
        moneySet.setDrawCircleHole(false);
        moneySet.setValueTextSize(10f);
        moneySet.setDrawCubic(false); // 说的就是灰色线条

        moneySet.setDrawFilled(true);
        // Fill alpha is on a 0 to 255 scale, so 95 draws the area under the line at about 37
        // percent opacity.
        moneySet.setFillAlpha(95); //阴影点的空心圆环透明度，0--255，值越小，越透明
        moneySet.setFillColor(resources.getColor(R.color.public_blue)); //阴影点里面的颜色，展示的颜色
        moneySet.setDrawValues(false); //某个点的数值是否显示
        moneySet.setDrawHighlightIndicators(false);//是否显示高亮线条指示器
        moneySet.setCubicIntensity(0.2f);//选择点时线条显示的透明度

        // Added first; buildOrderDataSet relies on this method having cleared dataSets and filled
        // xLabels.
        dataSets.add(moneySet);
        return yLeftTop;
    }

    /**
     * 订单数统计数据
     */
    public float buildOrderDataSet(OrderStatistics statistics) {
        // Uses the same zero-point copy as buildMoneyDataSet but reads getOrderCount. xLabels and
        // dataSets are not cleared here, so this must run after buildMoneyDataSet.
        ArrayList<GoodsSales> list_time = new ArrayList<>(statistics.getDailyList());
        GoodsSales zeroPoint = new GoodsSales();
        zeroPoint.setOrderCount("0");
        list_time.add(0, zeroPoint);
        float yLeftTop;

        ArrayList<Entry> orderValues = new ArrayList<>(); // 统计订单数数据
        // Same 31-entry cap: entry j is drawn at x slot j, matching the labels built by
        // buildMoneyDataSet.
        for (int j = 0; j < (list_time.size() < 31 ? list_time.size() : 31); j++) {
            Entry entry = new Entry(PriceUtils.parseFloatPrice(list_time.get(j).getOrderCount()), j);
            orderValues.add(entry);
        }
        // Same rule as the amount top, read from this statistics object's getMaxValue: 8 gives 10
        // and 40 gives 50. bindTrendData applies it to the left axis.
        if (statistics.getMaxValue() < 10) {
            yLeftTop = 10;
        } else {
            yLeftTop = (float) statistics.getMaxValue() * 5f / 4f;
        }

        LineDataSet orderSet = new LineDataSet(orderValues, "订单数");

        // Tied to the left axis, whose labels use the same theme color as this line.
        orderSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        orderSet.setColor(resources.getColor(R.color.public_theme_color_normal));
        orderSet.setCircleColor(resources.getColor(R.color.public_theme_color_normal));
        orderSet.setLineWidth(1.5f);
        orderSet.setCircleSize(4f);
        orderSet.setDrawCircleHole(false);
        orderSet.setValueTextSize(10f);
        orderSet.setDrawCubic(false); // 说的就是灰色线条
        orderSet.setDrawFilled(true);
        orderSet.setFillAlpha(95); //阴影点的空心圆环透明度，0--255，值越小，越透明
        orderSet.setFillColor(resources.getColor(R.color.public_theme_color_normal)); //阴影点里面的颜色，展示的颜色
        orderSet.setCubicIntensity(0.2f);//选择点时线条显示的透明度

        orderSet.setDrawValues(false); //某个点的数值是否显示
        orderSet.setDrawHighlightIndicators(false);//是否显示高亮线条指示器
        dataSets.add(orderSet);
        return yLeftTop;
    }

    /**
     * Styles the chart once, so lineChartStatisticsOrder must already be bound. Later data and
     * axis maximums come from bindTrendData.
     */
    public void setupChart() {
        lineChartStatisticsOrder.setDescription("");
        lineChartStatisticsOrder.setNoDataText(""); // 没有数据时显示的文字
        lineChartStatisticsOrder.setTouchEnabled(false); // 设置是否可以触摸
        lineChartStatisticsOrder.setDragEnabled(true);// 是否可以拖拽
        lineChartStatisticsOrder.setScaleEnabled(true);// 是否可以缩放 x和y轴, 默认是true
        lineChartStatisticsOrder.setBackgroundColor(Color.WHITE);
        lineChartStatisticsOrder.setDrawGridBackground(false);
        lineChartStatisticsOrder.setPinchZoom(false);
        configureXAxis(lineChartStatisticsOrder);
        configureLeftAxis(lineChartStatisticsOrder);
        configureRightAxis(lineChartStatisticsOrder);

        lineChartStatisticsOrder.animateX(2500, Easing.EasingOption.EaseInOutQuart);

        // 刻度说明图例
        Legend l = lineChartStatisticsOrder.getLegend();
        l.setForm(Legend.LegendForm.LINE); //图例形状
        l.setFormSize(40f); //图例大小
        l.setXEntrySpace(20f);
        l.setTextColor(Color.BLACK);
        l.setTextSize(13f); //图例文字大小
        l.setYOffset(0f);
        l.setXOffset(0f);
        l.setEnabled(false); //不在绘图区域内
    }

    private void configureXAxis(LineChart mChart) {
        XAxis xAxis = mChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 数据绘制位置
        xAxis.setDrawAxisLine(false); // 不画X轴的线
        xAxis.setGridColor(Color.parseColor("#f3f3f3")); // X轴颜色
        xAxis.setGridLineWidth(1f); // 网格线宽度

        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0); // 字体下移
        // One label is drawn and four are skipped, so only slots 0, 5, …, 30 can show text, which
        // are the slots buildMoneyDataSet fills.
        xAxis.setLabelsToSkip(4); // 轴线上的数字个数
        xAxis.setTextSize(10f); // 字体大小

        xAxis.setYOffset(10f); // 文字偏移
        xAxis.setAxisLineWidth(1f);
    }

    private void configureLeftAxis(LineChart mChart) {

        YAxis left = mChart.getAxisLeft(); // 获得左轴
        left.removeAllLimitLines(); // 清除坐标轴上的限制线
        // Both axes start at 0; bindTrendData sets only their maximums.
        left.setAxisMinValue(0f);
        left.setDrawGridLines(true);
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 标签始终绘制在图表外面
        left.setTextColor(resources.getColor(R.color.public_theme_color_normal)); // 根据订单数据分析左侧Y轴的颜色值，即订单的颜色为主题色

        left.setTextSize(10f);
        left.setGridColor(Color.parseColor("#f3f3f3")); // X轴颜色
        left.setGridLineWidth(1f);// 网格线宽度

        left.setDrawAxisLine(false); // 不画左侧Y轴
        left.setEnabled(true);
        left.setDrawLabels(true);
        left.setAxisLineWidth(1f);
        left.setInverted(false);
        left.setDrawZeroLine(false); // 不绘制0线
    }

    private void configureRightAxis(LineChart mChart) {
        YAxis right = mChart.getAxisRight(); // 获得右侧Y轴
        right.removeAllLimitLines();
        right.setAxisMinValue(0f);
        right.setDrawGridLines(false);
        right.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 标签始终绘制在图表外面
        right.setTextColor(resources.getColor(R.color.public_blue)); // 根据金额数据分析，右侧标题文字将显示为订单总金额的蓝色，即重点突出金额字段
        right.setTextSize(10f);
        right.setDrawAxisLine(false); // 不画X轴线
        right.setEnabled(true);
        right.setDrawLabels(true);
        // Keeps 10 percent of the axis range free above the top value.
        right.setSpaceTop(10f);
        right.setAxisLineWidth(1f);
    }
}
