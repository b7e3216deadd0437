/*
 * Screen operations OrderListPresenter drives: installing the adapter and toggling the empty-list
 * button and the loading footer.
 */
package com.telnotix.module.orders.view;

import android.widget.BaseAdapter;

public interface OrderListView {
    public void setAdapter(BaseAdapter adapter);

    public void onClose();

    public void setButtonVisibility(int buttonVisibility);

    public void setFooterVisibility(int visible);
}
