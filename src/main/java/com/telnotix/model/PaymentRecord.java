/*
 * Models one payment transaction: identifiers, finish times, status values, pay method, payer,
 * amounts, subject, operator and a list of TypeAmount entries. fromJson reads every scalar with
 * optString or optDouble and builds the list by calling TypeAmount.fromJson on each element of
 * payment_list. toJson writes the scalars back and rebuilds payment_list by calling toJson on each
 * entry in order. Amounts are doubles, so a missing total_amount or net_amount becomes NaN when
 * parsed.
 */
package com.telnotix.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecord {
    /**
     * 支付成功
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    /**
     * 支付成功
     */
    public static final String STATUS_PAID    = "PAID";

	/**
	 * sn, clientSn, clientTsn and tradeNo are all read with optString, so numeric ids in the JSON
	 * arrive as their text form.
	 */
	private String sn; 
	private String clientSn ;
	private String clientTsn ;
	private String tradeNo;
	private String finishTime ;
	private String channelFinishTime ;
	private String status ;
	private String orderStatus;
	private String payway ;
	private String paywayName ;
	private String subPayway ;
	private String payerUid;
	private String payerLogin ;
    private double totalAmount;
    private double netAmount ;
	private String subject ;
	private String operator;
	/**
	 * Starts as an empty list, so getPaymentList returns null only after setPaymentList is given
	 * null.
	 */
	private ArrayList<TypeAmount>     paymentList   = new ArrayList<TypeAmount>();
	


	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getClientSn() {
		return clientSn;
	}

	public void setClientSn(String clientSn) {
		this.clientSn = clientSn;
	}

	public String getClientTsn() {
		return clientTsn;
	}

	public void setClientTsn(String clientTsn) {
		this.clientTsn = clientTsn;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getChannelFinishTime() {
		return channelFinishTime;
	}

	public void setChannelFinishTime(String channelFinishTime) {
		this.channelFinishTime = channelFinishTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getPaywayName() {
		return paywayName;
	}

	public void setPaywayName(String paywayName) {
		this.paywayName = paywayName;
	}

	public String getSubPayway() {
		return subPayway;
	}

	public void setSubPayway(String subPayway) {
		this.subPayway = subPayway;
	}

	public String getPayerUid() {
		return payerUid;
	}

	public void setPayerUid(String payerUid) {
		this.payerUid = payerUid;
	}

	public String getPayerLogin() {
		return payerLogin;
	}

	public void setPayerLogin(String payerLogin) {
		this.payerLogin = payerLogin;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setNetAmount(double netAmount) {
		this.netAmount = netAmount;
	}

	public String getSubject() {
		return subject;
	}

	public String getOperator() {
		return operator;
	}

	/**
	 * Returns the field itself, not a copy, so changes made by the caller show up in a later
	 * toJson.
	 */
	public ArrayList<TypeAmount> getPaymentList() {
		return paymentList;
	}

	public void setPaymentList(ArrayList<TypeAmount> paymentList) {
		this.paymentList = paymentList;
	}

	/**
     * 返回一个PaymentRecord对象
     * @param obj json对象
     * @return PaymentRecord对象
     * @throws JSONException json异常
     */
    public static PaymentRecord fromJson(JSONObject obj) throws JSONException { 
        if (obj == null) {
        	    return null;
        }
        PaymentRecord item = new PaymentRecord();
        // optString returns an empty string for a missing key, so these string fields are non-null
        // after parsing.
        item.sn        = obj.optString("sn");
        item.clientSn       = obj.optString("client_sn");
        item.clientTsn = obj.optString("client_tsn");
        item.tradeNo         = obj.optString("trade_no");
        item.finishTime    = obj.optString("finish_time");
        item.channelFinishTime  = obj.optString("channel_finish_time");
        item.status  = obj.optString("status");
        item.orderStatus= obj.optString("order_status");
        item.payway = obj.optString("payway");
        item.paywayName = obj.optString("payway_name");
        item.subPayway = obj.optString("sub_payway");
        item.payerUid = obj.optString("payer_uid");
        item.payerLogin = obj.optString("payer_login");
        // optDouble yields NaN when total_amount or net_amount is absent or not numeric; the NaN
        // is stored as is.
        item.totalAmount = obj.optDouble("total_amount");
        item.netAmount = obj.optDouble("net_amount");
        item.subject = obj.optString("subject");
        item.operator = obj.optString("operator");
        // optJSONArray is null when payment_list is missing or is not an array.
        JSONArray list = obj.optJSONArray("payment_list");
        // Only a non-empty array replaces the list; otherwise the item keeps the empty list from
        // the field initializer.
        if (list != null && list.length() > 0) {
        	    item.paymentList = new ArrayList<TypeAmount>();
        	    for (int i=0; i<list.length(); i++) {
        	    	    // getJSONObject throws JSONException when an element is not an object,
        	    	    // which aborts the whole parse; entries are added in array order.
        	    	    TypeAmount m = TypeAmount.fromJson(list.getJSONObject(i));
        	    	    item.paymentList.add(m);
        	    }
        }
        return item;
    }

    /**
     * 返回PaymentRecord的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject(); 
        // The array is created up front so that payment_list is written even when there are no
        // entries.
        JSONArray a = new JSONArray();
        obj.put("sn",this.sn);
        obj.put("client_sn",this.clientSn);
        obj.put("client_tsn",this.clientTsn);
        obj.put("trade_no",this.tradeNo);
        obj.put("finish_time",this.finishTime);
        obj.put("channel_finish_time",this.channelFinishTime);
        obj.put("status",this.status);
        obj.put("order_status",this.orderStatus);
        obj.put("payway",this.payway);
        // payway_name is read by fromJson but not put here, so a fromJson then toJson round trip
        // yields JSON without it.
        obj.put("sub_payway",this.subPayway);
        obj.put("payer_uid",this.payerUid);
        obj.put("payer_login",this.payerLogin);
        // A NaN amount, as fromJson stores for a missing key, makes put throw JSONException here.
        obj.put("total_amount",this.totalAmount);
        obj.put("net_amount",this.netAmount);
        obj.put("subject",this.subject);
        obj.put("operator",this.operator);

        // A null list and an empty list both lead to an empty JSON array rather than a missing
        // key.
        if (paymentList != null && paymentList.size() > 0) {
        	    for (int i=0; i<paymentList.size(); i++) {
        	    	    a.put(paymentList.get(i).toJson());
        	    }
        }
        obj.put("payment_list", a);
    
        return obj;
    } 
	
}
