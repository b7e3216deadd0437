/*
 * Callbacks through which an order list screen receives its adapter, a confirmed count, a position
 * and visibility changes.
 */
package com.telnotix.module.orders.view;

import android.widget.BaseAdapter;

public interface OrderListCallback {
    public void setAdapter(BaseAdapter adapter);

    public void showStatus(int confirmedCount);

    public void setPosition(int position);

    public void setVisibility(int visible);

    public void setButtonVisibility(int buttonVisibility);

}
