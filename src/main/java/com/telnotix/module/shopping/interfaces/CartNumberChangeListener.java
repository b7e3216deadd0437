package com.telnotix.module.shopping.interfaces;

/**
 * onCartCleared receives the cleared rec ids as one comma-joined string.
 */
public interface CartNumberChangeListener {

    void onCartItemNumberChanged(String recId, int qty);

    void onCartCleared(String ids);

    void onCartItemNumberUpdated(String recId, int oldQty, int newQy);

}
