/*
 * Holds sales figures for one time slot: order, member and customer counts, money totals, a member
 * discount, and three state strings. fromJson and toJson use the same eleven snake_case keys, so a
 * parsed object written back keeps its values, except that money is held only as whole numbers.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesStatistics2 {
	/**
	 * The slot label as sent; no date parsing is done.
	 */
	private String time;
	private int orderQuantity;
	private int memberQuantity;
	private int customerQuantity;
	/**
	 * All money fields are int, so fractional amounts cannot be held.
	 */
	private int money;
	private int memberMoney;
	private int memberDiscountMoney;
	private int customerMoney;

	/**
	 * The three state strings are kept verbatim and are not checked against the numbers they
	 * accompany.
	 */
	private String orderQuantityState;
	private String memberDiscountMoneyState;
	private String moneyState;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getOrderQuantity() {
		return orderQuantity;
	}
	public void setOrderQuantity(int orderQuantity) {
		this.orderQuantity = orderQuantity;
	}
	public int getMemberQuantity() {
		return memberQuantity;
	}
	public void setMemberQuantity(int memberQuantity) {
		this.memberQuantity = memberQuantity;
	}
	public int getCustomerQuantity() {
		return customerQuantity;
	}
	public void setCustomerQuantity(int customerQuantity) {
		this.customerQuantity = customerQuantity;
	}
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	public int getMemberMoney() {
		return memberMoney;
	}
	public void setMemberMoney(int memberMoney) {
		this.memberMoney = memberMoney;
	}
	public int getMemberDiscountMoney() {
		return memberDiscountMoney;
	}
	public void setMemberDiscountMoney(int memberDiscountMoney) {
		this.memberDiscountMoney = memberDiscountMoney;
	}
	public int getCustomerMoney() {
		return customerMoney;
	}
	public void setCustomerMoney(int customerMoney) {
		this.customerMoney = customerMoney;
	}
	public String getOrderQuantityState() {
		return orderQuantityState;
	}
	public void setOrderQuantityState(String orderQuantityState) {
		this.orderQuantityState = orderQuantityState;
	}
	public String getMemberDiscountMoneyState() {
		return memberDiscountMoneyState;
	}
	public void setMemberDiscountMoneyState(String memberDiscountMoneyState) {
		this.memberDiscountMoneyState = memberDiscountMoneyState;
	}
	public String getMoneyState() {
		return moneyState;
	}
	public void setMoneyState(String moneyState) {
		this.moneyState = moneyState;
	}
	
	public static SalesStatistics2 fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		SalesStatistics2 q = new SalesStatistics2();
		q.time = json.optString("time");
		// optInt falls back to 0 for a missing or non-numeric key and truncates decimals, so 12.5
		// or the string "12.5" becomes 12.
		q.orderQuantity = json.optInt("order_quantity");//总订单数量
		q.memberQuantity=json.optInt("member_quantity");
		q.customerQuantity=json.optInt("customer_quantity");
		// Stored as given; nothing here checks that member_money plus customer_money equals money.
		q.money=json.optInt("money");
		q.memberMoney=json.optInt("member_money");
		q.memberDiscountMoney=json.optInt("member_discount_money");
		q.customerMoney=json.optInt("customer_money");
		// A missing state key becomes "".
		q.orderQuantityState = json.optString("order_quantity_state");
		q.memberDiscountMoneyState=json.optString("member_discount_money_state");
		q.moneyState=json.optString("money_state");
		return q;
	}

	/**
	 * Int fields are always written, 0 included, while a state or time left null by a setter is
	 * dropped from the object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonSalesStatistics2 = new JSONObject();
		jsonSalesStatistics2.put("time", time);
		// Values already truncated in fromJson go out as integers, so an incoming 12.5 comes back
		// as 12.
		jsonSalesStatistics2.put("order_quantity", orderQuantity);
		jsonSalesStatistics2.put("member_quantity", memberQuantity);
		jsonSalesStatistics2.put("customer_quantity", customerQuantity);
		jsonSalesStatistics2.put("money", money);
		jsonSalesStatistics2.put("member_money", memberMoney);
		jsonSalesStatistics2.put("member_discount_money", memberDiscountMoney);
		jsonSalesStatistics2.put("customer_money", customerMoney);
		
		jsonSalesStatistics2.put("order_quantity_state", orderQuantityState);
		jsonSalesStatistics2.put("member_discount_money_state", memberDiscountMoneyState);
		jsonSalesStatistics2.put("money_state", moneyState);
		
		return jsonSalesStatistics2;
	}
}
