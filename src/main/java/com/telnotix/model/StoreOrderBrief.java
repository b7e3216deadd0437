/*
 * Holds a shorter form of a store order: ids, store name and logo, status code and label, discount
 * and amount as doubles with their formatted text, add time, and payment code and name, plus an
 * enabled flag. fromJson and toJson map the same fourteen keys in both directions. enabled is not
 * among them, so it is false after parsing and is never written out.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrderBrief {

    private String orderId ;
    private String orderSn ;
    private String storeId ;
    private String storeName ;
    private String storeLogo ;
    private String orderStatus ;
    private String labelOrderStatus ;
    private double totalDiscount ;
    private String formatedTotalDiscount ;
    private double orderAmount ;
    private String formatedOrderAmount ;
    private String formatedAddTime ;
    private String payCode ;
    private String payName ;
    /**
     * Defaults to false; only setEnabled changes it.
     */
    private boolean enabled ;


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getFormatedTotalDiscount() {
        return formatedTotalDiscount;
    }

    public void setFormatedTotalDiscount(String formatedTotalDiscount) {
        this.formatedTotalDiscount = formatedTotalDiscount;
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

    public String getFormatedAddTime() {
        return formatedAddTime;
    }

    public void setFormatedAddTime(String formatedAddTime) {
        this.formatedAddTime = formatedAddTime;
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

    /**
     * 返回一个StoreOrderBrief对象
     * @param obj json对象
     * @return StoreOrderBrief对象
     * @throws JSONException json异常
     */
    public static StoreOrderBrief fromJson(JSONObject obj) throws JSONException {
        // Null input returns null, so a missing nested object simply yields no brief.
        if (obj == null) {
            return null;
        }
        StoreOrderBrief item = new StoreOrderBrief();
        // optString turns a missing key into an empty string, so these fields are non-null after
        // parsing.
        item.orderId        = obj.optString("order_id");
        item.orderSn       = obj.optString("order_sn");
        item.storeId= obj.optString("store_id");
        item.storeName= obj.optString("store_name");
        item.storeLogo= obj.optString("store_logo");
        item.orderStatus= obj.optString("order_status");
        item.labelOrderStatus= obj.optString("label_order_status");
        // optDouble gives NaN for a missing or non-numeric total_discount or order_amount, and the
        // value is stored without a fallback.
        item.totalDiscount= obj.optDouble("total_discount");
        item.formatedTotalDiscount= obj.optString("formated_total_discount");
        item.orderAmount= obj.optDouble("order_amount");
        item.formatedOrderAmount= obj.optString("formated_order_amount");
        item.formatedAddTime= obj.optString("formated_add_time");
        item.payCode= obj.optString("pay_code");
        item.payName= obj.optString("pay_name");


        return item;
    }

    /**
     * 返回StoreOrderBrief的json对象
     * @return json对象
     * @throws JSONException json异常
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        // The output keys match those read by fromJson, so a parsed brief serializes back to the
        // same fourteen keys as long as both amounts are numbers.
        obj.put("order_id",this.orderId);
        obj.put("order_sn",this.orderSn);
        obj.put("store_id",this.storeId);
        obj.put("store_name",this.storeName);
        obj.put("store_logo",this.storeLogo);
        obj.put("order_status",this.orderStatus);
        obj.put("label_order_status",this.labelOrderStatus);
        // A NaN amount makes put throw JSONException, so a brief parsed without total_discount or
        // order_amount cannot be serialized until a setter gives it a number.
        obj.put("total_discount",this.totalDiscount);
        obj.put("formated_total_discount",this.formatedTotalDiscount);
        obj.put("order_amount",this.orderAmount);
        obj.put("formated_order_amount",this.formatedOrderAmount);
        obj.put("formated_add_time",this.formatedAddTime);
        obj.put("pay_code",this.payCode);
        obj.put("pay_name",this.payName);

        return obj;
    }
}
