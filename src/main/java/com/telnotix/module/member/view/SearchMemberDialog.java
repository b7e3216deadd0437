/*
 * Wraps an Android Dialog with a single search field for finding a member. The constructor
 * inflates dialog_search_member, binds its views and wires the close icon to dismiss the dialog.
 * Callers handle the public dialogSure button and read the entered text through getSearchKeyword.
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

public class SearchMemberDialog {

    private Dialog dialog;
    private Context context;

    @BindView(R.id.dialog_sure)
    public TextView dialogSure;
    @BindView(R.id.et_search_member)
    EditText etSearchMember;
    @BindView(R.id.iv_dialog_close)
    ImageView ivDialogClose;

    public SearchMemberDialog(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_search_member, null);
        // Uses the same EditNumberDialog style as the add-member dialog.
        dialog = new Dialog(context, R.style.EditNumberDialog);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, rootView);
        this.context = context;

        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public String getSearchKeyword() {
        // Returns the raw text with no trimming.
        return etSearchMember.getText().toString();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
