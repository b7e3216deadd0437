/*
 * Shows today's payment statistics on a PaymentStatisticsView: the date, the device name from
 * preferences, order count and amount totals, and a per-payment list. requestData asks
 * PaymentManager for today's figures, and onResult sums them and fills or refreshes the list
 * adapter.
 */
package com.telnotix.module.statistics.presenter;

import android.content.Context;

import com.telnotix.component.api.PaymentManager;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PaymentSummary;
import com.telnotix.module.basic.BasePresenter;
import com.telnotix.module.basic.MessageView;
import com.telnotix.module.statistics.adapter.PaymentLabelAdapter;
import com.telnotix.module.statistics.callback.StatsContract;
import com.telnotix.module.statistics.view.PaymentStatisticsView;
import com.telnotix.util.PriceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatsPresenter extends BasePresenter implements StatsContract {


    /**
     * As a field initializer this runs after the BasePresenter constructor returns, so it uses the
     * context field as that constructor left it.
     */
    PaymentManager dataService = new PaymentManager(context);
    PaymentStatisticsView statisticsView;

    public StatsPresenter(Context context, MessageView view) {
        super(context, view);
        dataService.addListener(this);
    }

    @Override
    protected void bindView(MessageView view) {
        // Only a PaymentStatisticsView is kept; any other view leaves statisticsView unset.
        if (view instanceof PaymentStatisticsView) {
            this.statisticsView = (PaymentStatisticsView) view;
        }
    }

    @Override
    public void refresh() {
        // Both steps call statisticsView, which is null unless bindView received a
        // PaymentStatisticsView, so refresh would then throw NullPointerException.
        showCurrentDate();
        showDevice();
    }

    private void showCurrentDate() {
        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = formatter.format(date);

        statisticsView.setDate(today);
    }

    @Override
    public void showDevice() {
        statisticsView.setDevice(context.getSharedPreferences("api_url", Context.MODE_PRIVATE).getString("device", ""));

    }

    @Override
    public void requestData() {
        // Today's date in the default time zone is sent as both bounds, so the request covers a
        // single day.
        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = formatter.format(date);
        dataService.requestPaymentStats(today, today);
    }

    private PaymentLabelAdapter adapter;

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/stats/payment": {
                if (status.getSucceed() == 1) {
                    int totalCount = 0;
                    double totalAmount = 0;
                    // Totals are summed over allPayments, while the adapter shows payments; only
                    // replies whose succeed value is 1 reach this point.
                    for (PaymentSummary s : dataService.allPayments) {
                        totalCount += s.getOrderCount();
                        totalAmount += s.getOrderAmount();

                    }
                    // An exception from formatting or from the view is printed and ignored, so the
                    // adapter is still set up below.
                    try {
                        statisticsView.setTotal(totalCount + "", PriceUtils.formatDoublePrice(totalAmount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The adapter is created and set once; later replies only notify it, so it
                    // keeps the list object dataService.payments held at the first successful
                    // reply.
                    if (adapter == null) {
                        adapter = new PaymentLabelAdapter(context, dataService.payments);
                        statisticsView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {

    }
}
