/*
 * Declares callbacks for an operation that completes, is cancelled, or fails with an error
 * message.
 */
package com.telnotix.callback;

public interface OperationCallback {
	public void onComplete();
	public void onCancel();
	public void onError(String error);
}
