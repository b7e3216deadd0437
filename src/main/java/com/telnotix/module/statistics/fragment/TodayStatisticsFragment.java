/*
 * Shows payment statistics: the layout is inflated once and this fragment is handed to a
 * StatsPresenter as its view. The presenter pushes the date, device, totals and a per-payment list
 * adapter back through the setter callbacks. The same root view is reused across onCreateView
 * calls, while data is requested on every call.
 */
package com.telnotix.module.statistics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.statistics.adapter.PaymentLabelAdapter;
import com.telnotix.module.statistics.callback.StatsContract;
import com.telnotix.module.statistics.presenter.StatsPresenter;
import com.telnotix.module.statistics.view.PaymentStatisticsView;

public class TodayStatisticsFragment extends BaseFragment implements View.OnClickListener, PaymentStatisticsView {
    StatsContract presenter;

    TextView totalCount;
    TextView totalAmount;

    ListView paymentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView persists across calls, so only the first call inflates, binds views, creates
        // the presenter and refreshes; later calls reuse the same views and presenter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_today_statistics, null);
            initView(rootView);
            presenter = new StatsPresenter(getActivity(), this);
            presenter.refresh();
        }

        // A reused root may still be attached to the previous container, and a View can have only
        // one parent, so it is detached before being returned or adding it again would throw
        // IllegalStateException.
        ViewGroup vp = (ViewGroup) rootView.getParent();
        if (vp != null) {
            vp.removeView(rootView);
        }
        // Runs on every onCreateView, including reuse, so figures are requested again each time
        // the view is recreated.
        presenter.requestData();
        return rootView;
    }

    @Override
    public void initView(View view) {
        paymentList = (ListView) view.findViewById(R.id.payment_layout);
        // Stays hidden until setAdapter or setTotal makes it visible, whichever callback arrives
        // first.
        paymentList.setVisibility(View.GONE);
        totalCount = (TextView) view.findViewById(R.id.total_count);
        totalAmount = (TextView) view.findViewById(R.id.total_amount);
        view.findViewById(R.id.today_statis_print).setOnClickListener(TodayStatisticsFragment.this);

    }

    @Override
    public void setDate(String string) {
        TextView today_statis_date = (TextView) rootView.findViewById(R.id.today_statis_date);
        today_statis_date.setText(string);
    }

    @Override
    public void setDevice(String string) {
        TextView today_statis_device = (TextView) rootView.findViewById(R.id.today_statis_device);
        today_statis_device.setText(string);
    }


    @Override
    public void setAdapter(PaymentLabelAdapter adapter) {
        paymentList.setAdapter(adapter);
        paymentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTotal(String count, String total) {
        totalCount.setText(count);
        totalAmount.setText(total);
        paymentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today_statis_print:
                presenter.onDestroy();
                break;
        }
    }
}
