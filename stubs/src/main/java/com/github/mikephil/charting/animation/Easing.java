// Stand-in for the MPAndroidChart 2.x chart library: only the members this app uses; not the vendor's code.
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
