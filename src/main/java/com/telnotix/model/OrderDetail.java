/*
 * Holds one order's detail as display-ready strings, filled only by the static fromJson factory
 * from a JSON object; there is no toJson here. Every text field is read with optString, so a key
 * absent from the payload yields an empty string rather than an exception or null. The only
 * non-text value, checked, comes from optBoolean and defaults to false. Setters let a caller
 * overwrite any value afterwards, for example toggling checked when the order is picked in a
 * multi-select list.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail {
	// 订单号
	private String orderSn;
	// 订单生成时间
	private String formatedAddTime;
	// 应付款金额
	private String formatedOrderAmount;
	// 商品总金额
	private String formatedGoodsAmount;
	// 配送费用
	private String formatedShippingFee;
	// 收货人的姓名
	private String consignee;
	// 省份
	private String province;
	// 城市
	private String city;
	// 收货人的详细地址
	private String address;
	// 支付方式
	private String payName;
	// 收货人的手机
	private String mobile;
	// 订单id
	private String orderId;
	// 税费
	private String formatedTax;
	// 积分抵扣金额
	private String formatedIntegralMoney;
	// 优惠活动
	private String formatedDiscount;
	// 红包
	private String formatedBonus;
	// 订单附言
	private String postscript;

	// 发货时间
	private String shippingTime;
	// 订单总金额
	private String formatedAmount;
	
	// 订单多选是否选中
	private boolean checked;

	/**
	 * The only boolean in the class; it is false both on a new instance and when fromJson finds no
	 * usable checked key.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * formatedAmount is filled from the same JSON key as formatedOrderAmount, so right after
	 * fromJson both getters return identical text.
	 */
	public String getFormatedAmount() {
		return formatedAmount;
	}

	public void setFormatedAmount(String formatedAmount) {
		this.formatedAmount = formatedAmount;
	}

	public String getPostscript() {
		return postscript;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public String getShippingTime() {
		return shippingTime;
	}

	public void setShippingTime(String shippingTime) {
		this.shippingTime = shippingTime;
	}

	public String getFormatedIntegralMoney() {
		return formatedIntegralMoney;
	}

	public void setFormatedIntegralMoney(String formatedIntegralMoney) {
		this.formatedIntegralMoney = formatedIntegralMoney;
	}

	public String getFormatedDiscount() {
		return formatedDiscount;
	}

	public void setFormatedDiscount(String formatedDiscount) {
		this.formatedDiscount = formatedDiscount;
	}

	public String getFormatedBonus() {
		return formatedBonus;
	}

	public void setFormatedBonus(String formatedBonus) {
		this.formatedBonus = formatedBonus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getFormatedAddTime() {
		return formatedAddTime;
	}

	public void setFormatedAddTime(String formatedAddTime) {
		this.formatedAddTime = formatedAddTime;
	}

	public String getFormatedOrderAmount() {
		return formatedOrderAmount;
	}

	public void setFormatedOrderAmount(String formatedOrderAmount) {
		this.formatedOrderAmount = formatedOrderAmount;
	}

	public String getFormatedGoodsAmount() {
		return formatedGoodsAmount;
	}

	public void setFormatedGoodsAmount(String formatedGoodsAmount) {
		this.formatedGoodsAmount = formatedGoodsAmount;
	}

	public String getFormatedShippingFee() {
		return formatedShippingFee;
	}

	public void setFormatedShippingFee(String formatedShippingFee) {
		this.formatedShippingFee = formatedShippingFee;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getFormatedTax() {
		return formatedTax;
	}

	public void setFormatedTax(String formatedTax) {
		this.formatedTax = formatedTax;
	}

	/**
	 * Returns null for a null object instead of throwing, so callers must null-check the result.
	 * Each field is read with an opt call, which does not throw on a missing key: for a payload
	 * holding only order_sn, orderSn gets that value and every other string field becomes an empty
	 * string.
	 */
	public static OrderDetail fromJson(JSONObject object) throws JSONException {

		if (object == null) {
			return null;
		}

		OrderDetail info = new OrderDetail();
		info.orderSn = object.optString("order_sn");
		info.formatedAddTime = object.optString("formated_add_time");
		info.formatedOrderAmount = object.optString("formated_order_amount");
		info.formatedGoodsAmount = object.optString("formated_goods_amount");
		info.formatedShippingFee = object.optString("formated_shipping_fee");
		info.consignee = object.optString("consignee");
		info.province = object.optString("province");
		info.city = object.optString("city");
		info.address = object.optString("address");
		info.payName = object.optString("pay_name");
		info.mobile = object.optString("mobile");
		info.orderId = object.optString("order_id");
		info.formatedDiscount = object.optString("formated_discount");
		info.formatedBonus = object.optString("formated_bonus");
		info.formatedIntegralMoney = object
				.optString("formated_integral_money");
		info.shippingTime = object.optString("shipping_time");
		info.postscript = object.optString("postscript");
		// Reads the same formated_order_amount key as formatedOrderAmount above, so the two fields
		// start equal; only a later setFormatedAmount or setFormatedOrderAmount call makes them
		// differ.
		info.formatedAmount = object.optString("formated_order_amount");
		info.formatedTax = object.optString("formated_tax");
		// optBoolean yields false when the key is missing or its value is not boolean-like, so an
		// order arrives unselected unless the payload says otherwise.
		info.checked = object.optBoolean("checked");
		return info;
	}
}
