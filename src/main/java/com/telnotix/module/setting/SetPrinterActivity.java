/*
 * Printer settings screen that shows and edits a printer on/off flag, a print-copy count of 1 to
 * 3, and six receipt texts with a QR image, all kept through PreferenceUtils under "setting" and
 * "shopconfig". onResume re-reads every value from storage. Tapping a text row opens
 * PrinterActivity with a request code from 1 to 6, and onActivityResult uses the same code to
 * store and show the edited text. A sync button sends a merchant-info request whose onResult
 * reloads the stored texts. A test button starts a print through PrintManager, whose callbacks
 * drive the connected flag and the status label.
 */
package com.telnotix.module.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.MerchantConfigRequest;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyCheckBox;
import com.telnotix.component.view.MySwitch;
import com.telnotix.manager.api.PrintListener;
import com.telnotix.manager.api.PrintManager;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.QrCodeUtils;
import com.telnotix.util.ViewEventHelper;
import com.google.zxing.WriterException;

public class SetPrinterActivity extends BaseActivity implements View.OnClickListener
        , PrintListener, ViewEventHelper.ApiCallback
{
    @BindView(R.id.topview_set_printer) TelnoTixTopView topviewSetPrinter;
    @BindView(R.id.printer_fragment_function_open_status) MySwitch printerFragmentFunctionOpenStatus;

    @BindView(R.id.mcb_printer_times_1) MyCheckBox mcbPrinterTimes1;
    @BindView(R.id.mcb_printer_times_2) MyCheckBox mcbPrinterTimes2;
    @BindView(R.id.mcb_printer_times_3) MyCheckBox mcbPrinterTimes3;
    @BindView(R.id.printer_fragment_shopname) TextView printerFragmentShopname;
    @BindView(R.id.printer_fragment_shopaddress) TextView printerFragmentShopaddress;
    @BindView(R.id.printer_fragment_shopphone) TextView printerFragmentShopphone;
    @BindView(R.id.printer_fragment_shopwelcome) TextView printerFragmentShopwelcome;
    @BindView(R.id.printer_fragment_shopwebsite) TextView printerFragmentShopwebsite;
    @BindView(R.id.printer_fragment_shopqrcode) TextView printerFragmentShopqrcode;
    @BindView(R.id.printer_fragment_shopqrcode_image) ImageView printerFragmentShopqrcodeImage;
    @BindView(R.id.printer_fragment_test_status) TextView printerFragmentTestStatus;

    /**
     * One field serves both the sync and the test dialog. Each dialog's listeners read this field,
     * so they act on whichever dialog was created last.
     */
    CashdeskDialog printerDialog;
    protected ProgressDialog progressDialog;
    /**
     * Null until the first confirmed sync; see the lazy creation in onClick.
     */
    private MerchantConfigRequest printerManager;
    private PrintManager presenter;

    /**
     * Set true by onPrintStart and false by onPrintSuccess; a confirmed test print only reaches
     * the print manager while it is true.
     */
    private boolean connected = false;
    private boolean shouldPrint = true;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_printer);
        // Binding must come before initView and the presenter, since both the title bar and the
        // later callbacks use the bound fields.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(false);

        initView();

        // The presenter is created after the views exist and registers this activity as its
        // listener, so the print callbacks below update the status label.
        presenter = new PrintManager(this);
        presenter.setListener(this);
    }

    @Override
    public void initView()
    {
        topviewSetPrinter.setTitleText("打印机");
        topviewSetPrinter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // Dismissing a dialog that is still showing before the activity goes away prevents Android
        // from reporting a leaked window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != presenter)
            presenter.reset();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onActivityResult runs before onResume, so an edited text is written by setShopInfo first
        // and then read back here by loadShopInfo, which also redraws the QR image.
        onClose();
        loadShopInfo();
    }

    @Override
    public void onPause()
    {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the edit screen closes without returning an intent, for example on
        // back; in that case nothing is stored.
        if (data != null) {
            switch (resultCode)
            {
                case RESULT_OK:
                    String content = data.getStringExtra("content");
                    // A missing or empty extra is stored as an empty string, so returning with no
                    // "content" extra clears that receipt line.
                    setShopInfo(requestCode, TextUtils.isEmpty(content) ? "" : content);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The first argument is the request code from startEditActivity: 1 to 6 selects the matching
     * text view and "shopconfig" key, and any other code is ignored. Case 6 stores only the text;
     * its QR image is redrawn by loadShopInfo in onResume.
     */
    private void setShopInfo(int name, String content)
    {
        switch (name)
        {
            case 1:
                printerFragmentShopname.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_name", content);
                break;
            case 2:
                printerFragmentShopaddress.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_address", content);
                break;
            case 3:
                printerFragmentShopphone.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_phone", content);
                break;
            case 4:
                printerFragmentShopwelcome.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_welcome", content);
                break;
            case 5:
                printerFragmentShopwebsite.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_website", content);
                break;
            case 6:
                printerFragmentShopqrcode.setText(content);
                PreferenceUtils.putString(this, "shopconfig", "printer_shop_qrcode", content);
                break;
            default:
                break;
        }
    }

    /**
     * The number is used as the request code so that onActivityResult can route the result back to
     * the same row. The current text is passed in as the starting content. A number outside 1 to 6
     * builds the intent but launches nothing.
     */
    private void startEditActivity(int name, String content)
    {
        Intent intent = new Intent(SetPrinterActivity.this, PrinterActivity.class);
        intent.putExtra("content", content);
        switch (name)
        {
            case 1:
                intent.putExtra("title", "商店名称");
                startActivityForResult(intent, 1);
                break;
            case 2:
                intent.putExtra("title", "商店地址");
                startActivityForResult(intent, 2);
                break;
            case 3:
                intent.putExtra("title", "商店电话");
                startActivityForResult(intent, 3);
                break;
            case 4:
                intent.putExtra("title", "欢迎语");
                startActivityForResult(intent, 4);
                break;
            case 5:
                intent.putExtra("title", "商城网址");
                startActivityForResult(intent, 5);
                break;
            case 6:
                intent.putExtra("title", "二维推广码");
                startActivityForResult(intent, 6);
                break;
            default:
                break;
        }
    }

    void onClose()
    {
        // The default of true means the switch shows as on when the key has never been written.
        if (PreferenceUtils.getBoolean(this, "setting", "issupport_printer", true)) {
            printerFragmentFunctionOpenStatus.setIsSeleted(true);
        } else {
            printerFragmentFunctionOpenStatus.setIsSeleted(false);
        }

        // With no stored count, the default of 1 checks the first box.
        int times = PreferenceUtils.getInt(this, "shopconfig", "printer_times", 1);
        updateTimesSelection(times);
    }

    /**
     * Checks exactly one box for a count of 1, 2 or 3 and clears the other two. Any other value
     * leaves all three boxes as they were.
     */
    private void updateTimesSelection(int times)
    {
        switch (times)
        {
            case 1:
                mcbPrinterTimes1.setIsSeleted(true);
                mcbPrinterTimes2.setIsSeleted(false);
                mcbPrinterTimes3.setIsSeleted(false);
                break;
            case 2:
                mcbPrinterTimes1.setIsSeleted(false);
                mcbPrinterTimes2.setIsSeleted(true);
                mcbPrinterTimes3.setIsSeleted(false);
                break;
            case 3:
                mcbPrinterTimes1.setIsSeleted(false);
                mcbPrinterTimes2.setIsSeleted(false);
                mcbPrinterTimes3.setIsSeleted(true);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws every receipt text from "shopconfig". The QR bitmap is only regenerated for
     * non-empty content, and empty content clears the image. If encoding
     * throws WriterException, the stack trace is printed and the image is also left unchanged.
     */
    void loadShopInfo()
    {
        String shopname = PreferenceUtils.getString(this, "shopconfig", "printer_shop_name");
        String shopaddress = PreferenceUtils.getString(this, "shopconfig", "printer_shop_address");
        String shopphone = PreferenceUtils.getString(this, "shopconfig", "printer_shop_phone");
        String shopwelecome = PreferenceUtils.getString(this, "shopconfig", "printer_shop_welcome");
        String shopwebsite = PreferenceUtils.getString(this, "shopconfig", "printer_shop_website");
        String shopqrcode = PreferenceUtils.getString(this, "shopconfig", "printer_shop_qrcode");

        printerFragmentShopname.setText(shopname);
        printerFragmentShopaddress.setText(shopaddress);
        printerFragmentShopphone.setText(shopphone);
        printerFragmentShopwelcome.setText(shopwelecome);
        printerFragmentShopwebsite.setText(shopwebsite);
        printerFragmentShopqrcode.setText(shopqrcode);
        if (!TextUtils.isEmpty(shopqrcode)) {
            try {
                Bitmap bitmap = QrCodeUtils.encodeQrCode(shopqrcode);
                printerFragmentShopqrcodeImage.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            printerFragmentShopqrcodeImage.setImageBitmap(null);
        }

    }

    /**
     * This one dispatcher serves both the bound click listeners and the View.OnClickListener
     * interface. For the copy-count rows, storage is written only when the count changes. For
     * example, with 2 stored, tapping row 3 stores 3 and checks box 3, while tapping row 2 does
     * nothing.
     */
    @Override
    @OnClick({R.id.printer_fragment_function_open, R.id.ll_printer_times_1, R.id.ll_printer_times_2, R.id.ll_printer_times_3, R.id.printer_fragment_shopname_ll,  R.id.printer_fragment_shopaddress_ll,
            R.id.printer_fragment_shopphone_ll,R.id.printer_fragment_shopwelcome_ll, R.id.printer_fragment_shopwebsite_ll, R.id.printer_fragment_shopqrcode_ll,
            R.id.printer_fragment_update,R.id.printer_fragment_connect, R.id.printer_fragment_test})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.printer_fragment_function_open:
                togglePrinterFunction();
                break;
            case R.id.ll_printer_times_1:
                // This variable is declared in the first case and only reassigned in the next two,
                // which share the switch's scope.
                int times = PreferenceUtils.getInt(this, "shopconfig", "printer_times", 1);
                if (times != 1) {
                    PreferenceUtils.putInt(this, "shopconfig", "printer_times", 1);
                    updateTimesSelection(1);
                }
                break;
            case R.id.ll_printer_times_2:
                times = PreferenceUtils.getInt(this, "shopconfig", "printer_times", 1);
                if (times != 2) {
                    PreferenceUtils.putInt(this, "shopconfig", "printer_times", 2);
                    updateTimesSelection(2);
                }
                break;
            case R.id.ll_printer_times_3:
                times = PreferenceUtils.getInt(this, "shopconfig", "printer_times", 1);
                if (times != 3) {
                    PreferenceUtils.putInt(this, "shopconfig", "printer_times", 3);
                    updateTimesSelection(3);
                }
                break;
            case R.id.printer_fragment_shopname_ll:
                // The text currently on screen, not the stored value, is passed to the editor as
                // its starting content.
                startEditActivity(1, printerFragmentShopname.getText().toString());
                break;
            case R.id.printer_fragment_shopaddress_ll:
                startEditActivity(2, printerFragmentShopaddress.getText().toString());
                break;
            case R.id.printer_fragment_shopphone_ll:
                startEditActivity(3, printerFragmentShopphone.getText().toString());
                break;
            case R.id.printer_fragment_shopwelcome_ll:
                startEditActivity(4, printerFragmentShopwelcome.getText().toString());
                break;
            case R.id.printer_fragment_shopwebsite_ll:
                startEditActivity(5, printerFragmentShopwebsite.getText().toString());
                break;
            case R.id.printer_fragment_shopqrcode_ll:
                startEditActivity(6, printerFragmentShopqrcode.getText().toString());
                break;
            case R.id.printer_fragment_update:
                // The confirm layout starts the sync, and the cancel layout only closes the
                // dialog.
                printerDialog = new CashdeskDialog(SetPrinterActivity.this, "提示", "同步将清除本地配置\n是否需要同步？");
                printerDialog.noView.setText("取消");
                printerDialog.payYes.setText("立即同步");
                printerDialog.payLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        printerDialog.dismiss();
                        // Created lazily on the first confirmed sync and reused afterwards. The
                        // listener is therefore added once, and onResult fires once per
                        // request.
                        if (printerManager == null) {
                            // The listener is added only when the request object is created. Later
                            // syncs reuse the same object, so it is never registered twice.
                            printerManager = new MerchantConfigRequest(SetPrinterActivity.this);
                            printerManager.addListener(SetPrinterActivity.this);
                        }
                        // The "printer_has_set" flag is cleared before the request is sent.
                        PreferenceUtils.putBoolean(SetPrinterActivity.this, "shopconfig", "printer_has_set", false);
                        // The reply arrives in onResult, which reloads the texts from storage when
                        // the request succeeds.
                        printerManager.requestMerchantInfo(true);
                    }
                });
                printerDialog.noPayLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        printerDialog.dismiss();
                    }
                });

                printerDialog.show();
                break;
            case R.id.printer_fragment_test:
                printerDialog = new CashdeskDialog(SetPrinterActivity.this, "提示", "请确保打印内容配置正确\n是否打印？");
                printerDialog.noView.setText("取消");
                printerDialog.payYes.setText("打印");
                printerDialog.payLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        printerDialog.dismiss();
                        // If onPrintStart has not yet reported a connection, confirming only
                        // closes the dialog and nothing is sent to the print manager.
                        if (connected) {
                            presenter.setStatus(PrintManager.CODE_PRINT_START);
                        }
                        shouldPrint = false;
                    }
                });
                printerDialog.noPayLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        printerDialog.dismiss();
                    }
                });

                printerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the stored flag, which defaults to true, writes its inverse, and updates the switch to
     * match; onError shows a message for either direction. For example, if the flag was never set,
     * it reads true and then stores false.
     */
    void togglePrinterFunction()
    {
        if (PreferenceUtils.getBoolean(this, "setting", "issupport_printer", true)) {
            onError("打印机功能已关闭");
            printerFragmentFunctionOpenStatus.setIsSeleted(false);
            PreferenceUtils.putBoolean(SetPrinterActivity.this, "setting", "issupport_printer", false);
        } else {
            onError("打印机功能已开启");
            printerFragmentFunctionOpenStatus.setIsSeleted(true);
            PreferenceUtils.putBoolean(SetPrinterActivity.this, "setting", "issupport_printer", true);
        }
    }

    /**
     * Only a succeed value of 1 counts as success; any other value shows the failure message. The
     * path, body and config arguments are not used.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config)
    {

        // On success the texts are refreshed from storage, not from the reply, so the screen shows
        // whatever the request stored under "shopconfig".
        if (status.getSucceed() == 1) {
            loadShopInfo();
            onError("同步成功");
        } else {
            onError("同步失败");
        }
    }

    @Override
    public void setImages(ImageView backimage, ImageView actionimage)
    {

    }

    /**
     * Marks the printer as connected, which lets the next confirmed test print start, and shows
     * the state in green.
     */
    @Override
    public void onPrintStart()
    {
        Logger.error("===serviceCompleted===3");
        connected = true;
        printerFragmentTestStatus.setTextColor(Color.GREEN);
        printerFragmentTestStatus.setText("连接成功");
    }

    /**
     * Clears the connected flag after a print, so another test print needs a fresh onPrintStart.
     */
    @Override
    public void onPrintSuccess()
    {
        connected = false;
        printerFragmentTestStatus.setTextColor(Color.RED);
        printerFragmentTestStatus.setText("断开连接");
    }

    @Override
    public void onPrintFailed()
    {

    }

    /**
     * Shows the result description in red on the status label and through onError, without
     * changing the connected flag.
     */
    @Override
    public void onPrintResult(int result, String resultdes)
    {
        printerFragmentTestStatus.setTextColor(Color.RED);
        printerFragmentTestStatus.setText(resultdes);
        onError(resultdes);
    }
}
