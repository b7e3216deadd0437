package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay terminal parameters of a payment record (private_data of admin/order/pay and the other
 * pay calls): the payment id and name the terminal charges with. A reply without private_data
 * gives an empty one, so callers can read it at once.
 */
public class KoolyunPayment implements Serializable {
    private String payId;
    private String payName;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pay_id", payId);
        json.put("pay_name", payName);
        return json;
    }

    public static KoolyunPayment fromJson(JSONObject json) throws JSONException {
        KoolyunPayment item = new KoolyunPayment();
        if (json != null) {
            item.payId = json.optString("pay_id");
            item.payName = json.optString("pay_name");
        }
        return item;
    }
}
