/*
 * Passes every scroll position change of the ScrollView on to at most one listener, after the
 * ScrollView's own handling has run.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener where it scrolled to.
 */
public class ScrollView_Main extends ScrollView {

    public interface OnScrollListener {
        /**
         * l and t are the new horizontal and vertical scroll origins; oldl and oldt are the
         * previous ones.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener onScrollListener;

    public ScrollView_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
