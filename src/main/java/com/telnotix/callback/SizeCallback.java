/*
 * Declares a callback that receives a new width and height.
 */
package com.telnotix.callback;

public interface SizeCallback {
	public void onSizeChanged(final int width, final int height);
}
