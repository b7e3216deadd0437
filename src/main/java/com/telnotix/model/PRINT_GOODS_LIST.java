/*
 * Holds one goods line for a printed receipt: id, name, quantity, a numeric subtotal and its
 * preformatted text. fromJson fills all five fields from a flat JSON object, and toJson writes the
 * same five keys back.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PRINT_GOODS_LIST implements Serializable {
	private String goods_id;
	private String goods_name;
	private int goods_number;
	private double subtotal;
	private String formatted_subtotal;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public double getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(double subtotal) {
		this.subtotal = subtotal;
	}

	public String getFormatted_subtotal() {
		return formatted_subtotal;
	}

	public void setFormatted_subtotal(String formatted_subtotal) {
		this.formatted_subtotal = formatted_subtotal;
	}

	/**
	 * fromJson uses this form and then sets each field.
	 */
	public PRINT_GOODS_LIST(){
	}

	/**
	 * Sets only the printed name, count and formatted text. goods_id stays null and subtotal stays
	 * 0.0.
	 */
	public PRINT_GOODS_LIST(String goods_name, int goods_number, String formatted_subtotal){
		this.goods_name = goods_name;
		this.goods_number = goods_number;
		this.formatted_subtotal = formatted_subtotal;
	}

	/**
	 * Missing keys give empty strings, 0 for goods_number and NaN for subtotal, because optDouble
	 * falls back to NaN.
	 */
	public static PRINT_GOODS_LIST fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		PRINT_GOODS_LIST model = new PRINT_GOODS_LIST();
		model.setGoods_id(json.optString("goods_id"));
		model.setGoods_name(json.optString("goods_name"));
		model.setGoods_number(json.optInt("goods_number"));
		model.setSubtotal(json.optDouble("subtotal"));
		model.setFormatted_subtotal(json.optString("formatted_subtotal"));
		return model;
	}

	/**
	 * put throws JSONException for a NaN or infinite double, so subtotal must be finite. A model
	 * parsed from JSON that lacked subtotal therefore throws here.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("goods_id", goods_id);
		json.put("goods_name", goods_name);
		json.put("goods_number", goods_number);
		json.put("subtotal", subtotal);
		json.put("formatted_subtotal", formatted_subtotal);
		return json;
	}
}
