/*
 * Shows a comparison of payment methods. It picks which of two payment layouts is visible from a
 * stored shop setting, and passes amounts per payment type to a chart view. onCreate keeps the
 * host activity, onCreateView binds the three views and runs initView once, and showNumberData
 * fills the chart whenever it is called while the view is bound.
 */
package com.telnotix.module.statistics.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telnotix.cashier.R;
import com.telnotix.module.basic.BaseFragment;
import com.telnotix.module.statistics.StatisticFragActivity;
import com.telnotix.module.statistics.model.PaymentStatsModel;
import com.telnotix.module.statistics.view.MyChatView;
import com.telnotix.util.PreferenceUtils;

public class StatisticTypeFragment extends BaseFragment implements Handler.Callback {
    private Unbinder unbinder;
    private StatisticFragActivity host;

    @BindView(R.id.mChatV_statistic)
    MyChatView mChatVStatistic;

    @BindView(R.id.layout_normal_pay)
    FrameLayout layoutNormalPay;

    @BindView(R.id.layout_shouqianba_pay)
    FrameLayout layoutShouqianbaPay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a StatisticFragActivity. host is used in initView and
        // showNumberData.
        host = (StatisticFragActivity) getActivity();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and runs initView. Later calls rebind the kept
        // rootView, whose fields the unbind in onDestroyView cleared.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_statistic_type, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView(rootView);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so a reused rootView is detached from its earlier
        // container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void initView(View view) {
        // 收款方式对比
        boolean ecjiaPay = PreferenceUtils.getBoolean(host, "shopconfig", "printer_is_ecjiapay", false);
        // When the stored flag is true, the alternative layout is shown and layoutNormalPay is
        // hidden; otherwise the reverse. Either way, one layout is visible at a time.
        if (ecjiaPay) {
            layoutNormalPay.setVisibility(View.GONE);
            layoutShouqianbaPay.setVisibility(View.VISIBLE);
        } else {
            layoutNormalPay.setVisibility(View.VISIBLE);
            layoutShouqianbaPay.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called after onCreateView and before onDestroyView, since mChatVStatistic is null
     * outside that span. The host activity is passed along to amountByPayType.
     */
    public void showNumberData(PaymentStatsModel paymentStatsModel) {

        mChatVStatistic.setNumberData(paymentStatsModel.amountByPayType(host));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields; onCreateView binds them again before they are used.
        unbinder.unbind();

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so no message counts as handled.
        return false;
    }

}
