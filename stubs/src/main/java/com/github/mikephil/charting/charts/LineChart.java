// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line chart view. It keeps the data it is given ({@link #getData()}) and draws it in onDraw:
 * grid, axes, x labels, each data set's line (straight or curved, filled or not) with its points
 * and values, the legend and the description. There are no gestures and no animation: the
 * touch, drag and zoom settings are only kept, and animateX just redraws.
 */
public class LineChart extends View {

    /**
     * Always six y labels, spread evenly from the axis minimum to its maximum and not rounded. The
     * library's axis renderer instead picks rounded intervals, and its label count can be set.
     */
    private static final int Y_LABEL_COUNT = 6;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private String description = "";
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The data is kept as given, and a null just brings back the no-data text. The library's
     * setData logs an error and ignores null. It also works out axis ranges and the legend at that
     * moment, where this stub works out ranges anew on each draw.
     */
    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Text drawn at the bottom right of the chart; empty for none. */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Text drawn instead of the chart while it has no data; empty for none. */
    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Whether the plot area gets a light gray background. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** No animation engine here: the chart is redrawn at once. */
    public void animateX(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();

        if (!hasEntries()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(247, 189, 51));
                paint.setTextSize(12f * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, width / 2f, height / 2f, paint);
            }
            return;
        }

        List<String> xVals = data.getXVals();
        List<LineDataSet> sets = data.getDataSets();
        float[] leftRange = range(axisLeft);
        float[] rightRange = range(axisRight);

        // The plot area, leaving room for the labels outside it.
        float pad = 8f * density;
        float left = pad;
        float right = width - pad;
        float top = pad;
        float bottom = height - pad;
        if (showsLabels(axisLeft)) {
            left += widestLabel(axisLeft, leftRange, density) + axisLeft.getXOffset() * density;
        }
        if (showsLabels(axisRight)) {
            right -= widestLabel(axisRight, rightRange, density) + axisRight.getXOffset() * density;
        }
        if (legend.isEnabled()) {
            bottom -= legend.getTextSize() * density * 1.5f + legend.getYOffset() * density;
        }
        if (showsLabels(xAxis)) {
            bottom -= xAxis.getTextSize() * density + xAxis.getYOffset() * density;
        }
        if (right <= left || bottom <= top) {
            return;
        }

        int xCount = xVals.size();
        for (LineDataSet set : sets) {
            for (Entry e : set.getYVals()) {
                xCount = Math.max(xCount, e.getXIndex() + 1);
            }
        }
        float xStep = xCount > 1 ? (right - left) / (xCount - 1) : 0f;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Horizontal grid lines and value labels of each y axis.
        drawYAxis(canvas, axisLeft, leftRange, left, right, top, bottom, density, left);
        drawYAxis(canvas, axisRight, rightRange, left, right, top, bottom, density, right);

        // X labels, grid lines and axis line.
        int skip = labelsToSkip(xVals, right - left, density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i += skip + 1) {
            float x = xCount > 1 ? left + i * xStep : (left + right) / 2f;
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                strokePaint(xAxis.getGridColor(), xAxis.getGridLineWidth() * density);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            String label = xVals.get(i);
            if (showsLabels(xAxis) && label != null && label.length() > 0) {
                textPaint(xAxis.getTextColor(), xAxis.getTextSize() * density);
                canvas.drawText(label, x, bottom + (xAxis.getYOffset() + xAxis.getTextSize()) * density, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            strokePaint(Color.GRAY, xAxis.getAxisLineWidth() * density);
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        // The lines.
        for (LineDataSet set : sets) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
            float[] r = axis == axisRight ? rightRange : leftRange;
            int n = entries.size();
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                Entry e = entries.get(i);
                xs[i] = xCount > 1 ? left + e.getXIndex() * xStep : (left + right) / 2f;
                ys[i] = toY(axis, r, e.getVal(), top, bottom);
            }
            buildLinePath(set, xs, ys);

            if (set.isDrawFilledEnabled() && n > 1) {
                Path fill = new Path(path);
                float base = axis.isInverted() ? top : bottom;
                fill.lineTo(xs[n - 1], base);
                fill.lineTo(xs[0], base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }

            strokePaint(set.getColor(), set.getLineWidth() * density);
            canvas.drawPath(path, paint);

            float radius = set.getCircleSize() * density;
            for (int i = 0; i < n; i++) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint(set.getColor(), set.getValueTextSize() * density);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(entries.get(i).getVal()), xs[i], ys[i] - radius - 2f * density, paint);
                }
            }
        }

        if (legend.isEnabled()) {
            float size = legend.getTextSize() * density;
            float y = height - pad - legend.getYOffset() * density;
            float x = pad + legend.getXOffset() * density;
            paint.setTextAlign(Paint.Align.LEFT);
            for (LineDataSet set : sets) {
                strokePaint(set.getColor(), 3f * density);
                canvas.drawLine(x, y - size / 3f, x + legend.getFormSize() * density, y - size / 3f, paint);
                x += legend.getFormSize() * density + 4f * density;
                String label = set.getLabel() == null ? "" : set.getLabel();
                textPaint(legend.getTextColor(), size);
                canvas.drawText(label, x, y, paint);
                x += paint.measureText(label) + legend.getXEntrySpace() * density;
            }
        }

        if (description != null && description.length() > 0) {
            textPaint(Color.BLACK, 9f * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, bottom - 4f * density, paint);
        }
    }

    private boolean hasEntries() {
        if (data == null || data.getDataSets() == null || data.getXVals() == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.getYVals() != null && !set.getYVals().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsLabels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /**
     * {min, max} of an axis: the set bounds where given, else the values of the data sets plotted
     * against it (or against the other axis, when none is), with space top added to the maximum.
     */
    private float[] range(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int pass = 0; pass < 2 && min > max; pass++) {
            for (LineDataSet set : data.getDataSets()) {
                if (pass == 0 && set.getAxisDependency() != axis.getAxisDependency()) {
                    continue;
                }
                for (Entry e : set.getYVals()) {
                    min = Math.min(min, e.getVal());
                    max = Math.max(max, e.getVal());
                }
            }
        }
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        if (!Float.isNaN(axis.getAxisMinValue())) {
            min = axis.getAxisMinValue();
        }
        if (!Float.isNaN(axis.getAxisMaxValue())) {
            max = axis.getAxisMaxValue();
        } else {
            // Only the top gets headroom here, and the minimum stays at the lowest value. The
            // library's YAxis also pads the bottom by its space-bottom percent.
            max += Math.abs(max - min) * axis.getSpaceTop() / 100f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[] {min, max};
    }

    private static float toY(YAxis axis, float[] range, float value, float top, float bottom) {
        float fraction = (value - range[0]) / (range[1] - range[0]);
        return axis.isInverted() ? top + fraction * (bottom - top) : bottom - fraction * (bottom - top);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float left, float right,
            float top, float bottom, float density, float axisX) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean onLeft = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (Y_LABEL_COUNT - 1);
            float y = toY(axis, range, value, top, bottom);
            if (axis.isDrawGridLinesEnabled()) {
                strokePaint(axis.getGridColor(), axis.getGridLineWidth() * density);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis.getTextColor(), axis.getTextSize() * density);
                paint.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float offset = axis.getXOffset() * density;
                canvas.drawText(format(value), onLeft ? axisX - offset : axisX + offset,
                        y + axis.getTextSize() * density / 3f, paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && range[0] < 0f && range[1] > 0f) {
            float y = toY(axis, range, 0f, top, bottom);
            strokePaint(Color.GRAY, axis.getGridLineWidth() * density);
            canvas.drawLine(left, y, right, y, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            strokePaint(Color.GRAY, axis.getAxisLineWidth() * density);
            canvas.drawLine(axisX, top, axisX, bottom, paint);
        }
    }

    private float widestLabel(YAxis axis, float[] range, float density) {
        textPaint(axis.getTextColor(), axis.getTextSize() * density);
        float widest = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (Y_LABEL_COUNT - 1);
            widest = Math.max(widest, paint.measureText(format(value)));
        }
        return widest;
    }

    /** The x axis' own number, else as many as needed to keep labels spaceBetweenLabels apart. */
    private int labelsToSkip(List<String> xVals, float plotWidth, float density) {
        if (xAxis.getLabelsToSkip() >= 0) {
            return xAxis.getLabelsToSkip();
        }
        if (xVals.size() < 2) {
            return 0;
        }
        textPaint(xAxis.getTextColor(), xAxis.getTextSize() * density);
        float widest = 0f;
        for (String label : xVals) {
            if (label != null) {
                widest = Math.max(widest, paint.measureText(label));
            }
        }
        float needed = widest + xAxis.getSpaceBetweenLabels() * paint.measureText("h");
        float step = plotWidth / (xVals.size() - 1);
        return step <= 0f ? 0 : Math.max(0, (int) Math.ceil(needed / step) - 1);
    }

    private void buildLinePath(LineDataSet set, float[] xs, float[] ys) {
        path.reset();
        path.moveTo(xs[0], ys[0]);
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < xs.length; i++) {
            if (set.isDrawCubicEnabled()) {
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, xs.length - 1);
                float c1x = xs[i - 1] + (xs[i] - xs[before]) * intensity;
                float c1y = ys[i - 1] + (ys[i] - ys[before]) * intensity;
                float c2x = xs[i] - (xs[after] - xs[i - 1]) * intensity;
                float c2y = ys[i] - (ys[after] - ys[i - 1]) * intensity;
                path.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
    }

    private void strokePaint(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private void textPaint(int color, float size) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    /**
     * Every axis label and point value uses this one fixed format: a whole number, or one decimal
     * in US style. The library formats through value formatters that callers can set.
     */
    private static String format(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9f) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
