// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.components;

/**
 * A y axis, left or right. Without a set minimum or maximum it spans its data sets' values, with
 * "space top" percent of headroom above the highest.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private boolean inverted;
    private boolean drawZeroLine = true;
    private float spaceTop = 10f;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** The set minimum, or NaN when none is set. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** The set maximum, or NaN when none is set. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    /** Drops a maximum set before, so the data decides it again. */
    public void resetAxisMaxValue() {
        axisMaxValue = Float.NaN;
    }

    /** Whether the highest value is drawn at the bottom. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    /** Whether a line is drawn at value 0 when 0 is in range. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Headroom above the highest value, in percent of the range, when no maximum is set. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
