/*
 * Holds one store's pay-time discount offer: an id, a store id, a minimum amount, a discount
 * amount, a cap and a display label. fromJson maps a flat JSON object onto the six fields, and
 * toJson writes the same keys back. The three amounts are only stored: no discount is computed
 * from them, and no relation between them is checked.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QUICKPAY_ACTIVITY  implements Serializable {
	
	
	
    private String id;
    
    private String store_id;
    
    private double request_min_amount;
    
    private double discount_amount;
    
    private double max_discount_amount;
    
    private String label_discount_desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public double getRequest_min_amount() {
        return request_min_amount;
    }

    public void setRequest_min_amount(double request_min_amount) {
        this.request_min_amount = request_min_amount;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public double getMax_discount_amount() {
        return max_discount_amount;
    }

    public void setMax_discount_amount(double max_discount_amount) {
        this.max_discount_amount = max_discount_amount;
    }

    public String getLabel_discount_desc() {
        return label_discount_desc;
    }

    public void setLabel_discount_desc(String label_discount_desc) {
        this.label_discount_desc = label_discount_desc;
    }
    
    
    /**
     * A null json yields null rather than an empty offer. Absent keys give empty strings for id,
     * store_id and the label, and NaN for each of the three amounts.
     */
    public static QUICKPAY_ACTIVITY fromJson(JSONObject json) throws JSONException {
    	if (json == null) {
            return null;
        }

        QUICKPAY_ACTIVITY model = new QUICKPAY_ACTIVITY();
        model.setId(json.optString("id"));
        model.setStore_id(json.optString("store_id"));
        model.setRequest_min_amount(json.optDouble("request_min_amount"));
        model.setDiscount_amount(json.optDouble("discount_amount"));
        model.setMax_discount_amount(json.optDouble("max_discount_amount"));
        model.setLabel_discount_desc(json.optString("label_discount_desc"));
        return model;
		
	}
    
    /**
     * Throws JSONException if any amount is NaN or infinite. For example, an offer parsed without
     * max_discount_amount cannot be written back. Null strings are left out of the object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("store_id", store_id);
        json.put("request_min_amount", request_min_amount);
        json.put("discount_amount", discount_amount);
        json.put("max_discount_amount", max_discount_amount);
        json.put("label_discount_desc", label_discount_desc);
        return json;
    }
}
