/*
 * Sets a ListView's layout height to the summed height of every adapter row plus the dividers
 * between them, capped at a maximum when one is given. Nothing happens when the list has no
 * adapter.
 */
package com.telnotix.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    public static void setListViewHeightWithMax(ListView listView,int maxHeight) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, and measured with unspecified width
            // and height, so it takes its content size.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 40-pixel rows with a 1-pixel divider give 122. A
        // maxHeight of 100 then caps this at 100, while a maxHeight of 0 or less means no cap.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        if (maxHeight > 0 && params.height > maxHeight) {
            params.height = maxHeight;
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度

        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);

        Logger.info("params.height==" + params.height);

    }

    /**
     * @param listView 计算ListView的高度
     */

    public static void setListViewHeight(ListView listView) {

        setListViewHeightWithMax(listView,0);

    }

}
