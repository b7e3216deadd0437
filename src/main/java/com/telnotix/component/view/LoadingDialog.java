/*
 * Shows a centred loading dialog with an animated image and a message line. create builds a new
 * dialog, records it as the current one and starts the animation. The message, cancel flag and
 * application context live in static fields shared by all instances, and show re-applies the
 * stored message to the current dialog.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;

/**
 * 自定义载入框
 */
public class LoadingDialog extends Dialog {

	private static LoadingDialog current;
	private Context context = null;

	private static Context appContext;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public LoadingDialog(Context context,int theme) {
		super(context,theme);
	}

	public static LoadingDialog create(Context context) {
		current = new LoadingDialog(context, R.style.sharedialog);
		appContext = context.getApplicationContext();

		current.setContentView(R.layout.layout_loading_dialog);
		current.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		ImageView dialogview = (ImageView) current.findViewById(R.id.dialog_image);
		// The image in the layout must carry an AnimationDrawable; the cast fails otherwise.
		AnimationDrawable dialogImageView = (AnimationDrawable) dialogview.getDrawable();
		dialogImageView.start();

		return current;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (current == null) {
			return;
		}
	}

	public LoadingDialog setLoadingTitle(String strTitile) {
		return current;
	}

	static int timeoutSeconds = 60;

	static String message;
	
	public LoadingDialog setMessage(String strMessage) {
		message = strMessage;
		TextView tv = (TextView) current.findViewById(R.id.id_tv_loadingmsg);
		if(tv!=null){
			tv.setText(strMessage);
		}
		return current;
	}

	public LoadingDialog setMessageRes(int iMessageId) {
		// Resolved through the application context saved by create, so create must have run first.
		message = appContext.getString(iMessageId);
		TextView tv = (TextView) current.findViewById(R.id.id_tv_loadingmsg);
		if(tv!=null){
			tv.setText(iMessageId);
		}
		return current;
	}
	
	Handler messageHandler = new Handler(){
		// Any message sets the current dialog's text to the stored message; it needs a current
		// dialog, and that reference is null once the dialog is dismissed.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			((TextView) current.findViewById(R.id.id_tv_loadingmsg)).setText(message);
		};
	};

	public void show() {
		super.show();
		// current is null once the newest dialog is dismissed; this one then keeps its own text.
		if (current != null) {
			((TextView) current.findViewById(R.id.id_tv_loadingmsg)).setText(message);
		}
	}

	static boolean cancelable;

	public void dismiss() {
		super.dismiss();
		// Dismissing an older dialog must not clear the reference to a newer one.
		if (current == this) {
			current = null;
		}
	}

	public LoadingDialog setCancelableFlag(boolean b) {
		cancelable = b;
		return current;
	}
}
