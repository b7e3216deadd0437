package com.telnotix.module.statistics.view;

import com.github.mikephil.charting.data.LineData;

/**
 * What ChartPresenter shows: the period picked, order count and amount with their change, and the
 * chart data with the left and right axis maxima.
 */
public interface OrderStatisticsView {
    void updateOrderMoney(double money, boolean isUp, float state);
    void onStatisticsTypeChanged(int type);
    void updateOrderCount(int count, boolean isUp, float state);
    void updateChartData(LineData data, float leftMax, float rightMax);
}
