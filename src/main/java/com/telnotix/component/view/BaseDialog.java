/*
 * Wraps an Android Dialog built from a layout and theme. The constructor creates the dialog,
 * inflates and installs the layout, then passes the view to the subclass hook, and the other
 * methods forward to the dialog.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog{

	public Dialog dialog;
	public Context context;
	private int layoutId;
	public View contentView;
	private int themeId;

	public BaseDialog(Context cont, int mlayoutId,int mthemeId) {
		context = cont;
		this.layoutId = mlayoutId;
		this.themeId = mthemeId;
		initDialog();
	}

	private void initDialog() {
		dialog = new Dialog(context,themeId);
		contentView =LayoutInflater.from(context).inflate(layoutId, null);  
		dialog.setContentView(contentView);
		// Runs inside the superclass constructor, before any subclass field initializers, which
		// would overwrite anything assigned here.
		onContentReady(contentView);
	}

	public abstract void onContentReady(View contentView)throws NullPointerException;

	public void setContentLayout(int layoutResID){
		dialog.setContentView(layoutResID);
	}
	
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
	
	public void disableCancel(){
		dialog.setCancelable(false);
	}
	
	public void enableCancel(){
		dialog.setCancelable(true);
	}
}
