/*
 * Callback for choosing a statistics period, with or without a forced refresh.
 */
package com.telnotix.module.statistics.callback;

public interface PeriodListener {

    void setPeriod(int period);

    void setPeriodRefresh(int period,boolean sync);

}
