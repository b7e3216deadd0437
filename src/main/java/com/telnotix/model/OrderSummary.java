/*
 * Carries the short form of an order used in lists: id, number, creation time, formatted total,
 * status label and verification code, with one JSON key per field in both directions. The
 * constants pair a status number with a Chinese label by suffix, so STATUS_1 goes with LABEL_1.
 * Nothing in this class maps between them, or between them and labelOrderStatus, which holds
 * whatever text the payload sends.
 */
package com.telnotix.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSummary {
	// 待付款
	public static final String LABEL_0 = "未支付";
	// 已付款
	public static final String LABEL_1 = "已支付";
	// 已撤消
	public static final String LABEL_2 = "已撤消";
	// 待付款
	public static final int STATUS_0 = 0;
	// 已付款
	public static final int STATUS_1 = 1;
	// 已撤消
	public static final int STATUS_2 = 2;

	// 验证码
	private String verifyCode;
	// 订单id
	private String orderId;
	// 订单金额
	private String formatedTotalFee;
	// 创建时间
	private String createTime;
	// 订单号
	private String orderSn;
	
	// 订单状态
	private String labelOrderStatus;
		// 以下字段未被使用
		private String consignee;
		private List<OrderPhotoEntry> items;
		private int orderStatus;
		private String payStatus;
		private String shippingStatus;
		private String payCode;
		private String shippingCode;
		private String shippingName;
		private String mobile;
		private String address;
		private String remark;
		private String couponName;
	// 基本构造函数
	public OrderSummary() {
		super();
	}

	/**
	 * All six parameters are strings, so passing them in another order compiles silently. The
	 * order is id, number, time, total, label, code, which is not the order in which the fields
	 * are declared.
	 */
	public OrderSummary(String orderId, String orderSn, String createTime,
			String formatedTotalFee, String labelOrderStatus, String verifyCode) {
		this.orderId = orderId;
		this.orderSn = orderSn;
		this.createTime = createTime;
		this.formatedTotalFee = formatedTotalFee;
		this.labelOrderStatus = labelOrderStatus;
		this.verifyCode = verifyCode;
	}

	
	public String getLabelOrderStatus() {
		return labelOrderStatus;
	}

	public void setLabelOrderStatus(String labelOrderStatus) {
		this.labelOrderStatus = labelOrderStatus;
	}

	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getFormatedTotalFee() {
		return formatedTotalFee;
	}

	public void setFormatedTotalFee(String formatedTotalFee) {
		this.formatedTotalFee = formatedTotalFee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	
	

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	/**
	 * Reads exactly the six keys toJson writes, so a round trip keeps these fields while the other
	 * private fields stay at their defaults. Missing keys become empty strings, and a null object
	 * returns null.
	 */
	public static OrderSummary fromJson(JSONObject object) throws JSONException {
		if (object == null) {
			return null;
		}
		OrderSummary info = new OrderSummary();
		info.orderId = object.optString("order_id");
		info.orderSn = object.optString("order_sn");
		info.createTime = object.optString("create_time");
		info.formatedTotalFee = object.optString("formated_total_fee");
		info.labelOrderStatus = object.optString("label_order_status");
		info.verifyCode = object.optString("verify_code");
		return info;
	}

	/**
	 * Null fields are omitted, because put removes a key when given a null value.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("order_id", orderId);
		jsonObject.put("order_sn", orderSn);
		jsonObject.put("create_time", createTime);
		jsonObject.put("formated_total_fee", formatedTotalFee);
		jsonObject.put("label_order_status", labelOrderStatus);
		jsonObject.put("verify_code", verifyCode);
		return jsonObject;
	}

	private class OrderPhotoEntry {
		String extra;
		PHOTO photo;
		String name;
		String value;
	}
	
	
}
