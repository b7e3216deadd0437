/*
 * Declares a callback that receives one selected int index.
 */
package com.telnotix.callback;

public interface IndexCallback {

	public void onIndexSelected(int index);
}
