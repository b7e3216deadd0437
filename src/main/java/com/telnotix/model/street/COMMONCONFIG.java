package com.telnotix.model.street;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's public config (shop/config): its type (a store of type cityo2o can be opened), name
 * and app icon. The cashier (MerchantConfigRequest) and the shop list (ShopConfigPresenter) both read it.
 */
public class COMMONCONFIG implements Serializable {
    private String shop_type;
    private String shop_name;
    private String mobile_app_icon;

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getMobile_app_icon() {
        return mobile_app_icon;
    }

    public void setMobile_app_icon(String mobile_app_icon) {
        this.mobile_app_icon = mobile_app_icon;
    }

    public static COMMONCONFIG fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        COMMONCONFIG item = new COMMONCONFIG();
        item.shop_type = json.optString("shop_type");
        item.shop_name = json.optString("shop_name");
        item.mobile_app_icon = json.optString("mobile_app_icon");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("shop_type", shop_type);
        json.put("shop_name", shop_name);
        json.put("mobile_app_icon", mobile_app_icon);
        return json;
    }
}
