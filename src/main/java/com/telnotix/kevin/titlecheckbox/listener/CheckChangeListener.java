/*
 * Callback receiving the box and its checked state after a tap or a setChecked change.
 */
package com.telnotix.kevin.titlecheckbox.listener;

import com.telnotix.kevin.titlecheckbox.TitleCheckBox;

/**
 * 选中状态变化的监听
 */

public interface CheckChangeListener {
    void onCheckChanged(TitleCheckBox checkBox,boolean mChecked);
}
