/*
 * Setters a presenter calls to fill the summary screen: payment list adapter, date, totals and
 * device.
 */
package com.telnotix.module.statistics.view;

import com.telnotix.module.statistics.adapter.PaymentLabelAdapter;

public interface TodayStatisticsView {

    public void setAdapter(PaymentLabelAdapter adapter);

    public void setDate(String string);

    public void setTotal(String count, String total);

    public void setDevice(String device);
}
