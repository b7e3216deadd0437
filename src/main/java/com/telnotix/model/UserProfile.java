/*
 * Holds a member profile and maps it to and from a flat JSON object. The profile has id, name,
 * rank id, name and level, collection count, email, phone, address, avatar image, points, balance,
 * bonus count, registration time and last username change time. fromJson reads sixteen snake_case
 * keys and toJson writes the same sixteen, so a parsed profile can be written back in the same
 * shape. As a Serializable, an instance can also go through Java serialization whole, and every
 * field is a String or a primitive.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Serializable {
    private String id;
    private String name;
    private String rankId;
    private String rankName;
    private String rankLevel;
    /**
     * The count is kept as text, so a numeric collection_num arrives as its string form, for
     * example 4 becomes "4", and no arithmetic happens on it here.
     */
    private String collectionNum;
    private String email;
    private String mobilePhone;
    private String address;
    private String avatarImg;
    /**
     * userPoints and userBonusCount use optInt, so a missing key gives 0, and a fractional value
     * is cut down, for example 3.7 becomes 3.
     */
    private int userPoints;
    /**
     * optDouble makes a missing user_money NaN. formatedUserMoney is taken as sent, and nothing
     * here derives one from the other.
     */
    private double userMoney;
    private String formatedUserMoney;
    private int userBonusCount;
    private String regTime;
    private String updateUsernameTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getRankLevel() {
        return rankLevel;
    }

    public void setRankLevel(String rankLevel) {
        this.rankLevel = rankLevel;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public String getFormatedUserMoney() {
        return formatedUserMoney;
    }

    public void setFormatedUserMoney(String formatedUserMoney) {
        this.formatedUserMoney = formatedUserMoney;
    }

    public int getUserBonusCount() {
        return userBonusCount;
    }

    public void setUserBonusCount(int userBonusCount) {
        this.userBonusCount = userBonusCount;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getUpdateUsernameTime() {
        return updateUsernameTime;
    }

    public void setUpdateUsernameTime(String updateUsernameTime) {
        this.updateUsernameTime = updateUsernameTime;
    }

    /**
     * Returns null for a null object. Absent text keys give empty strings, the two counts give 0
     * and the balance gives NaN.
     */
    public static UserProfile fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;

        UserProfile item = new UserProfile();

        item.id = o.optString("id");
        item.name = o.optString("name");
        item.rankId = o.optString("rank_id");
        item.rankName = o.optString("rank_name");
        item.rankLevel = o.optString("rank_level");
        item.collectionNum = o.optString("collection_num");
        item.email = o.optString("email");
        item.mobilePhone = o.optString("mobile_phone");
        item.address = o.optString("address");
        item.avatarImg = o.optString("avatar_img");
        // Each JSON key is the snake_case form of its camelCase field, here user_points for
        // userPoints, and toJson uses the same sixteen pairs.
        item.userPoints = o.optInt("user_points");
        item.userMoney = o.optDouble("user_money");
        item.formatedUserMoney = o.optString("formated_user_money");
        item.userBonusCount = o.optInt("user_bonus_count");
        item.regTime = o.optString("reg_time");
        item.updateUsernameTime = o.optString("update_username_time");


        return item;
    }

    /**
     * put throws a JSONException for a NaN balance, so a profile parsed without user_money needs
     * setUserMoney before toJson. String fields that are null are left out of the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();

        item.put("id", this.id);
        item.put("name", this.name);
        item.put("rank_id", this.rankId);
        item.put("rank_name", this.rankName);
        item.put("rank_level", this.rankLevel);
        item.put("collection_num", this.collectionNum);
        item.put("email", this.email);
        item.put("mobile_phone", this.mobilePhone);
        item.put("address", this.address);
        item.put("avatar_img", this.avatarImg);
        item.put("user_points", this.userPoints);
        item.put("user_money", this.userMoney);
        item.put("formated_user_money", this.formatedUserMoney);
        item.put("user_bonus_count", this.userBonusCount);
        item.put("reg_time", this.regTime);
        item.put("update_username_time", this.updateUsernameTime);
        return item;
    }
}
