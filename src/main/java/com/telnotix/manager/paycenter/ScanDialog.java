/*
 * Shows a dialog with a looping scan-bar animation while a scanned code is being paid. Success
 * sets the title and closes it at once. Failure swaps the scan area for a reason area, whose
 * scan-again button closes the dialog.
 */
package com.telnotix.manager.paycenter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.util.ScreenUtils;

public class ScanDialog  {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_scan_bg)
    ImageView ivScanBg;
    @BindView(R.id.iv_scan_bar)
    ImageView ivScanBar;
    @BindView(R.id.fl_scan_area)
    FrameLayout flScanArea;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_scan_again)
    TextView tvScanAgain;
    @BindView(R.id.fl_reason_area)
    FrameLayout flReasonArea;

    private Dialog dialog;
    /**
     * Kept for the dp conversion and for show, which casts it to Activity, so callers must pass an
     * Activity.
     */
    private Context context;
    public ScanDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scan_code, null);
        dialog = new Dialog(context, R.style.EditNumberDialog);
        dialog.setContentView(view);
        // Binding must come before the animator is built, because ivScanBar is null until then.
        ButterKnife.bind(this,view);

        this.context = context;
        // Slides the bar from its rest position to 45 dp up, taking 1000 ms each way, reversing
        // forever.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(ivScanBar,"translationY",-ScreenUtils.dpToPx(this.context, 45));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        // Cancelling on dismiss stops the endless animation once the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                animator.cancel();
            }
        });

        tvScanAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showScanSuccess(){
        tvTitle.setText("扫码成功");
        // The success title is set just before dismissing, so it is not shown for long.
        dismiss();
    }

    public void showScanFailure(String errorDesc){
        tvTitle.setText("扫码失败");
        flScanArea.setVisibility(View.GONE);
        flReasonArea.setVisibility(View.VISIBLE);
        tvReason.setText(errorDesc);
    }


    /**
     * Sizing happens after show, so the window exists; both sides are 0.6 of the display width, so
     * a 1080-pixel-wide display gives a 648 × 648 dialog.
     */
    public void show(){
        dialog.show();
        Display d = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.6);
        lp.height = (int) (d.getWidth() * 0.6);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss(){
        dialog.dismiss();
    }


}
