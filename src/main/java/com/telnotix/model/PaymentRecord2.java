package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment record that a pay terminal hands back, sent to the server as notify_data. It is the
 * PaymentRecord with the terminal's follow-up action: "reverse" cancels a payment of the same day,
 * anything else refunds it.
 */
public class PaymentRecord2 extends PaymentRecord {
    /**
     * 撤销
     */
    public static final String ACTION_REVERSE = "reverse";

    private String exAction = "";

    public String getExAction() {
        return exAction;
    }

    public void setExAction(String exAction) {
        this.exAction = exAction;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = super.toJson();
        obj.put("ex_action", exAction);
        return obj;
    }
}
