package com.telnotix.module.basic;

import android.content.Context;

import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * Base of a screen's presenter. It keeps the context, hands the screen to bindView and, as an
 * ApiCallback, receives the replies of the managers it registers with.
 */
public abstract class BasePresenter implements ApiCallback {

    public Context context;

    public BasePresenter(Context context, MessageView view) {
        this.context = context;
        // Runs before a subclass's field initializers, so a field set in bindView must have none.
        bindView(view);
    }

    /**
     * Keeps the screen, narrowed to the view type the presenter drives.
     */
    protected abstract void bindView(MessageView view);
}
