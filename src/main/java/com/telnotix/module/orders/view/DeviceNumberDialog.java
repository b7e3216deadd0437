/*
 * Shows this device's number, read from the private preferences file api_url under the key device,
 * with a control that closes the dialog. When no value is stored, an empty number follows the
 * label. The constructor calls initDialog, which reads rootView, so onContentReady must already
 * have run.
 */
package com.telnotix.module.orders.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.BaseDialog;

public class DeviceNumberDialog extends BaseDialog implements View.OnClickListener {

    private View rootView;

    public DeviceNumberDialog(Context context, int theme, int resLayout) {
        super(context, theme, resLayout);

        this.initDialog();
    }

    private void initDialog() {
        dialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.main_dialog_close).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.tv_device_number)).setText("1、此台设备号：" + context.getSharedPreferences("api_url", Context.MODE_PRIVATE).getString("device", ""));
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
        }

    }
}
