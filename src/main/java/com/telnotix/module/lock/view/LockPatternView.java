package com.telnotix.module.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势图案控件
 * A 3x3 grid of dots. Dragging across the dots draws a pattern; each dot counts once. Lifting the
 * finger reports the finished pattern to the listener, and the pattern stays shown until
 * clearPattern.
 */
public class LockPatternView extends View {

	/**
	 * Callbacks of one drawing. onPatternStart comes with the first dot, onPatternCellAdded with
	 * every dot and onPatternDetected once the finger is lifted.
	 */
	public interface PatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<PatternCell> pattern);

		void onPatternDetected(List<PatternCell> pattern);
	}

	/**
	 * How the pattern is shown: Correct while drawing or accepted, Wrong in red.
	 */
	public enum DisplayMode {
		Correct, Animate, Wrong
	}

	/**
	 * One dot of the grid. There is a single instance per dot, so cells and lists of cells can be
	 * compared with equals.
	 */
	public static class PatternCell {
		private static final PatternCell[][] CELLS = new PatternCell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new PatternCell(i, j);
				}
			}
		}

		private final int row;
		private final int column;

		private PatternCell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static PatternCell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		/** 0 to 8, row by row. */
		public int getIndex() {
			return row * 3 + column;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof PatternCell)) {
				return false;
			}
			PatternCell other = (PatternCell) o;
			return row == other.row && column == other.column;
		}

		@Override
		public int hashCode() {
			return getIndex();
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	/**
	 * Writes each cell as its index digit, e.g. the top row left to right is "012".
	 */
	public static String patternToString(List<PatternCell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (PatternCell cell : pattern) {
			builder.append(cell.getIndex());
		}
		return builder.toString();
	}

	/**
	 * Reverse of patternToString. Null or empty text gives an empty list; characters other than
	 * 0 to 8 are skipped.
	 */
	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> pattern = new ArrayList<PatternCell>();
		if (string == null) {
			return pattern;
		}
		for (int i = 0; i < string.length(); i++) {
			int index = string.charAt(i) - '0';
			if (index >= 0 && index < 9) {
				pattern.add(PatternCell.of(index / 3, index % 3));
			}
		}
		return pattern;
	}

	private static final int COLOR_NORMAL = Color.parseColor("#cccccc");
	private static final int COLOR_SELECTED = Color.parseColor("#1e90ff");
	private static final int COLOR_WRONG = Color.parseColor("#ff4040");

	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] drawn = new boolean[3][3];
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress = false;
	private float touchX = -1;
	private float touchY = -1;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path linePath = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2 * density);
		dotPaint.setStyle(Paint.Style.FILL);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		setClickable(true);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	/** Empties the pattern and goes back to the Correct mode. */
	public void clearPattern() {
		pattern.clear();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawn[i][j] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	/** Touches are ignored until enableInput. */
	public void disableInput() {
		inputEnabled = false;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// square: the smaller side, unless one side is unbounded
		int side;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = width;
		} else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			side = height;
		} else {
			side = Math.min(width, height);
		}
		setMeasuredDimension(side, side);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
	}

	private float circleRadius() {
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/** The cell whose circle contains the point, or null. */
	private PatternCell cellAt(float x, float y) {
		float hit = circleRadius() * 1.2f;
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float dx = x - centerX(j);
				float dy = y - centerY(i);
				if (dx * dx + dy * dy <= hit * hit) {
					return PatternCell.of(i, j);
				}
			}
		}
		return null;
	}

	private void addCell(PatternCell cell) {
		if (!pattern.isEmpty()) {
			// a straight move over a dot that is not yet used takes that dot as well
			PatternCell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				int row = last.getRow() + dRow / 2;
				int column = last.getColumn() + dColumn / 2;
				if (!drawn[row][column] && (dRow != 0 || dColumn != 0)) {
					appendCell(PatternCell.of(row, column));
				}
			}
		}
		appendCell(cell);
	}

	private void appendCell(PatternCell cell) {
		drawn[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				boolean hadPattern = !pattern.isEmpty();
				clearPattern();
				if (hadPattern && listener != null) {
					listener.onPatternCleared();
				}
				PatternCell cell = cellAt(x, y);
				if (cell != null) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
					addCell(cell);
				}
				touchX = x;
				touchY = y;
				invalidate();
				return true;
			}
			case MotionEvent.ACTION_MOVE: {
				PatternCell cell = cellAt(x, y);
				if (cell != null && !drawn[cell.getRow()][cell.getColumn()]) {
					if (!inProgress) {
						inProgress = true;
						if (listener != null) {
							listener.onPatternStart();
						}
					}
					addCell(cell);
				}
				touchX = x;
				touchY = y;
				invalidate();
				return true;
			}
			case MotionEvent.ACTION_UP: {
				boolean finished = inProgress && !pattern.isEmpty();
				inProgress = false;
				invalidate();
				if (finished && listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
				return true;
			}
			case MotionEvent.ACTION_CANCEL: {
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
				return true;
			}
			default:
				return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
		float radius = circleRadius();

		// lines first, so the dots are drawn over them
		if (!pattern.isEmpty()) {
			linePaint.setColor(color);
			linePath.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				PatternCell cell = pattern.get(i);
				float cx = centerX(cell.getColumn());
				float cy = centerY(cell.getRow());
				if (i == 0) {
					linePath.moveTo(cx, cy);
				} else {
					linePath.lineTo(cx, cy);
				}
			}
			if (inProgress) {
				linePath.lineTo(touchX, touchY);
			}
			canvas.drawPath(linePath, linePaint);
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float cx = centerX(j);
				float cy = centerY(i);
				if (drawn[i][j]) {
					circlePaint.setColor(color);
					dotPaint.setColor(color);
					canvas.drawCircle(cx, cy, radius, circlePaint);
					canvas.drawCircle(cx, cy, radius / 3f, dotPaint);
				} else {
					circlePaint.setColor(COLOR_NORMAL);
					dotPaint.setColor(COLOR_NORMAL);
					canvas.drawCircle(cx, cy, radius, circlePaint);
					canvas.drawCircle(cx, cy, radius / 6f, dotPaint);
				}
			}
		}
	}
}
