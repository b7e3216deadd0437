package com.telnotix.component.wheel;

/**
 * Told when a wheel's current item changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel    the wheel that changed
	 * @param oldValue the index shown before
	 * @param newValue the index shown now
	 */
	void onChanged(WheelTimeView wheel, int oldValue, int newValue);
}
