/*
 * Wraps an Android Dialog that asks for a new member's name and phone number. The constructor
 * inflates dialog_register_member, makes it the dialog's content, binds the annotated views and
 * makes the close icon dismiss the dialog. Callers attach their own handler to the public
 * dialogSure button and read the typed values with the getters.
 */
package com.telnotix.module.member.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;

public class AddMemberDialog {

    private Dialog dialog;
    private Context context;

    @BindView(R.id.dialog_sure)
    public TextView dialogSure;
    @BindView(R.id.et_member_name)
    EditText etMemberName;
    @BindView(R.id.et_member_phone)
    EditText etMemberPhone;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    public AddMemberDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_register_member, null);
        dialog = new Dialog(context, R.style.EditNumberDialog);
        dialog.setContentView(rootView);
        // Binding must follow inflation and come before the listener setup below, since
        // ivDialogClose stays null until it is bound.
        ButterKnife.bind(this, rootView);
        this.context = context;

        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public String getMemberName() {
        // Returns the raw typed text, untrimmed.
        return etMemberName.getText().toString();
    }

    public String getMemberPhone() {
        return etMemberPhone.getText().toString();
    }


    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
