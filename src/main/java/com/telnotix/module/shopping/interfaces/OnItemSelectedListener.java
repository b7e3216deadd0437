/*
 * Reports that the cart record with the given id was selected or deselected.
 */
package com.telnotix.module.shopping.interfaces;

public interface OnItemSelectedListener {

    void onItemSelected(String recId, boolean selected);
}
