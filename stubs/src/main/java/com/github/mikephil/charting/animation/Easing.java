// Stand-in for the chart library com.github.mikephil.charting (its 2.x API): only the members this app uses; not the vendor's code.
package com.github.mikephil.charting.animation;

/**
 * Easing curves for chart animation. This stand-in animates nothing; the option is accepted and
 * the chart is simply redrawn.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuart
    }
}
