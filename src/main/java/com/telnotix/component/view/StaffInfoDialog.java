/*
 * Binds the staff info dialog's close button, images and text fields from the inflated layout so
 * callers can fill them in and wire them up, and makes the dialog cancel on outside touch.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;

public class StaffInfoDialog extends BaseDialog {

	public StaffInfoDialog(Context cont, int mlayoutId, int mthemeId) {
		super(cont, mlayoutId, mthemeId);
	}

	// 资源
	public ImageView closeButton, staffImage, existImage;
	public TextView staffNumber, staffName, staffPosition, lastLoginTime;

	@Override
	public void onContentReady(View contentView) {
		// Called from the BaseDialog constructor; these fields have no initializers, so the
		// assignments made here survive subclass construction.
		closeButton = (ImageView) contentView.findViewById(R.id.main_dialog_close);
		staffImage = (ImageView) contentView.findViewById(R.id.main_dialog_staffimage);
		staffNumber = (TextView) contentView.findViewById(R.id.main_dialog_staffnumber);
		staffName = (TextView) contentView.findViewById(R.id.main_dialog_staffname);
		staffPosition = (TextView) contentView.findViewById(R.id.main_dialog_staffposition);
		lastLoginTime = (TextView) contentView.findViewById(R.id.main_dialog_lastlogintime);
		existImage = (ImageView) contentView.findViewById(R.id.main_dialog_exist);
		// dialog already exists at this point, because initDialog builds it before calling this
		// hook.
		dialog.setCanceledOnTouchOutside(true);
	}

}
