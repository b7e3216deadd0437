/*
 * Gives screens that host fragments the resources and the application object from onCreate on.
 * Views, title images and the title check box are left to subclasses through three abstract hooks.
 */
package com.telnotix.module.basic;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.kevin.titlecheckbox.TitleCheckBox;

/**
 * Base of the screens that hold fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    public Resources resources;
    public TelnoTixApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        // The cast assumes the app's application class is TelnoTixApplication; any other class
        // makes it throw ClassCastException.
        app = (TelnoTixApplication) getApplication();
    }

    public abstract void initViews();

    public abstract void initTitleImages(ImageView left, ImageView right);

    public abstract void initTitleCheckBox(TitleCheckBox titleCheckBox);

    /**
     * Shows the message as a short toast on this screen.
     */
    public void onError(String message) {
        TelnoTixToast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
