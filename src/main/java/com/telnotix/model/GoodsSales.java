package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One point of a statistics series (daily_list of admin/stats/sales and admin/stats/orders): the
 * sales amount and the order count of one day or hour, both as text.
 */
public class GoodsSales implements Serializable {
    private String amount;
    private String orderCount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public static GoodsSales fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        GoodsSales item = new GoodsSales();
        item.amount = json.optString("amount");
        item.orderCount = json.optString("order_count");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("amount", amount);
        json.put("order_count", orderCount);
        return json;
    }
}
