/*
 * Holds one discount activity offered at checkout, plus a select flag for the user. fromJson reads
 * the JSON fields and then derives type_name from activity_type. toJson writes type_name but not
 * select, so select lives only in memory and in Java serialization. Parsing always recomputes
 * type_name instead of reading it.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class QUICKPAY_ACTIVITY_CHECK  implements  Serializable {

	private String activity_id;// 优惠活动ID
	private String activity_type;// 优惠活动类型
	private String title;// 优惠活动名称
	private String type_name;// 优惠活动类型名称
	private double discount;// 优惠折扣
	private String formated_discount;// 优惠格式化折扣
	/**
	 * Stored as ints, not booleans. optInt turns a missing key into 0.
	 */
	private int is_allow_use;// 是否可用
	private int is_favorable;// 是否有优惠活动
	private boolean select;// 默认不选择
	

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getFormated_discount() {
		return formated_discount;
	}

	public void setFormated_discount(String formated_discount) {
		this.formated_discount = formated_discount;
	}

	public int getIs_allow_use() {
		return is_allow_use;
	}

	public void setIs_allow_use(int is_allow_use) {
		this.is_allow_use = is_allow_use;
	}

	public int getIs_favorable() {
		return is_favorable;
	}

	public void setIs_favorable(int is_favorable) {
		this.is_favorable = is_favorable;
	}

	/**
	 * optString never returns null, so the switch below cannot throw NullPointerException even
	 * when activity_type is absent.
	 */
	public static QUICKPAY_ACTIVITY_CHECK fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		QUICKPAY_ACTIVITY_CHECK model = new QUICKPAY_ACTIVITY_CHECK();
		model.setActivity_id(json.optString("activity_id"));
		model.setActivity_type(json.optString("activity_type"));
		model.setTitle(json.optString("title"));
		model.setDiscount(json.optDouble("discount"));
		model.setFormated_discount(json.optString("formated_discount"));
		model.setIs_allow_use(json.optInt("is_allow_use"));
		model.setIs_favorable(json.optInt("is_favorable"));

		// 根据活动类型设置类型名称
		switch (model.getActivity_type()) {
		// Any type other than these four cases, including a missing one, leaves type_name null.
		// normal gets an empty label.
		case "normal":
			model.setType_name("");
			break;
		case "discount":
			model.setType_name("满折");
			break;
		// reduced and everyreduced get the same label, so type_name alone cannot tell them apart,
		// though activity_type still can.
		case "reduced":
			model.setType_name("满减");
			break;
		case "everyreduced":
			model.setType_name("满减");
			break;
			
		}

		return model;
	}

	/**
	 * fromJson ignores type_name and this method does not write select. Parsing this output
	 * therefore recomputes type_name and resets select to false. discount must be finite, or put
	 * throws JSONException.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("activity_id", activity_id);
		json.put("activity_type", activity_type);
		json.put("type_name", type_name);
		json.put("title", title);
		json.put("discount", discount);
		json.put("formated_discount", formated_discount);
		json.put("is_allow_use", is_allow_use);
		json.put("is_favorable", is_favorable);
		return json;
	}
}
