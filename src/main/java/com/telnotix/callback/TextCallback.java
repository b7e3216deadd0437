/*
 * Declares a callback that receives a single string value.
 */
package com.telnotix.callback;

public interface TextCallback {
	public void onTextReceived(String string);
}
