package com.telnotix.module.statistics.view;

import com.github.mikephil.charting.data.l;

/**
 * Selection callbacks for price, label, index and chart entry.
 */
public interface OrderStatisticsView {
    void onPriceSelected(double price, boolean isPrice, float mAlpha);
    void onLabelSelected(int position);
    void onIndexSelected(int index, boolean isPrice, float mAlpha);
    void onEntrySelected(l e, float scale, float mAlpha);
}
