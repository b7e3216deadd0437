/*
 * Adds horizontal swiping to the rows of a ListView by scrolling the row view itself.
 * onInterceptTouchEvent records the touched row on a down and takes over the gesture once it is
 * clearly sideways; onTouchEvent then scrolls that row and, on release, leaves it fully open or
 * closed. The open row is kept in a static field shared by all these lists, so a new touch on
 * another row closes it first.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows slide left to show the buttons on their right part. A row is its left part at
 * the list's width followed by a right part of getRightViewWidth(); the row that is open, or being
 * slid, is mCurrentItemView.
 */
public class SwipeListView extends ListView {
    public static View mCurrentItemView;

    private final int rightViewWidth;
    private float downX;
    private float downY;
    private boolean sliding;
    private View touchedView;
    private int startScroll;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The right part is 150dp wide, for example 300px at density 2.
        rightViewWidth = (int) (150 * getResources().getDisplayMetrics().density);
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                // getChildAt counts from the first visible row, so the adapter position is
                // shifted: position 12 with 10 first visible is child 2.
                touchedView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Starting from the row's current scroll lets an open row be dragged back closed.
                startScroll = touchedView == null ? 0 : touchedView.getScrollX();
                if (mCurrentItemView != null && mCurrentItemView != touchedView) {
                    hiddenRight(mCurrentItemView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A slide needs more than 20px sideways and over twice the vertical move: dx 30
                // with dy 10 slides, dx 30 with dy 20 does not. Returning true sends the rest of
                // the gesture to onTouchEvent.
                if (touchedView != null && Math.abs(dx) > 2 * Math.abs(event.getY() - downY) && Math.abs(dx) > 20) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!sliding) {
            return super.onTouchEvent(event);
        }
        // dx grows as the finger moves left, which scrolls the row's content left and reveals the
        // right part.
        float dx = downX - event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) (startScroll + dx);
                // Clamped between closed (0) and fully open (rightViewWidth).
                touchedView.scrollTo(Math.max(0, Math.min(rightViewWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the right part the row opens: with 300px, a scroll of 160 opens and
                // 150 closes.
                if (touchedView.getScrollX() > rightViewWidth / 2) {
                    showRight(touchedView);
                } else {
                    hiddenRight(touchedView);
                }
                sliding = false;
                return true;
            default:
                return true;
        }
    }

    private void showRight(View view) {
        view.scrollTo(rightViewWidth, 0);
        mCurrentItemView = view;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a row belonging to a list with the same context is closed here.
        if (mCurrentItemView != null && mCurrentItemView.getContext() == getContext()) {
            hiddenRight(mCurrentItemView);
        }
        super.onDetachedFromWindow();
    }

    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        if (mCurrentItemView == view) {
            mCurrentItemView = null;
        }
    }
}
