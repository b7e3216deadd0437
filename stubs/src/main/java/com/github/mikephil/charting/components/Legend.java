// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.components;

/**
 * The key below the chart: for each data set, a short line in its color and its label. Sizes are
 * in dp.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        LINE
    }

    private LegendForm form = LegendForm.LINE;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** The length of each entry's line. */
    public void setFormSize(float sizeDp) {
        formSize = sizeDp;
    }

    public float getFormSize() {
        return formSize;
    }

    /** The space after each entry. */
    public void setXEntrySpace(float spaceDp) {
        xEntrySpace = spaceDp;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
