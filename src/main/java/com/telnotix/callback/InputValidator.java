/*
 * Declares a check that inspects an EditText and returns whether it passes.
 */
package com.telnotix.callback;

import android.widget.EditText;

public interface InputValidator {
    boolean validate(EditText et);
}
