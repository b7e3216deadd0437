/*
 * Loads sales and order statistics for a chosen period and shows them on OrderStatisticsView as
 * two totals and a two-line chart. setPeriod picks one of four date ranges that are fixed at
 * construction. It then either reads cached rows from StatisticsDb or asks StatsManager2 for
 * sales. onResult chains the orders request and, once orders arrive, builds both line data sets.
 * The shared xLabels and chartDataSets lists are rebuilt on every bind, so the sales set must
 * always be built before the orders set.
 */
package com.telnotix.module.statistics.presenter;

import android.content.Context;
import android.graphics.Color;

import com.telnotix.component.api.StatsManager2;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.GoodsSales;
import com.telnotix.model.GroupSales;
import com.telnotix.model.OrderStatistics;
import com.telnotix.model.SalesStatistics2;
import com.telnotix.module.statistics.callback.PeriodListener;
import com.telnotix.module.statistics.view.OrderStatisticsView;
import com.telnotix.util.DateUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.database.StatisticsDb;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Drives the sales and orders line chart. Period 0 is today, 1 yesterday, 2 last week and 3 this
 * month; data comes from the network or from StatisticsDb. Requests carry the period plus one,
 * the cache tag (1 to 4) under which StatsManager2 saves them.
 */
public class ChartPresenter implements PeriodListener, ApiCallback {


    /**
     * Registered in the constructor so its replies arrive in onResult; its sales and orders fields
     * hold the statistics the chart is built from, whether fetched or loaded from the database.
     */
    private final StatsManager2 statsService;
    private ArrayList<LabelPair> labels = new ArrayList<LabelPair>();
    private ArrayList<SalesStatistics2> salesList = new ArrayList<>();
    private ArrayList<SalesStatistics2> ordersList = new ArrayList<SalesStatistics2>();
    private ArrayList<SalesStatistics2> sourceList = new ArrayList<SalesStatistics2>();
    /**
     * The four ranges are computed once in loadRanges, so a presenter kept past midnight keeps the
     * old days. selectedRange is set to one of these same array objects, and buildSalesDataSet
     * tells day periods apart by comparing references, so a copied array would get date labels.
     */
    private String[] todayRange = new String[2];
    private String[] lastWeekRange = new String[2];
    private String[] yesterdayRange = new String[2];
    private String[] currentRange = new String[2];
    /**
     * Starts as an empty two-slot array, so calling setPeriodRefresh without sync before any
     * setPeriod sends a range whose elements are null.
     */
    private String[] selectedRange = new String[2];
    /**
     * Last requested period; onResult reads it to send the orders request with the same tag as the
     * sales request.
     */
    int period;
    boolean forceRefresh = false;
    private Context context;
    private OrderStatisticsView view;
    /**
     * Both lists are passed to each new LineData and are cleared only by buildSalesDataSet, so
     * buildOrdersDataSet appends the second set to the one just built.
     */
    ArrayList<LineDataSet> chartDataSets = new ArrayList<>();
    ArrayList<String> xLabels = new ArrayList<>();

    public ChartPresenter(Context context, OrderStatisticsView view) {
        this.context = context;
        this.view = view;

        // Registering here, before any request can be issued, routes every reply from this manager
        // to onResult.
        statsService = new StatsManager2(this.context);
        statsService.addListener(this);

        dataLoader = new StatisticsDb(this.context);

        loadRanges();

    }

    /**
     * getDayRange(0, 0) and getDayRange(-1, -1) supply the ranges for periods 0 and 1; each array
     * is passed unchanged to requestSales and requestOrderStats.
     */
    private void loadRanges() {
        currentRange = DateUtil.getMonthRange();
        lastWeekRange = DateUtil.getLastWeekRange();
        todayRange = DateUtil.getDayRange(0, 0);
        yesterdayRange = DateUtil.getDayRange(-1, -1);
    }

    /**
     * Pushes the last stored total, so callers set totalOrders first, as onResult and
     * loadLocalData do.
     */
    void updateOrderCount() {
        view.updateOrderCount(totalOrders, true, 1);

    }

    void updateSalesAmount() {
        view.updateOrderMoney(totalAmount, true, 1);
    }

    int totalOrders;
    double totalAmount;



    @Override
    public void setPeriod(int period) {
        // A period outside 0 to 3 leaves selectedRange as it was and falls through to the final
        // branch, which fetches that old range with tag period + 1.
        this.period = period;
        switch (period) {
            case 0:
                selectedRange = todayRange;
                break;
            case 1:
                selectedRange = yesterdayRange;
                break;
            case 2:
                selectedRange = lastWeekRange;
                break;
            case 3:
                selectedRange = currentRange;
                break;
        }
        view.onStatisticsTypeChanged(period);

        // cached data is reused when it was saved today (and, for today and month, within the current hour)
        if (period == 0){
            // The saved date is parsed and re-formatted before the comparison. The default
            // 2000-01-01 on a first run never equals today, and a parse failure leaves timeStr
            // empty, so both cases end in a network request.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String today = formatter.format(date);

            String timeStr = "";
            try {
                Date firstInstall = fmt.parse(context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getString("order_cache_today", "2000-01-01"));
                timeStr = fmt.format(firstInstall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!today.equals(timeStr)) {
                statsService.requestSales(selectedRange, period + 1);
            } else {
                // Whole hours since the epoch, e.g. 7,200,000 ms gives 2. A cached hour one lower,
                // or the default 0, makes hoursBehind positive and triggers a fetch; only a cache
                // saved in the same epoch hour is read from StatisticsDb.
                long nowMillis = System.currentTimeMillis();
                long nowSeconds = nowMillis / 1000L;
                long nowMinutes = nowSeconds / 60L;
                long nowHours = nowMinutes / 60L;


                long cachedHour = context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getLong("order_cache_today_hour", 0);
                long hoursBehind = nowHours - cachedHour;

                if (hoursBehind > 0){
                    statsService.requestSales(selectedRange, period + 1);
                }else {

                    loadLocalData(period);

                }
            }
        }else if (period == 1){

            // Yesterday's figures are reused for the whole day they were cached on; no hour check
            // is made.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String today = formatter.format(date);

            String timeStr = "";
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date firstInstall = fmt.parse(context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getString("order_cache_yestoday", "2000-01-01"));
                timeStr = fmt.format(firstInstall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!today.equals(timeStr)) {
                statsService.requestSales(selectedRange, period + 1);

            } else {

                loadLocalData(period);
            }

        }else if (period == 2){

            // Last week's data, like yesterday's, is fetched again only when order_cache_lastweek
            // holds a date other than today.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String today = formatter.format(date);

            String timeStr = "";
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date firstInstall = fmt.parse(context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getString("order_cache_lastweek", "2000-01-01"));
                timeStr = fmt.format(firstInstall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!today.equals(timeStr)) {
                statsService.requestSales(selectedRange, period + 1);

            } else {

                loadLocalData(period);
            }

        }else if (period == 3){

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            String today = formatter.format(date);

            String timeStr = "";
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date firstInstall = fmt.parse(context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getString("order_cache_month", "2000-01-01"));
                timeStr = fmt.format(firstInstall);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!today.equals(timeStr)) {
                statsService.requestSales(selectedRange, period + 1);

            } else {
                long nowMillis = System.currentTimeMillis();
                long nowSeconds = nowMillis / 1000L;
                long nowMinutes = nowSeconds / 60L;
                long nowHours = nowMinutes / 60L;


                // Like today's cache, the month cache also expires at each new epoch hour, via
                // order_cache_month_hour.
                long cachedHour = context.getSharedPreferences("order_cache", Context.MODE_PRIVATE).getLong("order_cache_month_hour", 0);
                long hoursBehind = nowHours - cachedHour;

                if (hoursBehind > 0){
                    statsService.requestSales(selectedRange, period + 1);
                }else {

                    loadLocalData(period);

                }
            }

        }else {
            // Reached only for periods outside 0 to 3.
            statsService.requestSales(selectedRange, period + 1);
        }

    }

    @Override
    public void setPeriodRefresh(int period, boolean sync) {
        // Always goes to the network and skips the cache checks of setPeriod. With sync,
        // yesterday's range is sent whatever the period, while the tag stays period + 1. Without
        // sync, the range last chosen by setPeriod is reused.
        this.period = period;
        if (sync) {
            forceRefresh = true;
            selectedRange = yesterdayRange;
        }
        view.onStatisticsTypeChanged(period);
        statsService.requestSales(selectedRange, period + 1);
    }

    /**
     * Rebuilds xLabels and chartDataSets from scratch with the amount line, then returns a nominal
     * left-axis maximum. A max value below 10 gives 10; otherwise the value grows by a quarter,
     * e.g. 80 gives 100. It must run before buildOrdersDataSet, which does not clear the lists.
     */
    public float buildSalesDataSet(OrderStatistics statistics) {

        ArrayList<GoodsSales> sales = new ArrayList<>(statistics.getDailyList());

        ArrayList<GroupSales> groupSales = statistics.getGroupList();



        // A zero-amount placeholder at index 0 makes the line start from zero. It is inserted into
        // a copy of the daily list, so binding the same statistics again adds no second zero.
        GoodsSales salesFirst = new GoodsSales();
        salesFirst.setAmount("0");
        sales.add(0, salesFirst);

        xLabels.clear();
        chartDataSets.clear();

        // 31 label slots, with only every fifth slot labelled: slots 0, 5, ..., 30 read groupSales
        // 0..6; slots past the end of groupSales stay blank.
        for (int i = 0; i < 31; i++) {
            if (i % 5 == 0 && i / 5 < groupSales.size()) {
                // Reference comparison: today and yesterday get time labels, the other periods get
                // date labels.
                if (selectedRange == todayRange || selectedRange == yesterdayRange) {
                    xLabels.add(i, groupSales.get(i / 5).getTimeLabel());
                } else {
                    xLabels.add(i, groupSales.get(i / 5).getDateLabel());
                }
            } else {
                xLabels.add(i, "");
            }
        }

        ArrayList<Entry> yValsSales = new ArrayList<>();

        int size = 31;
        // At most 31 points are plotted: the zero placeholder plus up to 30 daily values, and a
        // longer daily list is cut off. Each amount string goes through Float.valueOf, which
        // throws NumberFormatException on text that is not a number.
        if (sales.size() < 31) {
            size = sales.size();
        }

        for (int i = 0; i < size; i++) {
            yValsSales.add(new Entry(Float.valueOf(sales.get(i).getAmount()), i));
        }

        float nominalMaximum = statistics.getMaxValue() < 10d ? 10f : (float) statistics.getMaxValue() * 5f / 4f;

        LineDataSet salesLineDataSet = new LineDataSet(yValsSales, "金额");

        // Amounts use the left axis and order counts the right one, so each line is scaled by its
        // own nominal maximum.
        salesLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        salesLineDataSet.setColor(Color.parseColor("#194a72"));
        salesLineDataSet.setCircleColor(Color.BLACK);
        salesLineDataSet.setLineWidth(1.5f);
        salesLineDataSet.setCircleSize(4f);
        salesLineDataSet.setDrawCircleHole(false);
        salesLineDataSet.setValueTextSize(13f);
        salesLineDataSet.setDrawCubic(false);
        salesLineDataSet.setDrawFilled(true);//显示填充区域
        salesLineDataSet.setFillAlpha(95);
        salesLineDataSet.setFillColor(Color.parseColor("#daebf5"));
        salesLineDataSet.setDrawValues(false);
        salesLineDataSet.setDrawHighlightIndicators(false);
        salesLineDataSet.setCubicIntensity(0.2f);
        chartDataSets.add(salesLineDataSet);
        return nominalMaximum;
    }

    /**
     * Builds the order-count line from its own copy of the daily list, with a zero placeholder
     * first, and appends it after the sales set without touching xLabels. The right-axis maximum
     * follows the same rule as for sales, using the orders statistics' max value.
     */
    public float buildOrdersDataSet(OrderStatistics statistics) {

        ArrayList<GoodsSales> orders = new ArrayList<>(statistics.getDailyList());
        GoodsSales ordersFirst = new GoodsSales();
        ordersFirst.setOrderCount("0");
        orders.add(0, ordersFirst);

        ArrayList<Entry> yValsOrders = new ArrayList<>();


        int size = 31;
        if (orders.size() < 31) {
            size = orders.size();
        }



        // Counts are read as strings, so a null count throws NullPointerException and non-numeric
        // text throws NumberFormatException from Float.valueOf.
        for (int i = 0; i < size; i++) {
            yValsOrders.add(new Entry(Float.valueOf(orders.get(i).getOrderCount()), i));
        }


        float nominalMaximum = statistics.getMaxValue() < 10d ? 10f : (float) statistics.getMaxValue() * 5f / 4f;

        LineDataSet ordersLineDataSet = new LineDataSet(yValsOrders, "订单数");

        ordersLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        ordersLineDataSet.setColor(Color.parseColor("#ff0000"));
        ordersLineDataSet.setCircleColor(Color.BLACK);
        ordersLineDataSet.setLineWidth(1.5f);
        ordersLineDataSet.setCircleSize(4f);
        ordersLineDataSet.setDrawCircleHole(false);
        ordersLineDataSet.setValueTextSize(9f);
        ordersLineDataSet.setDrawCubic(false);
        ordersLineDataSet.setDrawFilled(true);//显示填充区域
        ordersLineDataSet.setFillAlpha(95);
        ordersLineDataSet.setFillColor(Color.parseColor("#ff5547"));
        ordersLineDataSet.setCubicIntensity(0.2f);
        ordersLineDataSet.setDrawValues(false);
        ordersLineDataSet.setDrawHighlightIndicators(false);
        chartDataSets.add(ordersLineDataSet);
        return nominalMaximum;
    }


    /**
     * Two replies make one chart. A sales reply stores the total amount and asks for order
     * statistics over the same range and tag. The orders reply then sets the totals and builds the
     * chart from both; any other path is ignored.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // A failed reply (no network, say) carries no statistics to chart.
        if (status.getSucceed() != 1) {
            return;
        }
        switch (path) {
            case "admin/stats/sales": // 销售统计
                totalAmount = statsService.sales.getTotalAmount();
                // selectedRange and period are read when the reply arrives, so a setPeriod call in
                // between makes this orders request use the new values.
                statsService.requestOrderStats(selectedRange, period + 1);
                break;
            case "admin/stats/orders":
                // Both counts are added, e.g. 12 orders plus 3 other orders show as 15.
                totalOrders = statsService.orders.getOrderCount() + statsService.orders.getOtherOrderCount();

                updateOrderCount();
                updateSalesAmount();

                // xLabels and dataSets are filled by the sales and then the orders data set before
                // the LineData is built on them.
                float salesMax = buildSalesDataSet(statsService.sales);
                float ordersMax = buildOrdersDataSet(statsService.orders);
                view.updateChartData(new LineData(xLabels, chartDataSets), salesMax, ordersMax);
                break;
        }
    }

    StatisticsDb dataLoader;

    /**
     * Binds cached rows from StatisticsDb exactly as a network reply would be bound. An unknown
     * period or an empty result returns without touching the view.
     */
    private void loadLocalData(int period) {
        List<OrderStatistics> list = null;

        Logger.info("获取本地数据");

        switch (period) {
            case 0:
                list = dataLoader.getTodayList();
                break;
            case 1:
                list = dataLoader.getYesterdayList();
                break;
            case 2:
                list = dataLoader.getLastWeekList();
                break;
            case 3:
                list = dataLoader.getMonthList();
                break;

        }

        if (list == null || list.size() <= 0) {

            return;
        }

        // type "1" holds the order statistics, type "0" the sales statistics
        for (int i = 0; i < list.size(); i++) {
            // getType() is compared with equals, so a row with a null type throws. When only one
            // type is present, the other statsService field keeps whatever it held before.
            if (list.get(i).getType().equals("1")) {
                statsService.orders = list.get(i);
                totalOrders = statsService.orders.getOrderCount() + statsService.orders.getOtherOrderCount();
            } else if (list.get(i).getType().equals("0")) {
                statsService.sales = list.get(i);
                totalAmount = statsService.sales.getTotalAmount();
            }
        }

        updateOrderCount();
        updateSalesAmount();

        // xLabels and dataSets, which built respectively by sales andOrders dataset
        float salesMax = buildSalesDataSet(statsService.sales);
        float ordersMax = buildOrdersDataSet(statsService.orders);
        view.updateChartData(new LineData(xLabels, chartDataSets), salesMax, ordersMax);

    }

    /**
     * Mutable holder of a label string and a value string.
     */
    class LabelPair {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        LabelPair(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

}
