/*
 * Wraps one Android Toast made at construction; setGravity and show pass straight to it, so one
 * instance can be shown more than once.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short message at the bottom of the screen, or where setGravity puts it.
 */
public class TelnoTixToast {
    private final Toast toast;

    public TelnoTixToast(Context context, String text) {
        this(context, text, Toast.LENGTH_SHORT);
    }

    public TelnoTixToast(Context context, int textId) {
        // The string resource is resolved at once through the given context.
        this(context, context.getString(textId), Toast.LENGTH_SHORT);
    }

    private TelnoTixToast(Context context, String text, int duration) {
        toast = Toast.makeText(context, text, duration);
    }

    /**
     * The only way to choose a duration other than Toast.LENGTH_SHORT.
     */
    public static TelnoTixToast makeText(Context context, String text, int duration) {
        return new TelnoTixToast(context, text, duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
