/*
 * Recharges a member's account. A numeric keyboard takes the amount, submitting it swaps to a grid
 * of three payment channels, and picking one starts the payment. UserApi responses in onResult
 * drive each step: a successful deposit fills the presenter's order info and sends payByAccount,
 * and a successful pay asks for camera permission before handing the order to PayPrinterHelper. A
 * paid record from the helper is reported with notifyPayment, and a successful confirm or notify
 * opens the success screen with RESULT_OK and finishes. State is shared through the presenter
 * (accountId, tradeNo, tradeChannel, orderInfo) and through the payCode, payId and amount fields,
 * which the grid click updates before each attempt.
 */
package com.telnotix.module.member;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserApi;
import com.telnotix.component.view.CashdeskFixedDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.consts.PayWay;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;
import com.telnotix.kevin.keyboardview.interfaces.KeyboardActionListener;
import com.telnotix.manager.paycenter.ApiResultListener;
import com.telnotix.manager.paycenter.PayPrinterHelper;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.shopping.PaySucceedActivity;
import com.telnotix.module.shopping.adapter.PayWayGridAdapter;
import com.telnotix.util.DateUtil;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;

import java.util.ArrayList;

public class MemberPayActivity extends PermissionActivity implements KeyboardActionListener, ApiResultListener, ApiCallback {

    @BindView(R.id.topview_paycenter) TelnoTixTopView topviewPaycenter;
    @BindView(R.id.keyboardtextview_show) TextView keyboardtextviewShow;
    @BindView(R.id.keyboardtextview_tips) TextView keyboardtextviewTips;
    @BindView(R.id.keyboard_view) TelnoTixKeyboardView keyboardView;
    @BindView(R.id.fl_pay_inputview) FrameLayout flPayInputview;
    @BindView(R.id.gv_payment_list) GridView gvPaymentList;
    @BindView(R.id.ll_pay_chooseview) LinearLayout llPayChooseview;

    private PaymentDisplayHelper paymentManager;
    private PayPrinterHelper payProcessor;

    ArrayList<PayWay> payWays = new ArrayList<>();
    PayWayGridAdapter payWayAdapter;
    LoadingDialog progressDialog;

    private UserApi memberPresenter;
    private String payId;
    private String userId;
    /**
     * Default channel; initData looks up its payId before any channel is picked.
     */
    private String payCode = "pay_koolyun_alipay";

    private String payWayName;
    /**
     * Stays "0.00" until onSubmit copies the keyboard's price text.
     */
    private String amount = "0.00";
    private boolean paying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_member_pay);
        ButterKnife.bind(this);

        memberPresenter = new UserApi(this);
        memberPresenter.addListener(this);

        paymentManager = new PaymentDisplayHelper(this);

        // initData must run before initView because the grid adapter is built over payWays, which
        // initData fills.
        initData();
        initView();

        payProcessor = new PayPrinterHelper(this);
        payProcessor.setListener(this);
    }

    public void initData() {

        payId = paymentManager.findPayment(payCode).getPay_id();

        // The member's id as passed by the starting intent; sent with each deposit.
        userId = getIntent().getStringExtra("user_id");
        payWays.add(PayWay.PAY_KOOL_ALI);
        payWays.add(PayWay.PAY_KOOL_WX);
        payWays.add(PayWay.PAY_KOOL_UPMP);
    }

    @Override
    public void initView() {

        //键盘相关
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setEnterAble(true);

        topviewPaycenter.setTitleText("充值");
        topviewPaycenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        keyboardtextviewTips.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));

        //付款方式
        payWayAdapter = new PayWayGridAdapter(this, payWays);
        gvPaymentList.setAdapter(payWayAdapter);
        gvPaymentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // payCode, the display name and payId are all updated before startPayment reads
                // them.
                payCode = payWayAdapter.getPayWay(position).getType();
                payWayName = payWayAdapter.getPayWay(position).getTypeStr();
                payId = paymentManager.findPayment(payCode).getPay_id();

                startPayment();
            }
        });
    }

    /**
     * Three paths. With no accountId yet, a deposit is sent with an empty account. With an
     * account, a new deposit is sent when tradeNo is set and differs from payId, or tradeChannel
     * is set and differs from amount. Otherwise the order goes straight to the camera permission
     * and printOrder. When tradeNo and tradeChannel are both empty, that second test is false, so
     * an existing account takes the direct path.
     */
    private void startPayment() {
        if (TextUtils.isEmpty(memberPresenter.accountId)) {
            memberPresenter.depositAccount(amount, "", payId, "", userId);
        } else {
            if ((!TextUtils.isEmpty(memberPresenter.tradeNo) && !payId.equals(memberPresenter.tradeNo)) || (!TextUtils.isEmpty(memberPresenter.tradeChannel) && !amount.equals(memberPresenter.tradeChannel)) ) {
                if (TextUtils.isEmpty(payId)) {
                    onError("获取支付方式失败！");
                } else {
                    // Same call as the first-deposit branch, with the existing accountId in place
                    // of the empty string.
                    memberPresenter.depositAccount(amount, "", payId, memberPresenter.accountId, userId);
                }
            } else {
                // Payment goes on only once camera permission is granted; denial does nothing and
                // leaves the channel grid showing.
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        payProcessor.printOrder(payCode, memberPresenter);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                }, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/user/account/deposit":
                if (status.getSucceed() == 1) {
                    // The order amount is the last submitted keyboard value; printOrder later
                    // receives the whole presenter.
                    memberPresenter.orderInfo.setOrder_amount(amount);
                    memberPresenter.orderInfo.setDesc("信息");
                    // onError is used here to show a notice, not a failure.
                    onError(payWayName + "订单已生成！");
                    memberPresenter.payByAccount(payId, memberPresenter.accountId);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "admin/user/account/pay":
                if (status.getSucceed() == 1) {
                    requestPermissions("获取摄像权限", new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            payProcessor.printOrder(payCode, memberPresenter);
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            // Both paths end the flow the same way: success opens the result screen, failure shows
            // the error text.
            case "admin/user/account/payConfirm":
            case "admin/payment/notify/pay":
                    if (status.getSucceed() == 1) {
                        // Only a successful confirm or notify leaves this screen.
                        jumpToPaySucceed(memberPresenter.printResult);
                    } else {
                        onError(status.getErrorDesc());
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the payment helper.
        payProcessor.onActivityResult(requestCode, resultCode, data);
    }

    public void jumpToPaySucceed(PRINT_RESULT result) {
        // Set before finish so the starting screen receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent(this, PaySucceedActivity.class);
        intent.putExtra("pay_type", PaySucceedActivity.TYPE_RECHARGE);
        intent.putExtra("pay_code", payCode);
        intent.putExtra("pay_print", result);
        startActivity(intent);
        // Finishing means back on the success screen does not return to this one.
        finish();
    }

    private void showMessageDialog(int payType, String msg) {
        // Cancel is disabled, so only the yes button closes the dialog.
        final CashdeskFixedDialog dialog = new CashdeskFixedDialog(this, "提示", msg);
        dialog.disableCancel();
        dialog.yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //--------------------------------接口回调

    public void onPaymentStart() {
    }

    public void onPaymentSuccess() {
    }

    public void onPaymentFailed() {
    }

    @Override
    public void onPaySucceeded(PaymentRecord2 paymentRecord) {
        // The server's reply to this report is handled in onResult.
        memberPresenter.notifyPayment(memberPresenter.orderTradeNo, paymentRecord);
    }

    public void onPaymentRecordRefund(PaymentRecord2 paymentRecord) {
    }

    public void onPaymentStatus(int type, String msg) {
    }

    @Override
    public void onPaySuccess(PRINT_RESULT print_result) {
        // The helper's own success also opens the result screen, without waiting for a server
        // confirm.
        jumpToPaySucceed(print_result);
    }

    public void onCancel() {
    }

    public void onRefresh() {
    }

    /**
     * Created once and reused; the cancelable flag is set again on each show.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage("支付中");
        }
        progressDialog.setCancelableFlag(true);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Has no effect unless the dialog exists and is showing.
     */
    public void setDialogCancelable(boolean value) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setCancelable(value);
            progressDialog.setCanceledOnTouchOutside(value);
        }
    }

    @Override
    public void onPayFail(int type, String msg) {
        showMessageDialog(type, msg);
    }

    @OnClick(R.id.tv_reset) public void onClick() {
        // Returns to amount entry; amount keeps its last submitted value until the next submit.
        flPayInputview.setVisibility(View.VISIBLE);
        llPayChooseview.setVisibility(View.GONE);
    }

    //--------------------数字键盘---------------------------
    @Override
    public void onTextChanged(String text) {
        // Empty input shows "0.00" without the currency sign; any other input is shown as the
        // keyboard's price text with the sign added.
        if (TextUtils.isEmpty(text)) {
            keyboardtextviewShow.setText("0.00");
        } else {
            keyboardtextviewShow.setText(PriceUtils.appendPrice("￥", keyboardView.getPriceText()));
        }
    }

    @Override
    public void onSubmit(String str) {
        // Reads the keyboard's price text rather than the submitted string.
        amount = keyboardView.getPriceText();
        flPayInputview.setVisibility(View.GONE);
        llPayChooseview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        exit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        finish();
    }

    @Override
    public void setImages(ImageView backImage, ImageView actionImage) {

    }

    /**
     * payProcessor is assigned last in onCreate, so it is null if onCreate did not reach that
     * line.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (payProcessor != null) {
            payProcessor.checkPrinterConfig();
        }
    }
}
