/*
 * A base for street fragments that caches the host StreetMainActivity, its application and its
 * resources in onCreate, and adds a right-push transition to each activity start. It also offers
 * keyboard hiding and the length of the shorter screen side.
 */
package com.telnotix.module.street.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.cashier.R;
import com.telnotix.module.street.activity.StreetMainActivity;

public class BaseFragment extends Fragment {
    public StreetMainActivity mainActivity;
    public TelnoTixApplication application;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a StreetMainActivity and its application a TelnoTixApplication, or
        // these casts throw; all three fields stay null until onCreate runs.
        mainActivity = (StreetMainActivity) getActivity();
        application = (TelnoTixApplication) mainActivity.getApplication();
        resources = mainActivity.getResources();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void hideSoftInput(EditText edit) {
        edit.clearFocus();
        InputMethodManager manager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is cleared in every case, but hiding is only attempted while the input method
        // reports itself active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * 获取当前屏幕最小宽度
     */
    public int getMinScreenSize() {
        int screenWidth = mainActivity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = mainActivity.getWindowManager().getDefaultDisplay().getHeight();

        // Takes the smaller of the display's width and height, so the result does not change with
        // rotation: 1080x1920 gives 1080 in either orientation.
        return Math.min(screenWidth, screenHeight);
    }
}
