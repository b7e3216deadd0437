/*
 * Callbacks for print events; PrintManager implements it and forwards them.
 */
package com.telnotix.manager.api;

public interface PrintListener {
    void onPrintStart();

    void onPrintResult(int result, String msg);

    void onPrintSuccess();

    void onPrintFailed();

}
