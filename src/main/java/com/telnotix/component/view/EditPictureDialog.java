/*
 * Builds a dialog anchored to the bottom of the screen with three text entries and a title row,
 * its content at least as wide as the display. The constructor inflates the view, wires the cancel
 * entry to dismiss, then creates the dialog and pins its window to the bottom-left corner. Callers
 * attach their own listeners to the public views and call show.
 */
package com.telnotix.component.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class EditPictureDialog {
	private Context context;
	private Dialog dialog;
	public TextView takePhotoText, fromPhotosText, cancelText;
	private Display display;
	public LinearLayout titleLayout;

	public void setCancelOnOutside(boolean cancelFlag) {
		dialog.setCanceledOnTouchOutside(cancelFlag);
	}
	
	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@SuppressLint("NewApi")
	public EditPictureDialog(Context cont) {
		context = cont;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_picture, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		takePhotoText = (TextView) view.findViewById(R.id.editheadpicture_take_photo);
		fromPhotosText = (TextView) view.findViewById(R.id.editheadpicture_from_photos);
		titleLayout = (LinearLayout) view.findViewById(R.id.ll_editheadpicture_title);
		cancelText = (TextView) view.findViewById(R.id.editheadpicture_cancle);
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dialog is assigned later in the constructor, but this runs only on a click after
				// show, by which time the field is set.
				dialog.dismiss();
			}
		});

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// LEFT with BOTTOM gravity, plus zero x and y offsets, places the window flush with the
		// bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);
	}

}
