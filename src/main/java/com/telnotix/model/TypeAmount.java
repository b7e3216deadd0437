/*
 * Holds one type label with its summed amount and converts it to and from a two-key JSON object.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeAmount {
	// 类型
	private String type;
	// 金额总计
	private double amountTotal;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(double amountTotal) {
		this.amountTotal = amountTotal;
	}

	/**
	 * Null input returns null. A missing type becomes an empty string, and a missing amount_total
	 * leaves NaN, which makes toJson throw JSONException when it writes the amount back.
	 */
	public static TypeAmount fromJson(JSONObject object) throws JSONException {

		if (object == null) {
			return null;
		}

		TypeAmount info = new TypeAmount();
		info.type = object.optString("type");
		info.amountTotal = object.optDouble("amount_total");

		return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", type);
		jsonObject.put("amount_total", amountTotal);
		return jsonObject;
	}
}
