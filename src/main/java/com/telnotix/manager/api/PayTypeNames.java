/*
 * Maps a pay type code (surplus, quickpay, buy, refund) to a display label and to a receipt
 * description for printing; both lookups use the same four constants.
 */
package com.telnotix.manager.api;

public class PayTypeNames {

    public static final String TYPE_SURPLUS = "surplus";
    public static final String TYPE_QUICKPAY = "quickpay";
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_REFUND = "refund";

    /**
     * Returns "" for any code outside the four constants; a null code throws NullPointerException,
     * since a switch on a String dereferences it.
     */
    public static String getTypeName(String typeCode) {
        String typeName = "";
        switch (typeCode) {
            case TYPE_SURPLUS:
                typeName = "会员充值";
                break;
            case TYPE_QUICKPAY:
                typeName = "快捷买单";
                break;
            case TYPE_BUY:
                typeName = "消费";
                break;
            case TYPE_REFUND:
                typeName = "撤销消费";
                break;
        }
        return typeName;
    }

    /**
     * Buy and quickpay fall through to one shared description; unknown codes give "".
     */
    public static String getTypeDescription(String typeCode) {
        String type = "";
        switch (typeCode) {
            case TYPE_SURPLUS:
                type = "（充值小票）";
                break;
            case TYPE_BUY:
            case TYPE_QUICKPAY:
                type = "（购物小票）";
                break;
            case TYPE_REFUND:
                type = "（退款小票）";
                break;
        }
        return type;
    }
}
