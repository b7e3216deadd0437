/*
 * Input modes for setInputType, which maps only ORDER_SN, INTEGRAL and BONUS to layouts.
 */
package com.telnotix.kevin.keyboardview.interfaces;

public enum InputType {
    ORDER_SN,
    PAY_PRICE,
    PRICE,
    GOODS_SN,
    MEMBER,
    INTEGRAL,
    BONUS
}
