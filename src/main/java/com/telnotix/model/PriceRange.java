/*
 * Holds an integer minimum and maximum price and converts them to and from a JSONObject under
 * price_min and price_max. Missing keys read as 0, and the two values are stored independently, in
 * whatever order they arrive.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceRange {
	private int priceMin;
	private int priceMax;


	public int getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(int PriceMin) {
		priceMin = PriceMin;
	}

	public int getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(int PriceMax) {
		priceMax = PriceMax;
	}

	/**
     * 返回一个PriceRange对象
     * @param obj json对象
     * @return PriceRange对象
     * @throws JSONException json异常
     */
	public static PriceRange fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        PriceRange item = new PriceRange();
        // optInt truncates a decimal JSON number, so 9.9 becomes 9.
        item.priceMin        = obj.optInt("price_min");
        item.priceMax       = obj.optInt("price_max");

        return item;
    }

    /**
     * 返回PriceRange的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("price_min",this.priceMin);
        obj.put("price_max",this.priceMax);

      return obj;
    }
}
