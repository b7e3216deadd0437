/*
 * Holds the member details printed on a receipt: name, phone, points and balance, with the balance
 * kept both as a number and as preformatted text. fromJson reads these from a flat JSON object and
 * toJson writes the same five keys. PRINT_RESULT nests one of these under its user_info key.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PRINT_USER implements Serializable {
    private String user_name;// 会员名称
    private String mobile;// 手机号码
    private int user_points;// 会员积分数

    private double user_money;// 当前会员余额
    private String formatted_user_money;// 当前会员余额

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUser_points() {
        return user_points;
    }

    public void setUser_points(int user_points) {
        this.user_points = user_points;
    }

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public String getFormatted_user_money() {
        return formatted_user_money;
    }

    public void setFormatted_user_money(String formatted_user_money) {
        this.formatted_user_money = formatted_user_money;
    }

    /**
     * A null json yields null, which is what PRINT_RESULT passes in when user_info is absent.
     * Missing keys give empty strings, 0 points and NaN for user_money.
     */
    public static PRINT_USER fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        PRINT_USER model = new PRINT_USER();
        model.setUser_name(json.optString("user_name"));
        model.setMobile(json.optString("mobile"));
        model.setUser_points(json.optInt("user_points"));
        model.setUser_money(json.optDouble("user_money"));
        model.setFormatted_user_money(json.optString("formatted_user_money"));
        return model;
    }

    /**
     * user_money must be finite. put throws JSONException for NaN, which a parsed object holds if
     * user_money was missing. Null strings are omitted.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("user_name", user_name);
        json.put("mobile", mobile);
        json.put("user_points", user_points);
        json.put("user_money", user_money);
        json.put("formatted_user_money", formatted_user_money);
        return json;
    }
}
