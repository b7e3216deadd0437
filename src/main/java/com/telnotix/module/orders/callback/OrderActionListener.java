/*
 * Callbacks to load, and to submit or cancel an order by its id and verification code.
 */
package com.telnotix.module.orders.callback;

public interface OrderActionListener {

    void onLoad();

    void onSubmit(String order_id, String verify_code);

    void onCancel(String order_id, String verify_code);
}
