/*
 * Models an order at one store: ids, store name and logo, a status code and label, discount,
 * amount and pay fee both as doubles and as formatted text, add time, payment code and name, and
 * cashier name. fromJson reads each key with optString or optDouble and toJson writes the same
 * keys back. Each numeric value travels beside its preformatted string, and the two are never
 * reconciled here. A missing numeric key becomes NaN on parsing, which then blocks serialization.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrder {
	private String orderId ;
	private String orderSn ;
	private String storeId ;
	private String storeName ;
	private String storeLogo ;
	private String orderStatus ;
	private String labelOrderStatus ;
	/**
	 * Raw discount value; formatedTotalDiscount holds its display text, and each is read and
	 * written under its own key.
	 */
	private double totalDiscount ;
	private String formatedTotalDiscount ;
	private double orderAmount ;
	private String formatedOrderAmount ;
	private String formatedAddTime ;
	private String payCode ;
	private String payName ;
	private String cashierName ;
	/**
	 * Read with optDouble, so it is NaN when pay_fee is absent.
	 */
	private double payFee ;
	private String formattedPayFee ;




	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTotalDiscount(double totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public void setOrderAmount(double orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getLabelOrderStatus() {
		return labelOrderStatus;
	}

	public void setLabelOrderStatus(String labelOrderStatus) {
		this.labelOrderStatus = labelOrderStatus;
	}

	public double getTotalDiscount() {
		return totalDiscount;
	}

	public void setFormatedTotalDiscount(String formatedTotalDiscount) {
		this.formatedTotalDiscount = formatedTotalDiscount;
	}

	public String getFormatedTotalDiscount() {
	return formatedTotalDiscount;
}

	public void setFormatedOrderAmount(String formatedOrderAmount) {
		this.formatedOrderAmount = formatedOrderAmount;
	}

	public double getOrderAmount() {
		return orderAmount;
	}

	public void setFormatedAddTime(String formatedAddTime) {
		this.formatedAddTime = formatedAddTime;
	}

	public String getFormatedOrderAmount() {
		return formatedOrderAmount;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getFormatedAddTime() {
		return formatedAddTime;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public String getPayName() {
		return payName;
	}

	public void setFormattedPayFee(String formattedPayFee) {
		this.formattedPayFee = formattedPayFee;
	}

	public String getCashierName() {
		return cashierName;
	}

	public double getPayFee() {
		return payFee;
	}

	public String getFormattedPayFee() {
		return formattedPayFee;
	}

	/**
     * 返回一个StoreOrder对象
     * @param obj json对象
     * @return StoreOrder对象
     * @throws JSONException json异常
     */
    public static StoreOrder fromJson(JSONObject obj) throws JSONException {
        // A null input gives null, not an empty order.
        if (obj == null) {
        	    return null;
        }
        StoreOrder item = new StoreOrder();
        // optString turns a missing key into an empty string, so string fields are non-null after
        // parsing.
        item.orderId        = obj.optString("order_id");
        item.orderSn       = obj.optString("order_sn");
        item.storeId= obj.optString("store_id");
        item.storeName= obj.optString("store_name");
        item.storeLogo= obj.optString("store_logo");
        item.orderStatus= obj.optString("order_status");
        item.labelOrderStatus= obj.optString("label_order_status");
        // optDouble returns NaN for a missing or non-numeric total_discount, order_amount or
        // pay_fee, and each NaN is stored unchanged.
        item.totalDiscount= obj.optDouble("total_discount");
        item.formatedTotalDiscount= obj.optString("formated_total_discount");
        item.orderAmount= obj.optDouble("order_amount");
        item.formatedOrderAmount= obj.optString("formated_order_amount");
        item.formatedAddTime= obj.optString("formated_add_time");
        item.payCode= obj.optString("pay_code");
        item.payName= obj.optString("pay_name");
        item.cashierName= obj.optString("cashier_name");
        item.payFee= obj.optDouble("pay_fee");
        // This key is spelled formatted_pay_fee while the other display fields use formated_;
        // renaming either side breaks the match with the JSON.
        item.formattedPayFee= obj.optString("formatted_pay_fee");


        return item;
    }

    /**
     * 返回StoreOrder的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // Null string fields, as on an order built with new, are dropped by put instead of being
        // written as JSON null.
        obj.put("order_id",this.orderId);
        obj.put("order_sn",this.orderSn);
        obj.put("store_id",this.storeId);
        obj.put("store_name",this.storeName);
        obj.put("store_logo",this.storeLogo);
        obj.put("order_status",this.orderStatus);
        obj.put("label_order_status",this.labelOrderStatus);
        // put throws JSONException for a NaN double, so an order parsed without total_discount,
        // order_amount or pay_fee cannot be serialized until a setter gives that field a number.
        obj.put("total_discount",this.totalDiscount);
        obj.put("formated_total_discount",this.formatedTotalDiscount);
        obj.put("order_amount",this.orderAmount);
        obj.put("formated_order_amount",this.formatedOrderAmount);
        obj.put("formated_add_time",this.formatedAddTime);
        obj.put("pay_code",this.payCode);
        obj.put("pay_name",this.payName);
        obj.put("cashier_name",this.cashierName);
        obj.put("pay_fee",this.payFee);
        obj.put("formatted_pay_fee",this.formattedPayFee);

      return obj;
    }
	
}
