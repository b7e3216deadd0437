/*
 * Follows the same factory pattern as the other progress dialogs: create builds the dialog with
 * the sharedialog style and fullscreen progress layout, centres it and stores it in a static
 * field. setMessage and setLoadingTitle return that stored instance, and setMessage writes into it
 * rather than into the receiver.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class FullScreenProgressDialog extends Dialog {

	private static FullScreenProgressDialog instance;
	private Context context = null;

	public FullScreenProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public FullScreenProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static FullScreenProgressDialog create(Context context) {
		instance = new FullScreenProgressDialog(context, R.style.sharedialog);
		instance.setContentView(R.layout.fullscreen_progressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	public FullScreenProgressDialog setLoadingTitle(String strTitile) {
		return instance;
	}

	public FullScreenProgressDialog setMessage(String strMessage) {
		// Looked up on the stored instance; a layout without this id leaves the text unchanged.
		TextView tv = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if (tv != null) {
			tv.setText(strMessage);
		}
		return instance;
	}
}
