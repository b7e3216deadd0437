/*
 * Models one order in a list with numeric amounts, their preformatted text and the goods lines it
 * contains, and converts it to and from JSON. fromJson builds a new instance field by field and
 * fills goodsItems by handing each array element to ORDER_GOODS_LIST.fromJson. toJson writes the
 * same keys back and serialises each goods item through its own toJson. The two methods mirror
 * each other, except that checked and payStatus are neither read nor written, so those two exist
 * only in memory.
 */
package com.telnotix.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	// 是否勾选
	private boolean checked;
	// 消费券
	private String verifyCode;
	// 订单id
	private String orderId;
	// 订单号
	private String orderSn;

	// 商户id，商户名称
	private String sellerId;
	private String sellerName;

	// 订单总额
	private double totalFee;
	/**
	 * Text counterpart of totalFee; the number and the text come from separate keys, and nothing
	 * here keeps them consistent. The same holds for every other amount and formatted-amount pair
	 * below.
	 */
	private String formatedTotalFee;
	// 支付方式id，名称
	private String payId;
	private String payName;
	// 已付款金额
	private double moneyPaid;
	private String formatedMoneyPaid;
	// 余额支付的金额
	private double surplus;
	private String formatedSurplus;
	// 收货人的姓名
	private String consignee;
	// 收货人的手机
	private String mobile;
	// 订单金额
	private double orderAmount;
	private String formatedOrderAmount;
	// 使用的积分数量
	private int integral;
	// 使用的积分金额
	private double integralMoney;
	private String formatedIntegralMoney;
	// 使用的红包金额
	private double bonus;
	private String formatedBonus;
	// 配送费用
	private String formatedShippingFee;
	// 订单优惠总金额
	private double discount;
	private String formatedDiscount;
	// 订单支付状态
	private String payStatus;

	// 订单状态中文名称
	private String labelOrderStatus;
	// 订单状态码
	private String orderStatusCode;
	// 创建时间
	private String createTime;
	// 商品数量
	private String goodsNumber;

	/**
	 * Starts as an empty list so fromJson and toJson can use it without a null check. Passing
	 * null to setGoodsItems makes toJson fail at goodsItems.size().
	 */
	private ArrayList<ORDER_GOODS_LIST> goodsItems = new ArrayList<ORDER_GOODS_LIST>();

	public boolean isChecked() {
		return checked;
	}

	/**
	 * checked is not mapped to any JSON key, so fromJson leaves it false and toJson leaves it out;
	 * a round trip through JSON resets it.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public String getFormatedTotalFee() {
		return formatedTotalFee;
	}

	public void setFormatedTotalFee(String formatedTotalFee) {
		this.formatedTotalFee = formatedTotalFee;
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public double getMoneyPaid() {
		return moneyPaid;
	}

	public void setMoneyPaid(double moneyPaid) {
		this.moneyPaid = moneyPaid;
	}

	public String getFormatedMoneyPaid() {
		return formatedMoneyPaid;
	}

	public void setFormatedMoneyPaid(String formatedMoneyPaid) {
		this.formatedMoneyPaid = formatedMoneyPaid;
	}

	public double getSurplus() {
		return surplus;
	}

	public void setSurplus(double surplus) {
		this.surplus = surplus;
	}

	public String getFormatedSurplus() {
		return formatedSurplus;
	}

	public void setFormatedSurplus(String formatedSurplus) {
		this.formatedSurplus = formatedSurplus;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getFormatedOrderAmount() {
		return formatedOrderAmount;
	}

	public void setFormatedOrderAmount(String formatedOrderAmount) {
		this.formatedOrderAmount = formatedOrderAmount;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getFormatedIntegralMoney() {
		return formatedIntegralMoney;
	}

	public void setFormatedIntegralMoney(String formatedIntegralMoney) {
		this.formatedIntegralMoney = formatedIntegralMoney;
	}

	public String getFormatedBonus() {
		return formatedBonus;
	}

	public void setFormatedBonus(String formatedBonus) {
		this.formatedBonus = formatedBonus;
	}

	public String getFormatedShippingFee() {
		return formatedShippingFee;
	}

	public void setFormatedShippingFee(String formatedShippingFee) {
		this.formatedShippingFee = formatedShippingFee;
	}

	public String getFormatedDiscount() {
		return formatedDiscount;
	}

	public void setFormatedDiscount(String formatedDiscount) {
		this.formatedDiscount = formatedDiscount;
	}

	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * Like checked, payStatus has no JSON key, so it is null after fromJson and absent from toJson
	 * output.
	 */
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getLabelOrderStatus() {
		return labelOrderStatus;
	}

	public void setLabelOrderStatus(String labelOrderStatus) {
		this.labelOrderStatus = labelOrderStatus;
	}

	public String getOrderStatusCode() {
		return orderStatusCode;
	}

	public void setOrderStatusCode(String orderStatusCode) {
		this.orderStatusCode = orderStatusCode;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	/**
	 * Returns the live list, not a copy, so adding to or removing from it changes what toJson
	 * writes.
	 */
	public ArrayList<ORDER_GOODS_LIST> getGoodsItems() {
		return goodsItems;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list are seen by this
	 * order and by toJson.
	 */
	public void setGoodsItems(ArrayList<ORDER_GOODS_LIST> goodsItems) {
		this.goodsItems = goodsItems;
	}

	public double getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(double integralMoney) {
		this.integralMoney = integralMoney;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public static OrderInfo fromJson(JSONObject object) throws JSONException {
		if (object == null) {
			return null;
		}
		OrderInfo info = new OrderInfo();

		info.orderId = object.optString("order_id");
		info.verifyCode = object.optString("verify_code");
		info.orderSn = object.optString("order_sn");
		info.sellerId = object.optString("seller_id");
		info.sellerName = object.optString("seller_name");
		// optDouble returns NaN for a missing or non-numeric total_fee. The same holds for every
		// double read here, while optInt on integral gives 0 instead.
		info.totalFee = object.optDouble("total_fee");
		info.formatedTotalFee = object.optString("formated_total_fee");
		info.payId = object.optString("pay_id");
		info.payName = object.optString("pay_name");
		info.moneyPaid = object.optDouble("money_paid");
		info.formatedMoneyPaid = object.optString("formated_money_paid");
		info.surplus = object.optDouble("surplus");
		info.formatedSurplus = object.optString("formated_surplus");
		info.consignee = object.optString("consignee");
		info.mobile = object.optString("mobile");
		info.orderAmount = object.optDouble("order_amount");
		info.formatedOrderAmount = object.optString("formated_order_amount");
		info.integral = object.optInt("integral");
		info.formatedIntegralMoney = object
				.optString("formated_integral_money");
		info.formatedBonus = object.optString("formated_bonus");
		info.formatedShippingFee = object.optString("formated_shipping_fee");
		info.formatedDiscount = object.optString("formated_discount");
		info.labelOrderStatus = object.optString("label_order_status");
		info.orderStatusCode = object.optString("order_status_code");
		info.createTime = object.optString("create_time");
		info.goodsNumber = object.optString("goods_number");
		info.integralMoney = object.optDouble("integral_money");
		info.bonus = object.optDouble("bonus");
		info.discount = object.optDouble("discount");

		// optJSONArray yields null when goods_items is absent or not an array; together with the
		// length check this leaves goodsItems as the empty list created with the field.
		JSONArray goodsItemJsonArray = object.optJSONArray("goods_items");
		if (goodsItemJsonArray != null && goodsItemJsonArray.length() > 0) {
			// On this freshly built instance the list is already empty, so the clear leaves it
			// unchanged.
			info.goodsItems.clear();
			for (int i = 0; i < goodsItemJsonArray.length(); i++) {
				// Items are added in array order. optJSONObject yields null for an entry that is
				// not an object, and whatever ORDER_GOODS_LIST.fromJson returns for it is added as
				// is.
				info.goodsItems.add(ORDER_GOODS_LIST
						.fromJson(goodsItemJsonArray.optJSONObject(i)));
			}
		}
		return info;
	}

	/**
	 * Writes the keys fromJson reads, so fromJson(toJson()) restores every mapped field. A String
	 * field still null is not stored, because put with a null value removes the key, and reading
	 * it back gives an empty string. A double still NaN makes put throw JSONException, e.g. for an
	 * order parsed from a payload without money_paid.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("order_id", orderId);
		jsonObject.put("verify_code", verifyCode);
		jsonObject.put("order_sn", orderSn);
		jsonObject.put("seller_id", sellerId);
		jsonObject.put("seller_name", sellerName);
		jsonObject.put("total_fee", totalFee);
		jsonObject.put("formated_total_fee", formatedTotalFee);
		jsonObject.put("pay_id", payId);
		jsonObject.put("pay_name", payName);
		jsonObject.put("money_paid", moneyPaid);
		jsonObject.put("formated_money_paid", formatedMoneyPaid);
		jsonObject.put("surplus", surplus);
		jsonObject.put("formated_surplus", formatedSurplus);
		jsonObject.put("consignee", consignee);
		jsonObject.put("mobile", mobile);
		jsonObject.put("order_amount", orderAmount);
		jsonObject.put("formated_order_amount", formatedOrderAmount);
		jsonObject.put("integral", integral);
		jsonObject.put("formated_integral_money", formatedIntegralMoney);
		jsonObject.put("formated_bonus", formatedBonus);
		jsonObject.put("formated_shipping_fee", formatedShippingFee);
		jsonObject.put("formated_discount", formatedDiscount);
		jsonObject.put("label_order_status", labelOrderStatus);
		jsonObject.put("order_status_code", orderStatusCode);
		jsonObject.put("create_time", createTime);
		jsonObject.put("goods_number", goodsNumber);
		jsonObject.put("integral_money", integralMoney);
		jsonObject.put("bonus", bonus);
		jsonObject.put("discount", discount);
		// goods_items is written on every call, as an empty array when the list is empty, whereas
		// fromJson accepts its absence.
		JSONArray js = new JSONArray();
		for (int i = 0; i < goodsItems.size(); i++) {
			// Each item's own toJson decides its shape; a null element in the list fails here with
			// a NullPointerException.
			js.put(goodsItems.get(i).toJson());
		}

		jsonObject.put("goods_items", js);
		return jsonObject;

	}
}
