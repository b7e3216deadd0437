package com.telnotix.kevin.titlecheckbox.listener;

import com.telnotix.kevin.titlecheckbox.TitleCheckBox;

public interface CheckChangeListener {
    /**
     * Called with the box whose state changed and its new checked state.
     */
    void onCheckChanged(TitleCheckBox view, boolean isChecked);
}
