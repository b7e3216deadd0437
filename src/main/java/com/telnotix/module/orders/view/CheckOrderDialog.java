/*
 * Fills a dialog with one ORDERS record and lets the cashier close it, open the order's detail
 * screen, or submit the order's verify code. initDialog reads rootView, which is set only in
 * onContentReady, so the base constructor must have delivered the content view before the
 * constructor calls initDialog. The confirm button is enabled only for check status 0. A
 * successful check reply shows a toast, closes the dialog and opens the check records screen.
 */
package com.telnotix.module.orders.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderCheckRequest;
import com.telnotix.component.view.BaseDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ORDERS;
import com.telnotix.module.orders.CheckOrderRecordsActivity;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * Shows one order's verification details. The result of "admin/order/check" is handled in
 * onResult.
 */
public class CheckOrderDialog extends BaseDialog implements View.OnClickListener, ApiCallback {

    private View rootView;

    private OrderCheckRequest requester;

    private TextView confirmButton;
    /**
     * The order on display; its verify code and id are what the confirm button submits.
     */
    private ORDERS order;

    // The click and result paths cast the context to Activity for transitions, so an Activity
    // must be passed.
    public CheckOrderDialog(Context context, ORDERS orders, int theme, int resLayout) {
        super(context, theme, resLayout);

        this.order = orders;

        requester = new OrderCheckRequest(context);
        requester.addListener(this);

        this.initDialog();
    }

    private void initDialog(){
        confirmButton = (TextView) rootView.findViewById(R.id.check_dialog_sure);
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(order.getUser_name());
        ((TextView) rootView.findViewById(R.id.tv_mobile)).setText(PriceUtils.maskPhone(order.getMobile()));
        ((TextView) rootView.findViewById(R.id.tv_pay_amount)).setText(order.getFormated_money_paid());
        ((TextView) rootView.findViewById(R.id.tv_pay_way)).setText(order.getPay_name());
        ((TextView) rootView.findViewById(R.id.tv_order_sn)).setText(order.getOrder_sn());
        ((TextView) rootView.findViewById(R.id.tv_order_time)).setText(order.getFormated_add_time());

        // A touch outside the dialog closes it, the same as the close control.
        dialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.main_dialog_close).setOnClickListener(this);
        rootView.findViewById(R.id.check_dialog_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Status 0 keeps the button active and 1 disables it; for any other value neither the
        // label nor the button is set, so both keep the layout's defaults.
        if (order.getCheck_status() == 0) {
            ((TextView) rootView.findViewById(R.id.tv_is_check)).setText("未验证");
            confirmButton.setBackgroundResource(R.drawable.selector_cashdesk_yellow);
            confirmButton.setEnabled(true);
        }else if(order.getCheck_status() == 1){
            ((TextView) rootView.findViewById(R.id.tv_is_check)).setText("已验证");
            confirmButton.setBackgroundResource(R.drawable.shape_3rad_graysolid);
            confirmButton.setEnabled(false);
        }

    }

    @Override
    public void onContentReady(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.main_dialog_close:
                dismiss();
                break;
            case R.id.check_dialog_cancel:
                // Opens the detail screen with only the order id and leaves this dialog open
                // behind it.
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_id", order.getOrder_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.check_dialog_sure:
                // Only sends the request; the dialog stays open until onResult receives
                // admin/order/check.
                requester.checkOrder(order.getVerify_code(), order.getOrder_id());
                break;
        }

    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/order/check":
                // On success the dialog is dismissed both before and after
                // CheckOrderRecordsActivity is started; on failure it stays open and the server's
                // error text is shown as a toast.
                if (status.getSucceed() == 1) {
                    TelnoTixToast.makeText(context, "验证完成", Toast.LENGTH_SHORT).show();
                    dismiss();

                    Intent intent = new Intent(context, CheckOrderRecordsActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                    dismiss();
                } else {
                    TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

}
