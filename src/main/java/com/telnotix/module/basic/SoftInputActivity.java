/*
 * Watches every touch as it reaches the screen and hides the soft keyboard when a press lands
 * outside the focused text field. The touch is then passed on as usual.
 */
package com.telnotix.module.basic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * A screen with text fields: a touch outside the focused field closes the soft keyboard.
 */
public abstract class SoftInputActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] location = new int[2];
                focus.getLocationOnScreen(location);
                // Compares raw screen coordinates with the field's on-screen box. For example, a
                // field at (100, 400) sized 300 by 60 keeps the keyboard for a press at (250, 430)
                // but hides it for a press at (250, 500).
                boolean inside = event.getRawX() >= location[0] && event.getRawX() <= location[0] + focus.getWidth()
                        && event.getRawY() >= location[1] && event.getRawY() <= location[1] + focus.getHeight();
                if (!inside) {
                    hideSoftInput((EditText) focus);
                }
            }
        }
        // The touch is always dispatched, so it still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(event);
    }
}
