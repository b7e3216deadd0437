/*
 * Keeps the shop profile as one int id and eleven strings. fromJson fills them from the reply, and
 * toJson writes them back with the same snake_case keys, so a profile can be stored and read
 * again. The setters let screens edit single fields without touching the others. getMerchantId and
 * getMerchantName read the same fields as getId and getSellerName, so a change made through a
 * setter shows through both getters.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop (merchant) profile of admin/merchant/info. id is the seller_id of the staff and the
 * store_id of the requests; the printer settings are seeded from the name, address, telephone,
 * welcome text, site url and qrcode.
 */
public class MerchantInfo implements Serializable {
    /**
     * An int, while the staff profile keeps seller_id as a string, so code that compares the two
     * has to convert one side.
     */
    private int id;
    private String sellerName;
    private String sellerProvince;
    private String sellerCity;
    private String sellerCategory;
    private String sellerLogo;
    private String sellerTelephone;
    private String sellerAddress;
    private String sellerDescription;
    private String sellerSiteUrl;
    private String welcome;
    private String qrcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The same as getId.
     */
    public int getMerchantId() {
        return id;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * The same as getSellerName.
     */
    public String getMerchantName() {
        return sellerName;
    }

    public String getSellerProvince() {
        return sellerProvince;
    }

    public void setSellerProvince(String sellerProvince) {
        this.sellerProvince = sellerProvince;
    }

    public String getSellerCity() {
        return sellerCity;
    }

    public void setSellerCity(String sellerCity) {
        this.sellerCity = sellerCity;
    }

    public String getSellerCategory() {
        return sellerCategory;
    }

    public void setSellerCategory(String sellerCategory) {
        this.sellerCategory = sellerCategory;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public String getSellerTelephone() {
        return sellerTelephone;
    }

    public void setSellerTelephone(String sellerTelephone) {
        this.sellerTelephone = sellerTelephone;
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getSellerDescription() {
        return sellerDescription;
    }

    public void setSellerDescription(String sellerDescription) {
        this.sellerDescription = sellerDescription;
    }

    public String getSellerSiteUrl() {
        return sellerSiteUrl;
    }

    public void setSellerSiteUrl(String sellerSiteUrl) {
        this.sellerSiteUrl = sellerSiteUrl;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * A null object gives null. The strings use optString, so an absent key reads as an empty
     * string. seller_logo, seller_site_url and qrcode are kept as given and are not checked.
     */
    public static MerchantInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        MerchantInfo info = new MerchantInfo();
        // optInt reads a number, or a numeric string such as "12", as 12. A missing or non-numeric
        // id gives 0, which cannot be told apart from a real id of 0.
        info.id = json.optInt("id");
        info.sellerName = json.optString("seller_name");
        info.sellerProvince = json.optString("seller_province");
        info.sellerCity = json.optString("seller_city");
        info.sellerCategory = json.optString("seller_category");
        info.sellerLogo = json.optString("seller_logo");
        info.sellerTelephone = json.optString("seller_telephone");
        info.sellerAddress = json.optString("seller_address");
        info.sellerDescription = json.optString("seller_description");
        info.sellerSiteUrl = json.optString("seller_site_url");
        info.welcome = json.optString("welcome");
        info.qrcode = json.optString("qrcode");
        return info;
    }

    /**
     * id is always written as a number. A string field that is null, as on an object built with
     * new and only partly set, is left out because put removes keys with null values. Example: a
     * new MerchantInfo with only setSellerName("A") gives {"id":0,"seller_name":"A"}.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("seller_name", sellerName);
        json.put("seller_province", sellerProvince);
        json.put("seller_city", sellerCity);
        json.put("seller_category", sellerCategory);
        json.put("seller_logo", sellerLogo);
        json.put("seller_telephone", sellerTelephone);
        json.put("seller_address", sellerAddress);
        json.put("seller_description", sellerDescription);
        json.put("seller_site_url", sellerSiteUrl);
        json.put("welcome", welcome);
        json.put("qrcode", qrcode);
        return json;
    }
}
