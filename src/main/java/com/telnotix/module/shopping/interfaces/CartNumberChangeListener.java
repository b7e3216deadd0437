/*
 * Receives cart edits: one item removed, its quantity changed, or the whole cart cleared through
 * one comma-joined id string.
 */
package com.telnotix.module.shopping.interfaces;

public interface CartNumberChangeListener {

    void onCartItemRemoved(String recId, int position);

    void onCartCleared(String recIds);

    void onCartItemNumberUpdated(String recId, int number, int position);

}
