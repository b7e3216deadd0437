/*
 * Carries one order's payment summary: raw amounts as doubles next to ready-made display strings,
 * plus order id, order number, points, order time and a status label. fromJson copies each
 * snake_case key into the matching field, and toJson writes the same fourteen keys back, so the
 * two methods round-trip one flat object. No code here links a double to its formatted string.
 * Both are taken as sent, and whoever sets them must keep them in step.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayment {
    /**
     * Kept as a string, like orderSn, so a number in the JSON arrives as its text form, for
     * example 1024 becomes "1024".
     */
    private String orderId;
    private String orderSn;
    /**
     * Parsed with optDouble, so an absent or non-numeric order_amount becomes NaN rather than 0.
     * The same holds for totalFee, moneyPaid and surplus.
     */
    private double orderAmount;
    private String formatedOrderAmount;
    private double totalFee;
    private String formatedTotalFee;
    private double moneyPaid;
    private String formatedMoneyPaid;
    private double surplus;
    private String formatedSurplus;
    private String formatedOrderTime;
    private String labelOrderpayStatus;
    /**
     * Read with optInt, so a missing integral key gives 0.
     */
    private int integral;
    private String formatedIntegralMoney;



    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String order_id) {
        this.orderId = order_id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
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

    public String getFormatedOrderTime() {
        return formatedOrderTime;
    }

    public void setFormatedOrderTime(String formatedOrderTime) {
        this.formatedOrderTime = formatedOrderTime;
    }

    public String getLabelOrderpayStatus() {
        return labelOrderpayStatus;
    }

    public void setLabelOrderpayStatus(String labelOrderpayStatus) {
        this.labelOrderpayStatus = labelOrderpayStatus;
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

    /**
     * Returns null for a null object. Absent text keys come back as empty strings, integral as 0
     * and the four amounts as NaN.
     */
    public static OrderPayment fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;

        OrderPayment item = new OrderPayment();

        item.orderId = o.optString("order_id");
        item.orderSn = o.optString("order_sn");
        // For example, {"total_fee": 12.5} gives 12.5, while JSON without total_fee gives NaN.
        item.totalFee = o.optDouble("total_fee");
        item.formatedTotalFee = o.optString("formated_total_fee");
        item.moneyPaid = o.optDouble("money_paid");
        item.formatedMoneyPaid = o.optString("formated_money_paid");
        item.surplus = o.optDouble("surplus");
        item.formatedSurplus = o.optString("formated_surplus");
        item.orderAmount = o.optDouble("order_amount");
        item.formatedOrderAmount = o.optString("formated_order_amount");
        // optInt truncates a fractional value, so 12.9 gives 12.
        item.integral = o.optInt("integral");
        item.formatedIntegralMoney = o.optString("formated_integral_money");
        item.formatedOrderTime = o.optString("formated_order_time");
        item.labelOrderpayStatus = o.optString("label_orderpay_status");


        return item;
    }

    /**
     * put rejects NaN with a JSONException. An object whose amount was absent in its source JSON
     * therefore cannot be written back until a real number is set. String fields that are null are
     * left out of the output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();

        item.put("order_id", this.orderId);
        item.put("order_sn", this.orderSn);
        item.put("total_fee", this.totalFee);
        item.put("formated_total_fee", this.formatedTotalFee);
        item.put("money_paid", this.moneyPaid);
        item.put("formated_money_paid", this.formatedMoneyPaid);
        item.put("surplus", this.surplus);
        item.put("formated_surplus", this.formatedSurplus);
        item.put("order_amount", this.orderAmount);
        item.put("formated_order_amount", this.formatedOrderAmount);
        item.put("integral", this.integral);
        item.put("formated_integral_money", this.formatedIntegralMoney);
        item.put("formated_order_time", this.formatedOrderTime);
        item.put("label_orderpay_status", this.labelOrderpayStatus);

        return item;
    }
}
