/*
 * Carries a user's account summary and converts it to and from a flat JSON object with snake_case
 * keys. The summary holds id, name, mobile, points, balance as a double and as display text, rank
 * id and name, and join time. fromJson and toJson use the same nine keys. The selected flag is
 * kept only in memory and is not part of either.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String userId;
    private String userName;
    private String mobile;
    private int integral;
    private double userMoney;
    private String formatedUserMoney;
    private String userRankId;
    private String userRankName;
    private String formatedAddTime;
    /**
     * Selection state for callers. Parsed objects start false, and toJson does not write it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The parameter is named user_id, but the value goes into userId, which toJson writes under
     * the user_id key.
     */
    public void setUserId(String user_id) {
        this.userId = user_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double user_money) {
        this.userMoney = user_money;
    }

    public String getFormatedUserMoney() {
        return formatedUserMoney;
    }

    public void setFormatedUserMoney(String formatedUserMoney) {
        this.formatedUserMoney = formatedUserMoney;
    }

    public String getUserRankId() {
        return userRankId;
    }

    public void setUserRankId(String user_rank_id) {
        this.userRankId = user_rank_id;
    }

    public String getUserRankName() {
        return userRankName;
    }

    public void setUserRankName(String user_rank_name) {
        this.userRankName = user_rank_name;
    }

    public String getFormatedAddTime() {
        return formatedAddTime;
    }

    public void setFormatedAddTime(String formatedAddTime) {
        this.formatedAddTime = formatedAddTime;
    }

    /**
     * Returns null for a null object. Absent text keys become empty strings, integral becomes 0
     * and user_money becomes NaN.
     */
    public static UserInfo fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;

        UserInfo item = new UserInfo();

        item.userId = o.optString("user_id");
        item.userName = o.optString("user_name");
        item.mobile = o.optString("mobile");
        item.integral = o.optInt("integral");
        // For example, {"user_money": "8.50"} yields 8.5, since optDouble also parses numeric
        // strings.
        item.userMoney = o.optDouble("user_money");
        item.formatedUserMoney = o.optString("formated_user_money");
        // The rank id is kept as text, so a numeric rank_id arrives as its string form, for
        // example 2 becomes "2".
        item.userRankId = o.optString("user_rank_id");
        item.userRankName = o.optString("user_rank_name");
        item.formatedAddTime = o.optString("formated_add_time");

        return item;
    }

    /**
     * A NaN balance makes put throw a JSONException. String fields that are still null are left
     * out of the object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();

        item.put("user_id", this.userId);
        item.put("user_name", this.userName);
        item.put("mobile", this.mobile);
        item.put("integral", this.integral);
        item.put("user_money", this.userMoney);
        item.put("formated_user_money", this.formatedUserMoney);
        item.put("user_rank_id", this.userRankId);
        item.put("user_rank_name", this.userRankName);
        item.put("formated_add_time", this.formatedAddTime);

        return item;
    }
}
