/*
 * Shows the cashdesk layout as a dialog whose footer is fixed to the first bottom row. The
 * constructor sets title and message, disables cancel on outside touch, makes bottomOneLayout
 * visible and removes bottomTwoLayout. Buttons are public fields for callers to wire up; show,
 * dismiss and the cancel toggles forward to the wrapped dialog.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class CashdeskFixedDialog {

	public Dialog dialog;
	private TextView titleView, messageView;
	public LinearLayout bottomOneLayout;
	public TextView yesView;
	public LinearLayout payLayout;
	public TextView payYes;
	public LinearLayout noPayLayout;
	public TextView noView;
	public LinearLayout bottomTwoLayout;
	private Context context;

	public CashdeskFixedDialog(Context cont, String title, String message) {

		View view = LayoutInflater.from(cont).inflate(R.layout.layout_cashdesk_dialog, null);

		context = cont;

		dialog = new Dialog(context, R.style.EditNumberDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		titleView = (TextView) view.findViewById(R.id.dialog_title);
		messageView = (TextView) view.findViewById(R.id.dialog_message);
		titleView.setText(title);
		messageView.setText(message);

		// ---只有一个的状态---
		// 最底部的view
		bottomOneLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_bottom_one);
		bottomOneLayout.setVisibility(View.VISIBLE);
		yesView = (TextView) view.findViewById(R.id.version_yes);
		payLayout = (LinearLayout) view.findViewById(R.id.neadpay);
		payYes = (TextView) payLayout.findViewById(R.id.yes);
		noPayLayout = (LinearLayout) view.findViewById(R.id.unneadpay);
		noView = (TextView) view.findViewById(R.id.no);

		bottomTwoLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_bottom_two);
		// GONE rather than INVISIBLE, so the second row takes no space; with no mode switch here,
		// the footer stays this way unless a caller changes the public layouts.
		bottomTwoLayout.setVisibility(View.GONE);

	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void disableCancel() {
		dialog.setCancelable(false);
	}

	public void enableCancel() {
		dialog.setCancelable(true);
	}

}
