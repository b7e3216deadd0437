/*
 * Pairs a total count with a total amount and its formatted text, and converts them both ways
 * using the keys total_count, total_amount and formated_total_amount.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalSummary {

	// 总数量
	private int totalCount;
	// 总金额
	private double totalAmount;
	// 总金额 格式
	private String formatedTotalAmount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getFormatedTotalAmount() {
		return formatedTotalAmount;
	}

	public void setFormatedTotalAmount(String formatedTotalAmount) {
		this.formatedTotalAmount = formatedTotalAmount;
	}

	/**
	 * A null object returns null. A missing total_count gives 0 and a missing total_amount gives
	 * NaN; once NaN is stored, toJson throws JSONException when it writes total_amount.
	 */
	public static TotalSummary fromJson(JSONObject object) throws JSONException {
		if (object == null) {
			return null;
		}
		
		TotalSummary info = new TotalSummary();
		info.totalCount = object.optInt("total_count");
		info.totalAmount = object.optDouble("total_amount");
		info.formatedTotalAmount = object.optString("formated_total_amount");

		return info;
	}

	/**
	 * A null formatedTotalAmount is left out of the output rather than written as a value.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("total_count", totalCount);
		jsonObject.put("total_amount", totalAmount);
		jsonObject.put("formated_total_amount", formatedTotalAmount);
		return jsonObject;
	}

}
