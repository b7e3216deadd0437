/*
 * Lists the cashier's payment methods, each pairing a type code with a display label and a
 * drawable id. getPayWayByType maps a code back to its constant.
 */
package com.telnotix.consts;

import com.telnotix.cashier.R;

/**
 * 支付方式
 */
public enum PayWay {
    PAY_CASH("pay_cash", "现金支付", R.drawable.cashdesk_icon_cashpay),
    PAY_BALANCE("pay_balance", "余额支付", R.drawable.cashdesk_icon_balancepay),
    PAY_KOOL_UPMP("pay_koolyun_unionpay", "银联刷卡支付", R.drawable.cashdesk_icon_bank),
    PAY_KOOL_ALI("pay_koolyun_alipay", "支付宝支付", R.drawable.cashdesk_icon_alipay),
    PAY_KOOL_WX("pay_koolyun_wxpay", "微信支付", R.drawable.cashdesk_icon_wxpay);

    private String type;
    private String typeStr;
    private int typeIcon;

    PayWay(String type, String typeStr, int typeIcon){
        this.type = type;
        this.typeStr = typeStr;
        this.typeIcon = typeIcon;
    }

    public String getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public int getTypeIcon() {
        return typeIcon;
    }

    /**
     * 根据type获取PayWay，找不到时返回现金支付
     */
    public static PayWay getPayWayByType(String type){
        // Falls back to cash: with no match, or with a null type (equals(null) is false), the
        // result is PAY_CASH. Example: "pay_balance" gives PAY_BALANCE and "pay_x" gives PAY_CASH;
        // the loop has no break, but distinct codes allow at most one match.
        PayWay payType = PAY_CASH;
        for (PayWay payWay : PayWay.values()){
            if (payWay.getType().equals(type)){
                payType = payWay;
            }
        }
        return payType;
    }

}
