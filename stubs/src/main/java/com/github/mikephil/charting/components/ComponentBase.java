// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What axes and the legend share: whether they are drawn, their offsets and their text. Sizes are
 * in dp.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXOffset(float offsetDp) {
        xOffset = offsetDp;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setYOffset(float offsetDp) {
        yOffset = offsetDp;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setTextSize(float sizeDp) {
        textSize = sizeDp;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
