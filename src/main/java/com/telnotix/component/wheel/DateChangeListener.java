/*
 * Callback that WheelTimePicker calls with getSelectedTime()'s string after a year, month or day
 * wheel changes.
 */
package com.telnotix.component.wheel;

public interface DateChangeListener {
	public abstract void onDateChanged(String text);
}
