// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What the x and y axes share: grid lines, the axis line and labels. Sizes are in dp.
 */
public abstract class AxisBase extends ComponentBase {

    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidth = widthDp;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setAxisLineWidth(float widthDp) {
        axisLineWidth = widthDp;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** This stand-in keeps no limit lines (nothing adds any), so there is nothing to remove. */
    public void removeAllLimitLines() {
    }
}
