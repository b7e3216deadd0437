/*
 * Callbacks a cart panel implements so other code can ask it to recompute its height or its top
 * position.
 */
package com.telnotix.module.shopping.interfaces;

/***
 * 更新界面高度
 *
 */
public interface CartLayoutUpdater {

    void updateViewHeight();

    void updateViewTopMargin();
}
