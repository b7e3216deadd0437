// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.components;

/**
 * The x axis: one label per slot of the chart data's x labels, drawn below the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int spaceBetweenLabels = 4;
    private int labelsToSkip = -1;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Room kept between labels, in characters, when the number of labels to skip is left to the
     * chart.
     */
    public void setSpaceBetweenLabels(int characters) {
        spaceBetweenLabels = characters;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    /** Draws only every (count + 1)-th label, starting with the first. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = count < 0 ? 0 : count;
    }

    /** The number set by setLabelsToSkip, or -1 when the chart is to work it out. */
    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
