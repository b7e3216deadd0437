/*
 * Presenter operations for refreshing, showing the device, requesting data and teardown.
 */
package com.telnotix.module.statistics.callback;

public interface StatsContract {

    public void refresh();

    void showDevice();

    void requestData();

    void onDestroy();

}
