/*
 * Shows the checkout summary for a cart whose amounts and JSON goods list arrive as intent extras.
 * The cashier can attach a member, then apply points (after an optional SMS captcha) and a red
 * packet. Each choice is confirmed by a server response that reaches onResult by request path, and
 * that handler then calls recalculateTotal to rebuild the payable amount. The pay button hands the
 * amounts, the re-serialized goods and the chosen deductions to ChoosePayActivity. With a member
 * attached, back asks the server to clear the member, and the page only finishes when the
 * "clear_member" response arrives, or when a pay-success or order-cancel event comes in.
 */
package com.telnotix.module.shopping;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.BonusManager;
import com.telnotix.component.api.CashierManager;
import com.telnotix.component.api.IntegralValidator;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;
import com.telnotix.model.GOODS_LIST;
import com.telnotix.model.MEMBER;
import com.telnotix.model.PendingOrder;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.shopping.adapter.BalanceGoodsAdapter;
import com.telnotix.module.shopping.view.CaptchaDialog;
import com.telnotix.module.shopping.view.IntegralDialog;
import com.telnotix.module.shopping.view.MemberSearchDialog;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.ConfigUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 结算页面
 */
public class BalanceActivity extends PermissionActivity implements OnClickListener, ApiCallback {
    private TelnoTixTopView topView;
    IntegralValidator integralChecker;
    private SharedPreferences userPreferences;
    private Editor preferencesEditor;
    private CashierManager cashierFlow;
    private BalanceGoodsAdapter goodsAdapter;
    private MyListView goodsListView;
    private TextView nameText, mobileText, realPayText, shouldPayText, totalText, integralText, bonusText, discountText;
    private TextView surePayButton, pointsText, redPacketText;
    //添加会员、积分、红包
    private LinearLayout addMemberLayout;
    private LinearLayout addIntegralLayout;
    private LinearLayout addBonusLayout;
    //积分、红包抵扣行
    private LinearLayout integralLayout, bonusLayout;
    private MemberSearchDialog memberDialog;
    private IntegralDialog integralDialog;
    private BonusManager bonusChecker;

    private int configMode, configLevel;
    /**
     * Read from shop config in onClose. It is set false after one successful captcha, so later
     * point changes on this page skip the SMS check.
     */
    private boolean verificationRequired;

    /**
     * Only its pending order id is read here, and it is passed to selectMember and clearMember so
     * both calls target the same order.
     */
    private PendingOrder session = new PendingOrder();

    // 	商品应付金额
    double shouldPay;
    // 	实付金额
    double realPay;
    // 会员优惠金额
    double discount;

    MEMBER member;             // 会员
    boolean isLoaded = false;

    private final int modeNone = 0;
    private final int modeSelect = 1;

    /**
     * Becomes true only when a successful checkOrder response carries the "member" parameter. It
     * gates the points and red-packet buttons and decides whether back clears the member or just
     * finishes.
     */
    private boolean hasMember = false; // 是否有绑定的会员
    /**
     * Drives the pay button's colour and enabled state in openAppSettings.
     */
    private boolean canPay = false; // 是否有商品
    /**
     * Handed to the goods adapter in initView, then cleared and refilled in place before
     * notifyDataSetChanged is called.
     */
    private ArrayList<GOODS_LIST> goodsList = new ArrayList<GOODS_LIST>();
    private int unusedIndex = 0;
    private int usedIntegral = 0; //用户使用的积分数量
    /**
     * When this is empty, the pay page receives bonusId with type "BONUS_TYPE_ID" instead; a
     * non-empty serial number always takes precedence.
     */
    private String bonusSn = "";  //用户使用的红包编号
    private String bonusId = "";  //用户使用的红包类型id
    /**
     * Filled only from a successful "validate/integral" response and reset to 0 whenever the
     * points are rejected or exceed what is left to pay.
     */
    private double integralAmount = 0;       //积分抵扣金额
    private double bonusAmount = 0;          //红包抵扣金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before onClose, because onClose writes the initial amounts into text
        // views that initView looks up.
        setContentView(R.layout.act_balance);
        PushAgent.getInstance(this).onAppStart();
        // Paired with the unregister in onDestroy; onEvent only receives pay and cancel events
        // while registered.
        EventBus.getDefault().register(this);
        initView();
        onClose();
    }

    /**
     * 商品的列表初始化
     */
    private void onClose() {
        userPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        preferencesEditor = userPreferences.edit();
        // Amounts are parsed from string extras and rounded to two decimals before display;
        // deductions start at zero.
        verificationRequired = ConfigUtil.isShopVerificationCode(this);
        Intent i = getIntent();
        shouldPay = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(i.getStringExtra("shouldpay")));
        realPay = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(i.getStringExtra("realpay")));
        discount = PriceUtils.roundTwoDecimals(PriceUtils.parseDoublePrice(i.getStringExtra("discount")));

        // A JSONException stops parsing and leaves only the goods read so far. An empty list makes
        // canPay false, and the pay button is disabled once onResume runs.
        try {
            JSONArray goodsLists = new JSONArray(i.getStringExtra("goodslist"));
            goodsList.clear();

            for (int j = 0; j < goodsLists.length(); j++) {
                GOODS_LIST goodListModel = GOODS_LIST.fromJson(goodsLists.getJSONObject(j));
                this.goodsList.add(goodListModel);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.canPay = this.goodsList.size() > 0;

        // This first display uses the caller's amounts as given. The points and red-packet rows
        // keep their layout text until recalculateTotal runs.
        shouldPayText.setText("+" + PriceUtils.appendPrice("¥", shouldPay + ""));
        discountText.setText("-" + PriceUtils.appendPrice("¥", discount + ""));
        realPayText.setText("应付金额：" + PriceUtils.appendPrice("¥", realPay + ""));
        totalText.setText(PriceUtils.appendPrice("¥", realPay + ""));
    }

    @Override
    public void initView() {
        topView = (TelnoTixTopView) findViewById(R.id.topview_balance);
        topView.setTitleText("结算");
        topView.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        integralLayout = (LinearLayout) findViewById(R.id.createorder_integral_ll);
        bonusLayout = (LinearLayout) findViewById(R.id.createorder_bonus_ll);
        nameText = (TextView) findViewById(R.id.createorder_mumbername);
        mobileText = (TextView) findViewById(R.id.createorder_mumbermobile);
        shouldPayText = (TextView) findViewById(R.id.createorder_mumbershouldpay);
        discountText = (TextView) findViewById(R.id.createorder_mumberdiscount);
        integralText = (TextView) findViewById(R.id.createorder_integral);
        bonusText = (TextView) findViewById(R.id.createorder_bonus);
        totalText = (TextView) findViewById(R.id.createorder_total);
        realPayText = (TextView) findViewById(R.id.createorder_mumberrealdpay);
        surePayButton = (TextView) findViewById(R.id.createorder_surepay);

        addMemberLayout = (LinearLayout) findViewById(R.id.createorder_addmember);
        addIntegralLayout = (LinearLayout) findViewById(R.id.createorder_addintegral);
        pointsText = (TextView) findViewById(R.id.createorder_points);
        redPacketText = (TextView) findViewById(R.id.createorder_redpacket);//红包
        addBonusLayout = (LinearLayout) findViewById(R.id.createorder_addbonus);

        surePayButton.setOnClickListener(this);
        addMemberLayout.setOnClickListener(this);
        addIntegralLayout.setOnClickListener(this);
        addBonusLayout.setOnClickListener(this);

        goodsListView = (MyListView) findViewById(R.id.createorder_goods_listview);
        goodsAdapter = new BalanceGoodsAdapter(this, goodsList);
        goodsListView.setAdapter(goodsAdapter);

        // All three helpers register this activity as their callback, so every server reply lands
        // in onResult and is told apart by its path string.
        cashierFlow = new CashierManager(this);
        cashierFlow.addListener(this);
        integralChecker = new IntegralValidator(this);
        integralChecker.addListener(this);
        bonusChecker = new BonusManager(this);
        bonusChecker.addListener(this);

    }

    /**
     * 设置页面数据
     */
    private void openAppSettings() {
        // Called on every onResume and after each checkOrder response, so the button follows the
        // current goods count.
        if (canPay) {
            surePayButton.setBackgroundResource(R.color.public_yellow_dark);
            surePayButton.setEnabled(true);
        } else {
            surePayButton.setBackgroundResource(R.color.public_gray);
            surePayButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.createorder_addmember:
                showMemberDialog();

                break;

            case R.id.createorder_addbonus:
                if (hasMember == false) {
                    onError("请先添加会员");
                    return;
                }

                // Only the exact value 1 allows red packets; any other value shows the "no red
                // packet" message.
                if (cashierFlow.allowUseBonus == 1) {
                    openBonusPage();
                } else {
                    onError("没有可使用的红包");
                }
                break;

            case R.id.createorder_addintegral:
                if (hasMember == false) {
                    onError("请先添加会员");
                    return;
                }

                // Points need the order to allow them, a positive per-order maximum and a positive
                // member balance; if any is zero, only the error is shown.
                if (cashierFlow.allowUseIntegral > 0 &&
                        cashierFlow.orderMaxIntegral > 0 && cashierFlow.yourIntegral > 0) {
                    // 需要短信验证时先验证再使用积分
                    if (verificationRequired) {
                        // When a captcha is required but the member has no mobile number, no
                        // dialog opens and no message is shown.
                        if (!TextUtils.isEmpty(member.getMobile_phone())) {
                            CaptchaDialog captchaDialog = new CaptchaDialog(this, R.layout.dialog_verification_use_point, R.style.EditNumberDialog, member.getMobile_phone(), new CaptchaDialog.VerifyCallback() {
                                @Override
                                public void onVerified(boolean success) {
                                    if (success) {
                                        // Cleared before opening the points dialog, so the captcha
                                        // is asked at most once per visit to this page.
                                        verificationRequired = false;
                                        showIntegralDialog();
                                    }
                                }
                            });
                            captchaDialog.show();
                        }
                    } else {
                        showIntegralDialog();
                    }
                } else {
                    onError("没有可使用的积分");
                }
                break;

            case R.id.createorder_surepay:
                Intent intent = new Intent(BalanceActivity.this, ChoosePayActivity.class);
                intent.putExtra("shouldpay", shouldPay + "");
                intent.putExtra("realpay", realPay + "");

                // Goods are re-serialized from this activity's list, which checkOrder responses
                // may have replaced with the server cart.
                JSONArray goodsLists = new JSONArray();
                try {
                    for (int i = 0; i < this.goodsList.size(); i++) {
                        GOODS_LIST goodListModel = this.goodsList.get(i);
                        goodsLists.put(goodListModel.toJson());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("goodslist", goodsLists.toString());

                intent.putExtra("hasmember", hasMember);

                // Example: a packet chosen by serial "A1" sends type BONUS_TYPE_SN with "A1"; with
                // no serial, the type id is sent, even if it is empty.
                if (TextUtils.isEmpty(bonusSn)) {
                    intent.putExtra("bonus_type", "BONUS_TYPE_ID");
                    intent.putExtra("bonus_value", bonusId);
                } else {
                    intent.putExtra("bonus_type", "BONUS_TYPE_SN");
                    intent.putExtra("bonus_value", bonusSn);
                }

                // Points go as an int, while every money amount travels as a string made by string
                // concatenation.
                intent.putExtra("integral", usedIntegral);
                intent.putExtra("discount", discount + "");
                intent.putExtra("integral_amount", integralAmount + "");
                intent.putExtra("bonus_amount", bonusAmount + "");

                startActivity(intent);
                break;

            default:
                break;
        }

    }

    private void showIntegralDialog() {
        // Example: a member with 800 points on an order capped at 500 is offered "500". The
        // confirm callback only reports success, so this computed string is the value stored and
        // validated.
        String integral = "" + Math.min(member.getUser_points(), cashierFlow.orderMaxIntegral);

        integralDialog = new IntegralDialog(this, member.getUser_points() + "", integral, R.layout.dialog_add_integral, R.style.EditNumberDialog, new IntegralDialog.OnIntegralConfirmListener() {
            @Override
            public void onConfirm(boolean isSucess) {
                if (isSucess) {
                    usedIntegral = PriceUtils.parseIntPrice(integral);
                    // The points stand only if the "validate/integral" response succeeds. Until
                    // it answers the total is not recalculated.
                    integralChecker.validateIntegral(integral);
                }
            }
        });

        integralDialog.show();
    }

    private void openBonusPage() {
        Intent intent = new Intent(this, AddBonusActivity.class);
        // The current bonusId lets the picker know the existing choice. Request code 3 routes the
        // result to the matching branch of onActivityResult.
        intent.putExtra("bonus_id", bonusId);
        intent.putExtra("bonus", cashierFlow.bonuses);
        intent.putExtra("shouldpay", shouldPay);
        startActivityForResult(intent, 3);
    }

    private void showMemberDialog() {
        // 添加关联会员
        memberDialog = new MemberSearchDialog(this, R.layout.dialog_add_member, R.style.EditNumberDialog, new MemberSearchDialog.OnMemberSureListener() {
            @Override
            public void onMemberSure(boolean isSucess) {
                if (isSucess) {
                    // The member is stored before the server confirms. Name, phone and cart are
                    // only refreshed when a checkOrder response arrives with the "member"
                    // parameter.
                    if (memberDialog.member != null) {
                        member = memberDialog.member;
                        cashierFlow.selectMember(member.getId(), session.getPendorderId());
                    }
                }
            }
        });
        memberDialog.scanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the camera permission is denied, nothing happens. If it is granted, the scan
                // result comes back under request code 101 and fills the card number of this same
                // dialog.
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(BalanceActivity.this, MyCaptureActivity.class);
                        intent.putExtra("TITLE", "扫描会员");
                        startActivityForResult(intent, 101);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }, Manifest.permission.CAMERA);
            }
        });

        memberDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        openAppSettings();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setImages(ImageView imageView, ImageView blurImage) {

    }

    /**
     * 接口回调，刷新购物车及抵扣金额
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/cashier/flow/checkOrder":
                goodsListView.setEnabled(true);

                //检查购物车
                if (status.getSucceed() == 1) {
                    // The parameter string picks the case: "member" attaches the member and
                    // reloads the cart, "clear_member" finishes the page, and any other value only
                    // refreshes the totals.
                    String static_member = config.getStringParams();
                    switch (static_member) {

                        case "member":
                            hasMember = true;
                            mobileText.setText(PriceUtils.maskPhone(member.getMobile_phone()));
                            nameText.setText(member.getName());
                            goodsList.clear();
                            //刷新
                            for (int j = 0; j < cashierFlow.cartGoods.size(); j++) {
                                try {
                                    // Clones are stored so later edits to this list leave the
                                    // manager's cart untouched. An item whose clone fails is
                                    // skipped, so the list can be shorter than the cart.
                                    goodsList.add((GOODS_LIST) cashierFlow.cartGoods.get(j).clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case "clear_member":
                            hasMember = false;
                            member = null;
                            finish();
                            break;

                        default:
                            break;
                    }

                    // Runs for every successful checkOrder. An empty cart disables pay and shows a
                    // message even when the member was just cleared.
                    if (goodsList.size() > 0) {
                        canPay = true;
                    } else {
                        canPay = false;
                        onError("您还没有添加任何商品!");
                    }

                    openAppSettings();

                    goodsAdapter.notifyDataSetChanged();

                    // Refreshes the member's balance from the server, so the next points dialog
                    // offers min(new balance, order maximum).
                    if (hasMember) {
                        member.setUser_points(cashierFlow.yourIntegral);
                    }
                    recalculateTotal();

                } else {
                    onError(status.getErrorDesc());
                }
                break;
            case "validate/integral":
                if (status.getSucceed() == 1) {
                    // On success the deduction amount comes from the validator rather than from
                    // the points count, and the row shows both numbers.
                    integralAmount = integralChecker.bonusAmount;
                    pointsText.setText(usedIntegral + "积分抵扣" + integralAmount + "元");
                } else {
                    // Rejected points are neither deducted nor sent with the order.
                    usedIntegral = 0;
                    integralAmount = 0;
                    pointsText.setText("去使用");
                }
                recalculateTotal();
                break;

            case "admin/bonus/validate":
                // A failed validation changes nothing: the previous red-packet amount stays and
                // the total is not recalculated.
                if (status.getSucceed() == 1) {
                    bonusAmount = PriceUtils.parseDoublePrice(bonusChecker.bonusValue);
                    recalculateTotal();
                }
                break;

            default:
                break;

        }

    }

    /**
     * Rebuilds all amounts from scratch each time. Example: subtotals 30 and 20 give 50; a
     * discount of 5 leaves 45; a red packet of 10 leaves 35; 40 yuan of points exceeds 35, so the
     * points are dropped and 35 remains payable.
     */
    private void recalculateTotal() {
        // 商品应付金额
        shouldPay = 0.0;
        // 实付金额
        realPay = 0.0;
        // 会员优惠金额
        discount = 0.0;

        try {
            //计算应付总价
            for (int i = 0; i < goodsAdapter.goods.size(); i++) {
                // Sums what the adapter holds, so the goods must be loaded into the adapter before
                // this runs.
                shouldPay = ArithmeticUtil.add(shouldPay, PriceUtils.parseDoublePrice(goodsAdapter.goods.get(i).getSubtotal()));
            }

            // The member discount is taken from the cashier manager's latest value, not from the
            // intent extra read in onClose.
            discount = PriceUtils.parseDoublePrice(cashierFlow.discount);
            realPay = ArithmeticUtil.subtract(shouldPay, discount);

            Logger.error("===1===" + realPay);
            Logger.error("===1===" + bonusAmount);
            // The red packet is taken off before points, so points can only use what the packet
            // leaves. A packet larger than the remainder is cleared, including its id and serial
            // number.
            if (realPay >= bonusAmount) {
                realPay = ArithmeticUtil.subtract(realPay, bonusAmount);
            } else {
                onError("");
                bonusId = "";
                bonusSn = "";
                bonusAmount = 0;
                redPacketText.setText("去添加");
            }

            Logger.error("===1===" + realPay);
            // Points larger than the remainder are dropped entirely, not partly applied.
            if (realPay >= integralAmount) {
                realPay = ArithmeticUtil.subtract(realPay, integralAmount);
            } else {
                usedIntegral = 0;
                integralAmount = 0;
                pointsText.setText("去使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shouldPayText.setText("+" + PriceUtils.appendPrice("¥", shouldPay + ""));
        discountText.setText("-" + PriceUtils.appendPrice("¥", discount + ""));
        realPayText.setText("应付金额：" + PriceUtils.appendPrice("¥", realPay + ""));
        integralText.setText("-" + PriceUtils.appendPrice("¥", integralAmount + ""));
        bonusText.setText("-" + PriceUtils.appendPrice("¥", bonusAmount + ""));
        totalText.setText(PriceUtils.appendPrice("¥", realPay + ""));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key goes through the same handleBack as the title bar arrow, and the
        // event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();

            return true;
        }

        // Every other key goes on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 处理返回事件流程
    private void handleBack() {

        // With a member, the page stays open until the server's "clear_member" response calls
        // finish. If that call fails, onError shows its description and the page remains.
        if (hasMember) {
            cashierFlow.clearMember(session.getPendorderId());

        } else {
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the member card scan, which is ignored if the dialog was never
        // created or no data came back.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK && memberDialog != null && data != null) {
                memberDialog.setCardNumber(data.getStringExtra("SCAN_NUM"));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // A null or empty serial falls back to the picker's type id and is normalized to
                // "", so the pay intent picks the id branch.
                bonusSn = data.getStringExtra("bonus_sn");
                if (TextUtils.isEmpty(bonusSn)) {
                    bonusId = data.getStringExtra("bonus_id");
                    bonusSn = "";
                }
                // The amount comes straight from the picker result. There is no server validation
                // on this path before recalculateTotal applies it.
                bonusAmount = PriceUtils.parseDoublePrice(data.getStringExtra("bonus_amount"));

                String bonus_detail = data.getStringExtra("bonus_detail");
                if (TextUtils.isEmpty(bonus_detail)) {
                    redPacketText.setText("去添加");
                } else {
                    redPacketText.setText(bonus_detail);
                }
                recalculateTotal();
            }
        }
    }

    /**
     * 支付成功或订单取消时关闭页面
     *
     * @param item 事件
     */
    @Subscribe
    public void onEvent(ListItem item) {
        // Either message closes the page; any other message is ignored.
        if ("PAY_SUCCEED".equals(item.getMessage())) {
            // 付款成功
            finish();
        } else if ("ORDER_CANCEL".equals(item.getMessage())) {
            // 订单取消
            finish();
        }
    }

}
