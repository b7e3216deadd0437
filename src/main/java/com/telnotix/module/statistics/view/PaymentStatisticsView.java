package com.telnotix.module.statistics.view;

import com.telnotix.module.basic.MessageView;

/**
 * The view StatsPresenter drives: today's date, the device, the totals and the list of payment
 * methods, as TodayStatisticsView declares them.
 */
public interface PaymentStatisticsView extends MessageView, TodayStatisticsView {
}
