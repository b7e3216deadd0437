package com.telnotix.module.basic;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnotix.cashier.R;
import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.ViewEventHelper.ApiCallback;

/**
 * Base of the app's screens: resources and the application are at hand from onCreate on, and a
 * reply that a screen does not handle itself ends in onResult here.
 */
public abstract class BaseActivity extends FragmentActivity implements ApiCallback {
    public Resources resources;
    public TelnoTixApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        app = (TelnoTixApplication) getApplication();
    }

    public abstract void initView();

    /**
     * Hands over the title bar's left and right images.
     */
    public abstract void setImages(ImageView left, ImageView right);

    public void onError(String message) {
        TelnoTixToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A short message in the middle of the screen. */
    protected void showToast(String text) {
        TelnoTixToast toast = new TelnoTixToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Finishes, sliding out to the right when animated is true.
     */
    public void finishAnimated(boolean animated) {
        finish();
        if (animated) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    public void hideSoftInput(EditText edit) {
        edit.clearFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
    }
}
