/*
 * Represents one refund entry and the goods it covers, kept as a list of ORDER_GOODS_LIST items.
 * The entry holds order and refund numbers, refund type and service status codes with their
 * labels, add and refund times, and the refund total as a double and as text. fromJson builds each
 * goods item through ORDER_GOODS_LIST.fromJson, and toJson rebuilds the nested array through each
 * item's toJson, so both sides share the goods_list key. The select flag sits beside the data but
 * neither JSON method reads or writes it.
 */
package com.telnotix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REFUND_LIST implements Serializable {
    private String orderSn;
    private String refundSn;
    private String refundType;
    private String labelRefundType;
    private String serviceStatusCode;
    private String labelServiceStatus;
    private String formatedAddTime;
    private String formatedRefundTime;
    private double totalRefundAmount;
    private String formattedTotalRefundAmount;
    /**
     * Selection state held for callers only. It is not part of the JSON form, so it starts false
     * on every parsed entry.
     */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Starts as an empty list, so getGoods_list does not return null for an entry built here
     * unless setGoods_list stores null.
     */
    private List<ORDER_GOODS_LIST> goodsList = new ArrayList<>();

    public String getOrder_sn() {
        return orderSn;
    }

    public void setOrder_sn(String order_sn) {
        this.orderSn = order_sn;
    }

    public String getRefund_sn() {
        return refundSn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refundSn = refund_sn;
    }

    public String getRefund_type() {
        return refundType;
    }

    public void setRefund_type(String refund_type) {
        this.refundType = refund_type;
    }

    public String getLabel_refund_type() {
        return labelRefundType;
    }

    public void setLabel_refund_type(String label_refund_type) {
        this.labelRefundType = label_refund_type;
    }

    public String getService_status_code() {
        return serviceStatusCode;
    }

    public void setService_status_code(String service_status_code) {
        this.serviceStatusCode = service_status_code;
    }

    public String getLabel_service_status() {
        return labelServiceStatus;
    }

    public void setLabel_service_status(String label_service_status) {
        this.labelServiceStatus = label_service_status;
    }

    public String getFormated_add_time() {
        return formatedAddTime;
    }

    public void setFormated_add_time(String formated_add_time) {
        this.formatedAddTime = formated_add_time;
    }

    public String getFormated_refund_time() {
        return formatedRefundTime;
    }

    public void setFormated_refund_time(String formated_refund_time) {
        this.formatedRefundTime = formated_refund_time;
    }

    public double getTotal_refund_amount() {
        return totalRefundAmount;
    }

    public void setTotal_refund_amount(double total_refund_amount) {
        this.totalRefundAmount = total_refund_amount;
    }

    public String getFormatted_total_refund_amount() {
        return formattedTotalRefundAmount;
    }

    public void setFormatted_total_refund_amount(String formatted_total_refund_amount) {
        this.formattedTotalRefundAmount = formatted_total_refund_amount;
    }

    public List<ORDER_GOODS_LIST> getGoods_list() {
        return goodsList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * entry and in toJson. A null list makes toJson throw when it calls size().
     */
    public void setGoods_list(List<ORDER_GOODS_LIST> goods_list) {
        this.goodsList = goods_list;
    }

    public static REFUND_LIST fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;
        REFUND_LIST item = new REFUND_LIST();
        item.orderSn = o.optString("order_sn");
        item.refundSn = o.optString("refund_sn");
        item.refundType = o.optString("refund_type");
        item.labelRefundType = o.optString("label_refund_type");
        item.serviceStatusCode = o.optString("service_status_code");
        item.labelServiceStatus = o.optString("label_service_status");
        item.formatedAddTime = o.optString("formated_add_time");
        item.formatedRefundTime = o.optString("formated_refund_time");
        // optDouble gives NaN when total_refund_amount is absent, and toJson's put then rejects
        // that NaN with a JSONException.
        item.totalRefundAmount = o.optDouble("total_refund_amount");
        // The key is spelled formatted with two t's, unlike the formated_ keys above, and toJson
        // writes the same spelling.
        item.formattedTotalRefundAmount = o.optString("formatted_total_refund_amount");

        // An absent goods_list key or an empty array leaves goodsList as the empty list it started
        // with. Otherwise each array element, taken with optJSONObject, is parsed in order, so a
        // three-element array yields items at indexes 0 to 2.
        JSONArray goods_list = o.optJSONArray("goods_list");
        if (goods_list != null) {
            if (goods_list.length() > 0) {
                item.goodsList.clear();
                for (int i = 0; i < goods_list.length(); i++) {
                    JSONObject goods = goods_list.optJSONObject(i);
                    item.goodsList.add(ORDER_GOODS_LIST.fromJson(goods));
                }
            }
        }

        return item;

    }

    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("order_sn", this.orderSn);
        item.put("refund_sn", this.refundSn);
        item.put("refund_type", this.refundType);
        item.put("label_refund_type", this.labelRefundType);
        item.put("service_status_code", this.serviceStatusCode);
        item.put("label_service_status", this.labelServiceStatus);
        item.put("formated_add_time", this.formatedAddTime);
        item.put("formated_refund_time", this.formatedRefundTime);
        item.put("total_refund_amount", this.totalRefundAmount);
        item.put("formatted_total_refund_amount", this.formattedTotalRefundAmount);

        // goods_list is always written, as [] when the list is empty, so the output has that key
        // even when the input lacked it.
        JSONArray goods_list = new JSONArray();
        for (int i = 0; i < this.goodsList.size(); i++) {
            goods_list.put(goodsList.get(i).toJson());
        }

        item.put("goods_list", goods_list);

        return item;
    }
}
