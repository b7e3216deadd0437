/*
 * Carries store name, creation time, integral and a formatted total fee as strings, and converts
 * them to and from JSON under matching snake_case keys.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银记录中的对象实体模型
 */
public class StoreRecord {



	/**
	 * Fields are package-private, so classes in com.telnotix.model can bypass the setters.
	 */
	String storeName;
	String createTime;
	/**
	 * Kept as text, so a value like "10" is not summed or compared as a number here.
	 */
	String integral;
	/**
	 * The key formated_total_fee uses the same spelling as the field in both directions.
	 */
	String formatedTotalFee;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getIntegral() {
		return integral;
	}


	public void setIntegral(String integral) {
		this.integral = integral;
	}


	public String getFormatedTotalFee() {
		return formatedTotalFee;
	}


	public void setFormatedTotalFee(String formatedTotalFee) {
		this.formatedTotalFee = formatedTotalFee;
	}

	/**
	 * Missing keys give "", and the order in which keys are read does not matter.
	 */
	public static StoreRecord fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		
		StoreRecord f = new StoreRecord();
		f.storeName = json.optString("store_name");
		f.integral = json.optString("integral");
		f.createTime = json.optString("create_time");
		f.formatedTotalFee = json.optString("formated_total_fee");

		return f;
	}

	/**
	 * Null fields are omitted, since put removes a key given null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("store_name", storeName);
		json.put("integral", integral);
		json.put("create_time", createTime);
		json.put("formated_total_fee", formatedTotalFee);
		return json;
	}
}
