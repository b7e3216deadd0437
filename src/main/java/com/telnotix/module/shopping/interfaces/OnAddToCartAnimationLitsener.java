/*
 * Callback that starts an add-to-cart animation from a screen location, tagged ADD or UPDATE, with
 * the goods id and quantity.
 */
package com.telnotix.module.shopping.interfaces;

public interface OnAddToCartAnimationLitsener {
    enum UpdateType {
        ADD,
        UPDATE
    }

    void onAddToCartAnimation(int[] startLocation, UpdateType update, String goodId, int qty);
}
