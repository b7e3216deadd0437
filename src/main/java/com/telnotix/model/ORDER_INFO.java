/*
 * Carries a small summary of one order (pay code, amount, order id and serial, subject,
 * description, acquId, verify code and pay fee) and maps it to and from a JSONObject under keys
 * that match the field names; fromJson and toJson cover the same ten keys.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_INFO implements Serializable {

    public String getAcquId() {
        return acquId;
    }

    public void setAcquId(String acquId) {
        this.acquId = acquId;
    }

    private String acquId;

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    private String pay_code;
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    private String desc;
    /**
     * Kept as a String, unlike ORDERS.order_amount, which is a double, so a JSON value of 99.5 is
     * held as "99.5" and is never checked as a number.
     */
    private String order_amount;
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    private String order_id;
    private String order_sn;
    private String subject;

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    private String verify_code;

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
     * Read with optDouble, so a missing pay_fee becomes NaN and toJson's put then throws
     * JSONException.
     */
    private double pay_fee;
    /**
     * Read from its own key rather than formatted from pay_fee, so the two values can differ.
     */
    private String formatted_pay_fee;


    /**
     * Returns null for null input; every other key is optional and gives an empty string when it
     * is missing, except pay_fee, which gives NaN.
     */
    public static ORDER_INFO fromJson(org.json.JSONObject data) throws org.json.JSONException {
        if (data == null){
            return null;
        }
        ORDER_INFO obj = new ORDER_INFO();
        obj.pay_code=data.optString("pay_code");
        obj.order_amount=data.optString("order_amount");
        obj.order_id=data.optString("order_id");
        obj.subject=data.optString("subject");
        obj.desc=data.optString("desc");
        obj.order_sn=data.optString("order_sn");
        obj.acquId=data.optString("acquId");
        obj.verify_code=data.optString("verify_code");

        obj.pay_fee=data.optDouble("pay_fee");
        obj.formatted_pay_fee=data.optString("formatted_pay_fee");
        return obj;
    }


    public ORDER_INFO() {
    }

    /**
     * Strings still null from the constructor or a setter are omitted by put, so the output can
     * hold fewer than ten keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("pay_code",pay_code);
        obj.put("order_amount",order_amount);
        obj.put("order_id",order_id);
        obj.put("subject",subject);
        obj.put("desc",desc);
        obj.put("order_sn",order_sn);
        obj.put("acquId",acquId);
        obj.put("verify_code",verify_code);

        obj.put("pay_fee",pay_fee);
        obj.put("formatted_pay_fee",formatted_pay_fee);
        return obj;
    }
}
