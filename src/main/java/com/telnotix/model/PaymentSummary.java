/*
 * Summarizes the orders for one payment method: its code and name, an order count, a numeric
 * amount and a preformatted amount string. Instances come from the five-argument constructor or
 * fromJson, and toJson writes the same five keys back. The selected flag stays local and is never
 * serialized.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSummary {
	private boolean selected;
	private String payCode;
	private String payName;
	private int orderCount;
	private double orderAmount;
	/**
	 * Kept apart from orderAmount and never derived from it, so setting one does not update the
	 * other.
	 */
	private String formattedOrderAmount;	
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public double getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}
	public String getFormattedOrderAmount() {
		return formattedOrderAmount;
	}
	public void setFormattedOrderAmount(String formattedOrderAmount) {
		this.formattedOrderAmount = formattedOrderAmount;
	}
	public PaymentSummary(){
		
	}
	/**
	 * The amount arguments fill orderAmount and formattedOrderAmount; selected starts false.
	 */
	public PaymentSummary(final String payCode
			,final String payName
			,final int orderCount
			,final double amount
			,final String formattedAmount){
		this.payCode = payCode;
		this.payName = payName;
		this.orderCount = orderCount;
		this.orderAmount = amount;
		this.formattedOrderAmount = formattedAmount;
	}
	
	public static PaymentSummary fromJson(JSONObject json) throws JSONException {
		if(json == null){
			return null;
		}
		
		PaymentSummary f = new PaymentSummary();
		f.payCode= json.optString("pay_code");
		f.payName= json.optString("pay_name");
		// A missing or non-numeric order_count becomes 0, and a fractional value such as 3.9
		// truncates to 3.
		f.orderCount= json.optInt("order_count");
		// An absent or non-numeric order_amount yields 0.
		f.orderAmount= json.optDouble("order_amount", 0);
		// Taken as sent, so its text can disagree with order_amount.
		f.formattedOrderAmount= json.optString("formatted_order_amount");
		return f;
	}
	
	/**
	 * selected is not written, and null string fields are omitted.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonFacility = new JSONObject();
		jsonFacility.put("pay_code", payCode);
		jsonFacility.put("pay_name", payName);
		jsonFacility.put("order_count", orderCount);
		// put throws JSONException for a NaN or infinite amount.
		jsonFacility.put("order_amount", orderAmount);
		jsonFacility.put("formatted_order_amount", formattedOrderAmount);
		return jsonFacility;
	}
}
