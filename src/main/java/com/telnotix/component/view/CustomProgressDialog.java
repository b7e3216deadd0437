/*
 * Provides a centred progress dialog through the static create factory, which builds it with the
 * CustomProgressDialog style and layout and remembers it in a static field. setMessage and
 * setLoadingTitle return that remembered instance, and setMessage writes into it rather than into
 * the receiver.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class CustomProgressDialog extends Dialog {

	private static CustomProgressDialog instance;
	private Context context = null;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog create(Context context) {
		instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance == null) {
			return;
		}
	}

	public CustomProgressDialog setLoadingTitle(String strTitile) {
		return instance;
	}

	public CustomProgressDialog setMessage(String strMessage) {
		// The null check lets a layout without the message view be used; the text is then simply
		// not set.
		TextView tv = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
		if (tv != null) {
			tv.setText(strMessage);
		}
		return instance;
	}
}
