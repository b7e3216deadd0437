/*
 * Shows a member's total points and usable points and asks for confirmation. The constructor hands
 * the layout to BaseDialog, stores the two strings and the listener, then fills the views in
 * initDialog. Confirm reports true to the listener and closes the dialog; cancel only closes it,
 * and a touch outside the dialog also cancels it.
 */
package com.telnotix.module.shopping.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.BaseDialog;

public class IntegralDialog extends BaseDialog implements View.OnClickListener {
    private String allPoints;
    private String allowUsePoints;
    private TextView allPointsView;
    private TextView allowUsePointsView;
    private OnIntegralConfirmListener confirmListener;
    private View dialogView;

    public IntegralDialog(Context context, String allPoints, String allowUsePoints,int layoutId, int themeId, OnIntegralConfirmListener confirmListener) {
        super( context, layoutId, themeId);
        this.allPoints = allPoints;
        this.allowUsePoints = allowUsePoints;
        this.confirmListener = confirmListener;
        initDialog();
    }

    /**
     * Reads dialogView, which only onContentReady assigns. onContentReady must therefore have run
     * before the constructor reaches this call, or the first findViewById throws.
     */
    private void initDialog() {
        this.allowUsePointsView = ((TextView)this.dialogView.findViewById(R.id.tv_allow_use_points));
        this.allPointsView = ((TextView)this.dialogView.findViewById(R.id.tv_all_points));
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialogView.findViewById(R.id.integral_dialog_cancel).setOnClickListener(this);
        this.dialogView.findViewById(R.id.integral_dialog_sure).setOnClickListener(this);
        this.allPointsView.setText(this.allPoints);
        this.allowUsePointsView.setText(this.allowUsePoints);
    }

    @Override
    public void onContentReady(View paramView) {
        this.dialogView = paramView;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.integral_dialog_cancel: {
                dismiss();
            }
            break;
            case R.id.integral_dialog_sure: {
                // The listener is called without a null check, so the dialog must be built with
                // one. It always receives true.
                confirmListener.onConfirm(true);
                dismiss();
            }
            break;
            default:
                break;
        }

    }


    public interface OnIntegralConfirmListener {
        void onConfirm(boolean paramBoolean);
    }
}
