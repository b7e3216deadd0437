/*
 * Holds the details of one refund: the refund number, type and status codes with display labels,
 * the refunded, paid and discount amounts with their formatted text, the payment method, a goods
 * count and the refunded goods as ORDER_GOODS_LIST items. fromJson maps a JSON object onto these
 * fields and passes each goods_list entry to ORDER_GOODS_LIST.fromJson. toJson writes the same
 * keys and nests each item's toJson. Labels and formatted strings are stored as received and are
 * never built from the codes or numbers here.
 */
package com.telnotix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REFUND_DETAIL implements Serializable {
	private String refund_sn;// 退款号
	private String refund_type;// 退款类型
	/**
	 * Each label_ field pairs with the code before it and is only copied from JSON. Changing
	 * refund_status does not update label_refund_status.
	 */
	private String label_refund_type;// 退款类型名称
	private String refund_status;// 退款状态标识
	private String label_refund_status;// 退款状态提示语
	private double refund_total_amount;// 退款总金额
	private String formatted_refund_total_amount;// 退款总金额（带货币单位）
	private double money_paid_amount;// 实付金额
	private String formatted_money_paid_amount;// 实付金额
	private double total_discount;// 总优惠额
	private String formatted_total_discount;// 总优惠额
	private String pay_name;// 支付方式
	/**
	 * Read from its own key. Nothing keeps it equal to goods_list.size() or to the sum of item
	 * quantities.
	 */
	private int goods_number;// 退款商品总数
	/**
	 * Starts as an empty list so fromJson can append and toJson can iterate. It must not be set to
	 * null through setGoods_list.
	 */
	private List<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();
	private double pay_fee;//实付总额
	private String formatted_pay_fee;//实付总额

	/**
	 * Holds one refund_status code. Compare it with equals, since refund_status is a String built
	 * by optString.
	 */
	public static final String REFUND_STATUS_AWAIT = "await_check";// 等待审核

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(int goods_number) {
		this.goods_number = goods_number;
	}

	public String getRefund_sn() {
		return refund_sn;
	}

	public void setRefund_sn(String refund_sn) {
		this.refund_sn = refund_sn;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public String getLabel_refund_type() {
		return label_refund_type;
	}

	public void setLabel_refund_type(String label_refund_type) {
		this.label_refund_type = label_refund_type;
	}

	public String getRefund_status() {
		return refund_status;
	}

	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}

	public String getLabel_refund_status() {
		return label_refund_status;
	}

	public void setLabel_refund_status(String label_refund_status) {
		this.label_refund_status = label_refund_status;
	}

	public double getRefund_total_amount() {
		return refund_total_amount;
	}

	public void setRefund_total_amount(double refund_total_amount) {
		this.refund_total_amount = refund_total_amount;
	}

	public String getFormatted_refund_total_amount() {
		return formatted_refund_total_amount;
	}

	public void setFormatted_refund_total_amount(String formatted_refund_total_amount) {
		this.formatted_refund_total_amount = formatted_refund_total_amount;
	}

	public double getMoney_paid_amount() {
		return money_paid_amount;
	}

	public void setMoney_paid_amount(double money_paid_amount) {
		this.money_paid_amount = money_paid_amount;
	}

	public String getFormatted_money_paid_amount() {
		return formatted_money_paid_amount;
	}

	public void setFormatted_money_paid_amount(String formatted_money_paid_amount) {
		this.formatted_money_paid_amount = formatted_money_paid_amount;
	}

	public double getTotal_discount() {
		return total_discount;
	}

	public void setTotal_discount(double total_discount) {
		this.total_discount = total_discount;
	}

	public String getFormatted_total_discount() {
		return formatted_total_discount;
	}

	public void setFormatted_total_discount(String formatted_total_discount) {
		this.formatted_total_discount = formatted_total_discount;
	}

	/**
	 * Returns the live list, so edits made through it change this object and what toJson writes.
	 */
	public List<ORDER_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<ORDER_GOODS_LIST> goods_list) {
		this.goods_list = goods_list;
	}

	public double getPay_fee() {
		return pay_fee;
	}

	public void setPay_fee(double pay_fee) {
		this.pay_fee = pay_fee;
	}

	public String getFormatted_pay_fee() {
		return formatted_pay_fee;
	}

	public void setFormatted_pay_fee(String formatted_pay_fee) {
		this.formatted_pay_fee = formatted_pay_fee;
	}

	/**
	 * A null json yields null. Missing keys give empty strings, 0 for goods_number and NaN for the
	 * four amounts.
	 */
	public static REFUND_DETAIL fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		REFUND_DETAIL model = new REFUND_DETAIL();
		model.setRefund_sn(json.optString("refund_sn"));
		model.setRefund_type(json.optString("refund_type"));
		model.setLabel_refund_type(json.optString("label_refund_type"));
		model.setRefund_status(json.optString("refund_status"));
		model.setLabel_refund_status(json.optString("label_refund_status"));
		model.setRefund_total_amount(json.optDouble("refund_total_amount"));
		model.setFormatted_refund_total_amount(json.optString("formatted_refund_total_amount"));
		model.setMoney_paid_amount(json.optDouble("money_paid_amount"));
		model.setFormatted_money_paid_amount(json.optString("formatted_money_paid_amount"));
		model.setTotal_discount(json.optDouble("total_discount"));
		model.setFormatted_total_discount(json.optString("formatted_total_discount"));
		model.setPay_name(json.optString("pay_name"));
		model.setGoods_number(json.optInt("goods_number"));
		model.setPay_fee(json.optDouble("pay_fee"));
		model.setFormatted_pay_fee(json.optString("formatted_pay_fee"));

		// An absent or empty goods_list leaves the list empty. Otherwise entries are appended in
		// array order, and a non-object entry reaches ORDER_GOODS_LIST.fromJson as null.
		JSONArray goodsArray = json.optJSONArray("goods_list");
		if (goodsArray != null && goodsArray.length() > 0) {
			model.getGoods_list().clear();
			for (int i = 0; i < goodsArray.length(); i++) {
				model.getGoods_list().add(ORDER_GOODS_LIST.fromJson(goodsArray.optJSONObject(i)));
			}
		}

		return model;
	}

	/**
	 * The four doubles must be finite, because put throws JSONException on NaN, which any of them
	 * holds after parsing JSON that lacked it. Null string fields are omitted.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("refund_sn", refund_sn);
		json.put("refund_type", refund_type);
		json.put("label_refund_type", label_refund_type);
		json.put("refund_status", refund_status);
		json.put("label_refund_status", label_refund_status);
		json.put("refund_total_amount", refund_total_amount);
		json.put("formatted_refund_total_amount", formatted_refund_total_amount);
		json.put("money_paid_amount", money_paid_amount);
		json.put("formatted_money_paid_amount", formatted_money_paid_amount);
		json.put("total_discount", total_discount);
		json.put("formatted_total_discount", formatted_total_discount);
		json.put("pay_name", pay_name);
		json.put("goods_number", goods_number);

		// goods_list is always written, as an empty array when there are no items. Every element
		// must be non-null, because toJson is called on each one.
		JSONArray goodsArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {

			goodsArray.put(goods_list.get(i).toJson());
		}
		json.put("goods_list", goodsArray);
		json.put("pay_fee", pay_fee);
		json.put("formatted_pay_fee", formatted_pay_fee);
		return json;
	}

}
