/*
 * Named digit-count limits, each storing its count in the private digits field.
 */
package com.telnotix.kevin.keyboardview.interfaces;

public enum NumberLength  {
    // 订单号长度 17为
    ORDER_SN_LENGTH(17),
    // 金额最长为10位
    PRICE_LENGTH(10),
    //会员卡号长度为13位
    MEMBER_LENGTH(13),
    GOODS_SN_LENGTH(13);

    private int digits;
    NumberLength(int digits) {
        this.digits = digits;
    }

}
