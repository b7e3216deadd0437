package com.telnotix.module.basic;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;

/**
 * Base of the app's fragments: the host activity is at hand from onAttach on.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;
    public Resources resources;
    /** The inflated view, for subclasses that inflate it once and reuse it. */
    public View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = context.getResources();
    }

    public abstract void initView(View view);

    public void onError(String message) {
        TelnoTixToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
