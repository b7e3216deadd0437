/*
 * Draws a vertical wheel of adapter strings and turns it by touch. Drags go through the gesture
 * detector into scrollBy, which moves offset and changes currentItem each time offset passes a
 * full row height. Flings run the Scroller, whose positions computeScroll feeds into scrollBy as
 * differences. When no finger is down and the Scroller is idle, justify starts a short scroll that
 * brings offset back to zero on the nearest item. Listeners hear every currentItem change through
 * changeItem, whether it comes from touch or from setCurrentItem.
 */
package com.telnotix.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * A vertical wheel of the adapter's items. The current item sits in the middle between two lines,
 * with its label beside it; dragging or flinging turns the wheel and it always stops on an item.
 */
public class WheelTimeView extends View {

	/** Text size in pixels; 0 uses 18sp. Set it before the wheel is laid out. */
	public int TEXT_SIZE = 0;

	/**
	 * Rows fitted into the wanted height; with 36px text a row is 72px, so the wanted height is
	 * 360px plus padding.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Length in milliseconds of the snap scroll that justify starts.
	 */
	private static final int JUSTIFY_DURATION = 200;

	private WheelAdapter adapter;
	private boolean cyclic = false;
	private String label;
	private int currentItem = 0;
	/** How far the items are moved from their resting place, in pixels; positive is downwards. */
	private float offset = 0;
	/**
	 * Set while a finger is down, so computeScroll does not snap the wheel under it.
	 */
	private boolean touching = false;
	/**
	 * Last Scroller position already passed to scrollBy; each new scroll restarts it at zero so
	 * that only the difference is applied.
	 */
	private int lastScrollY;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final GestureDetector gestureDetector;
	private final Scroller scroller;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelTimeView(Context context) {
		this(context, null);
	}

	public WheelTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		itemPaint.setColor(Color.parseColor("#999999"));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.parseColor("#333333"));
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The current index is kept, even if the new adapter has fewer items; callers move it
	 * themselves.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Drops any partial scroll so the current item rests in the middle.
		offset = 0;
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	/** A cyclic wheel goes on from the last item to the first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	/** Text shown beside the current item, e.g. "年". */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item at index and tells the listeners if it changed. On a cyclic wheel the index
	 * wraps around; on another one an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// For example, index -1 with 12 items becomes 11 on a cyclic wheel.
			index = wrap(index, count);
		}
		// Stops any fling or snap that would otherwise move the wheel off the new item.
		scroller.forceFinished(true);
		offset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private void changeItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Iterates over a copy, so a listener may add or remove listeners from inside onChanged.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private static int wrap(int index, int count) {
		// Java's % keeps the sign of index, so a negative remainder is moved up by count:
		// wrap(-13, 12) gives -1 + 12 = 11.
		int result = index % count;
		return result < 0 ? result + count : result;
	}

	private float textSize() {
		if (TEXT_SIZE > 0) {
			return TEXT_SIZE;
		}
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
	}

	private int itemHeight() {
		// A row is twice the text size, for example 36px text gives 72px rows.
		return (int) (textSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float size = textSize();
		itemPaint.setTextSize(size);
		centerPaint.setTextSize(size);

		int wantedHeight = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		// The width fits maxLength widths of "0" (2 with no adapter), plus twice the label's width
		// and half a text size when a label is set, plus one text size of margin.
		int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
		float textWidth = centerPaint.measureText("0") * maxLength;
		if (label != null) {
			textWidth += centerPaint.measureText(label) * 2 + size / 2;
		}
		int wantedWidth = (int) (textWidth + size) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = textSize();
		itemPaint.setTextSize(size);
		centerPaint.setTextSize(size);
		int count = getItemsCount();
		int h = itemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		Paint.FontMetrics metrics = centerPaint.getFontMetrics();
		// Offset from a row's middle to its baseline that centres the glyphs vertically on y.
		float baseline = -(metrics.ascent + metrics.descent) / 2f;

		// The two lines frame the middle row, one row height apart.
		canvas.drawLine(getPaddingLeft(), centerY - h / 2f, getWidth() - getPaddingRight(), centerY - h / 2f, linePaint);
		canvas.drawLine(getPaddingLeft(), centerY + h / 2f, getWidth() - getPaddingRight(), centerY + h / 2f, linePaint);

		if (count == 0) {
			return;
		}
		// Draws three rows on each side of the middle, one more than fit in the five shown, so
		// rows sliding in during a scroll are already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		float centerTextWidth = 0;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = wrap(index, count);
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * h + offset;
			// A row counts as current while it is within half a row of the middle; its measured
			// width then places the label.
			boolean center = Math.abs(y - centerY) < h / 2f;
			Paint paint = center ? centerPaint : itemPaint;
			// Rows fade with distance: with no offset, the row two away is 2h/3h = 0.67 out,
			// giving alpha 255 × (1 − 0.7 × 0.67) ≈ 136.
			float distance = Math.min(1f, Math.abs(y - centerY) / (h * (VISIBLE_ITEMS / 2f + 0.5f)));
			paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
			canvas.drawText(text, centerX, y + baseline, paint);
			if (center) {
				centerTextWidth = paint.measureText(text);
			}
		}
		// Restores full opacity, since the same paints are used for the label and the next draw.
		centerPaint.setAlpha(255);
		itemPaint.setAlpha(255);

		if (label != null) {
			// The label is drawn left-aligned from just past the current text, and the paint's
			// alignment is put back afterwards.
			Paint.Align align = centerPaint.getTextAlign();
			centerPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, centerX + centerTextWidth / 2f + size / 4f, centerY + baseline, centerPaint);
			centerPaint.setTextAlign(align);
		}
	}

	/**
	 * Moves the items by delta pixels (positive is downwards); each full item height moved changes
	 * the current item by one.
	 */
	private void scrollBy(float delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		offset += delta;
		// With 72px rows, offset 30 plus delta 50 gives 80, which is one step, so the current item
		// drops by one and offset becomes 8; moving down shows earlier items.
		int steps = (int) (offset / h);
		if (steps != 0) {
			int index = currentItem - steps;
			if (cyclic) {
				index = wrap(index, count);
				offset -= steps * h;
			} else if (index < 0) {
				index = 0;
				offset = 0;
				scroller.forceFinished(true);
			} else if (index >= count) {
				index = count - 1;
				offset = 0;
				scroller.forceFinished(true);
			} else {
				offset -= steps * h;
			}
			changeItem(index);
		}
		if (!cyclic) {
			// no room to move past the ends
			if ((currentItem == 0 && offset > 0) || (currentItem == count - 1 && offset < 0)) {
				offset = 0;
			}
		}
		invalidate();
	}

	/** Turns the wheel to the nearest item. */
	private void justify() {
		int h = itemHeight();
		float distance;
		// Picks the nearer resting place: with 72px rows, offset 40 is past half, so the wheel
		// scrolls +32 and scrollBy turns that into one step back to offset 0; offset 20 scrolls
		// −20 and stays on the current item.
		if (offset > h / 2f) {
			distance = h - offset;
		} else if (offset < -h / 2f) {
			distance = -h - offset;
		} else {
			distance = -offset;
		}
		// Less than a pixel away needs no animation.
		if (Math.abs(distance) < 1) {
			offset = 0;
			invalidate();
			return;
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, Math.round(distance), JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Only the change since the last frame is fed to scrollBy.
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollY);
			lastScrollY = y;
			// When a fling or snap finishes with no finger down, justify runs; after a snap it
			// finds less than a pixel left and just clears offset.
			if (scroller.isFinished() && !touching) {
				justify();
			} else {
				invalidate();
			}
		} else if (!touching && offset != 0) {
			justify();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				scroller.forceFinished(true);
				// Keeps an enclosing scroll container from taking the drag away.
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touching = false;
				break;
			default:
				break;
		}
		// On a finger lift the detector returns false unless it reports a fling, so a plain drag
		// snaps here while a fling is left to the Scroller.
		if (!gestureDetector.onTouchEvent(event) && !touching && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true lets the detector go on to report scrolls and flings for this
			// gesture.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the previous position minus the current one, so it is negated: a finger
			// moving down gives a positive delta.
			scrollBy(-distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			// Bounds the fling to twice the wheel's full height either way: 72px rows and 60 items
			// give ±8640px.
			int max = itemHeight() * getItemsCount() * 2;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
			invalidate();
			return true;
		}
	};
}
