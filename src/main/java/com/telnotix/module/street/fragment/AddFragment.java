/*
 * Lets the user add a store by typing its API base URL or by scanning a code, then opens it in the
 * host StreetMainActivity. A typed URL passes a loose text check and goes to ShopConfigPresenter,
 * which reports back through onResult because the fragment registers itself as its listener. A
 * successful shop/config reply becomes a STREETITEM that is saved or refreshed through the
 * activity's streetHelper, then opened. A scan starts MyCaptureActivity once camera permission is
 * granted, and its result comes back in onActivityResult under request code 1.
 */
package com.telnotix.module.street.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnotix.cashier.R;
import com.telnotix.component.account.ShopConfigPresenter;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.PermissionRequestFragment;
import com.telnotix.module.street.activity.MyCaptureActivity;
import com.telnotix.module.street.activity.StreetMainActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;

public class AddFragment extends PermissionRequestFragment implements ApiCallback{
    public EditText apiEdit;
    private Button loginButton;
    private StreetMainActivity mainActivity;
    private TelnoTixTopView topView;
    private LinearLayout scanLayout;
    /**
     * Set on each submit click and read again in onResult, which needs it for the item's API URL
     * once the config reply arrives.
     */
    private String apiUrl;
    private ShopConfigPresenter shopConfigRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_addapi, container, false);
        mainActivity = (StreetMainActivity) activity;

        shopConfigRequest = new ShopConfigPresenter(getActivity());
        shopConfigRequest.addListener(this);

        initTopView(view);

        scanLayout = view.findViewById(R.id.dispatch_code_add);//dispatchCodeButton

        apiEdit = view.findViewById(R.id.add_api);
        // Prefilled with the scheme; the same value is restored after a successful add and in
        // onDestroy.
        apiEdit.setText("https://");

        loginButton = view.findViewById(R.id.add_loginbtn);
        if (apiEdit.getText().toString().length() < 8) {
            loginButton.setClickable(false);
            loginButton.setEnabled(false);
        }
        apiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same 8-character threshold is applied on every edit: deleting back to
                // "https:/" (7 characters) disables the button, and typing one more character
                // enables it again.
                if (s.length() < 8) {
                    loginButton.setClickable(false);
                    loginButton.setEnabled(false);

                }else {
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }
        });
        apiEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user emptied the field, tapping it restores the prefix and puts the
                // cursor after its 8 characters, so typing continues the URL.
                if (apiEdit.length() <= 0) {
                    apiEdit.setText("https://");
                    apiEdit.setSelection("https://".length());
                }
            }
        });
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                apiUrl = apiEdit.getText().toString();
                // 判断apiurl是否正确
                if ((apiUrl.contains("http") || apiUrl.contains("https")) && (apiUrl.contains(".com") || apiUrl.contains(".cn") ||  apiUrl.contains("api"))) {
                    shopConfigRequest.loadConfig(apiUrl);
                }else {
                    TelnoTixToast toast = new TelnoTixToast(getActivity(),"添加失败");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        //扫码添加
        scanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The capture screen is launched only from onGranted; onDenied is empty, so a
                // refusal leaves the fragment unchanged.
                requestPermissionsThen("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onDenied() {

                    }
                }, Manifest.permission.CAMERA);

            }
        });

        return view;
    }

    @Override
    public void initView(View view) {

    }

    private void initTopView(View view) {
        topView = view.findViewById(R.id.topview_add);
        topView.setTitleText("添加");
        topView.setLeftType(4);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the capture result with request code 1, RESULT_OK and a non-null Intent.
        // The scanned store is read from the serializable extra "ADD_STORE" and opened directly,
        // without the config request that the typed path makes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null ) {
            STREETITEM streetitem = (STREETITEM) data.getSerializableExtra("ADD_STORE");
            mainActivity.openStreet(streetitem);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        apiEdit.setText("https://");
    }


    @Override
    public void onResult(String path, String body, ApiResult status,
                              ActionConfig config) {

        // Responses for any other path are ignored.
        if(path.equals("shop/config")){
            if (status.getSucceed() == 1) {
                STREETITEM streetAddItem = new STREETITEM();
                String type = shopConfigRequest.config.getShop_type();
                streetAddItem.setStore_name(shopConfigRequest.config.getShop_name());
                streetAddItem.setStore_type(type);
                if (TextUtils.isEmpty(shopConfigRequest.config.getMobile_app_icon())) {
                    if (type.equals("cityo2o")) {
                        streetAddItem.setStore_logo("drawable://"+R.drawable.cityo2o_android);
                    }
                }else {
                    streetAddItem.setStore_logo(shopConfigRequest.config.getMobile_app_icon());
                }
                streetAddItem.setApi_url(apiUrl);

                // An item already known to streetHelper is refreshed rather than inserted a second
                // time; it is opened either way.
                if (mainActivity.streetHelper.existsStreet(streetAddItem)) {
                    mainActivity.streetHelper.refreshStreet(streetAddItem);
                }else {
                    mainActivity.streetHelper.insertStreet(streetAddItem, false);
                }

                mainActivity.openStreet(streetAddItem);
                apiEdit.setText("https://");
            }else {
                Toast.makeText(getActivity(),"Api不正确",Toast.LENGTH_LONG).show();
            }
        }

    }
}
