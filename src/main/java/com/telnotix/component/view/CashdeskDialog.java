/*
 * Builds a dialog from the cashdesk layout that does not cancel on outside touch, and fills in its
 * title and message. The footer rows and buttons are public fields so callers can attach click
 * handlers. setMode switches which of the two footer rows is visible, and the other methods
 * forward to the wrapped dialog.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class CashdeskDialog {

	public Dialog dialog;
	private TextView titleView, messageView;
	public LinearLayout bottomOneLayout;
	public TextView yesView;
	public LinearLayout payLayout;
	public TextView payYes;
	public LinearLayout noPayLayout;
	public TextView noView;
	public DialogInterface.OnDismissListener dismissListener;
	public LinearLayout bottomTwoLayout;
	/**
	 * Starts at MODE_TWO, but the constructor never calls setMode, so the footers show as the
	 * layout declares until a caller does.
	 */
	private int mode = 2;
	private Context context;

	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;

	public CashdeskDialog(Context cont, String title, String message) {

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

		yesView = (TextView) view.findViewById(R.id.version_yes);
		// 最底部的view
		bottomOneLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_bottom_one);

		bottomTwoLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_bottom_two);

		payLayout = (LinearLayout) view.findViewById(R.id.neadpay);
		// Searched inside payLayout only, so this finds the yes view within that row rather than
		// another view with the same id elsewhere in the layout.
		payYes = (TextView) payLayout.findViewById(R.id.yes);
		noPayLayout = (LinearLayout) view.findViewById(R.id.unneadpay);
		noView = (TextView) view.findViewById(R.id.no);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setMode(int mode) {
		this.mode = mode;
		// MODE_ONE shows bottomOneLayout and hides bottomTwoLayout, and MODE_TWO does the reverse;
		// any other value is stored but leaves visibility unchanged.
		switch (mode) {
		case MODE_ONE:
			bottomOneLayout.setVisibility(View.VISIBLE);
			bottomTwoLayout.setVisibility(View.GONE);
			break;

		case MODE_TWO:
			bottomOneLayout.setVisibility(View.GONE);
			bottomTwoLayout.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
		dialog.setOnDismissListener(dismissListener);
	}

	public void disableCancel() {
		dialog.setCancelable(false);
	}

	public void enableCancel() {
		dialog.setCancelable(true);
	}

}
