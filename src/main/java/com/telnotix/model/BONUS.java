/*
 * Carries one bonus as plain strings between a JSON reply and the screens. fromJson reads it, the
 * setters let code adjust it, and toJson writes the same seven keys back, so a parsed bonus
 * survives a round trip unchanged. No value is parsed as a number or a date here, so any
 * arithmetic on the amounts or dates is left to the caller.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bonus (coupon) that the member in the cart may use, from the bonus array of
 * admin/cashier/flow/checkOrder. Amounts are kept as the server formats them.
 */
public class BONUS implements Serializable {
    /**
     * Identifies the bonus and is kept as a string like every other field, so compare it with
     * equals, not ==.
     */
    private String bonus_id;
    private String type_name;
    private String type_money;
    private String bonus_money_formated;
    private String min_goods_amount;
    private String formated_use_start_date;
    private String formated_use_end_date;

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getBonus_money_formated() {
        return bonus_money_formated;
    }

    public void setBonus_money_formated(String bonus_money_formated) {
        this.bonus_money_formated = bonus_money_formated;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getFormated_use_start_date() {
        return formated_use_start_date;
    }

    public void setFormated_use_start_date(String formated_use_start_date) {
        this.formated_use_start_date = formated_use_start_date;
    }

    public String getFormated_use_end_date() {
        return formated_use_end_date;
    }

    public void setFormated_use_end_date(String formated_use_end_date) {
        this.formated_use_end_date = formated_use_end_date;
    }

    /**
     * A null object gives null. Each key uses optString, so an absent key becomes an empty string.
     * After parsing no field is null, which means a later toJson writes all seven keys.
     */
    public static BONUS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        BONUS item = new BONUS();
        item.bonus_id = json.optString("bonus_id");
        item.type_name = json.optString("type_name");
        item.type_money = json.optString("type_money");
        item.bonus_money_formated = json.optString("bonus_money_formated");
        item.min_goods_amount = json.optString("min_goods_amount");
        item.formated_use_start_date = json.optString("formated_use_start_date");
        item.formated_use_end_date = json.optString("formated_use_end_date");
        return item;
    }

    /**
     * Uses the same key names as fromJson. A field that is still null, as on a BONUS built with
     * new and only partly set, is left out, because JSONObject.put removes the key when the value
     * is null. For example, setting only bonus_id gives an object with bonus_id alone.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bonus_id", bonus_id);
        json.put("type_name", type_name);
        json.put("type_money", type_money);
        json.put("bonus_money_formated", bonus_money_formated);
        json.put("min_goods_amount", min_goods_amount);
        json.put("formated_use_start_date", formated_use_start_date);
        json.put("formated_use_end_date", formated_use_end_date);
        return json;
    }
}
