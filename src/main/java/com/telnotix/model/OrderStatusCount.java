/*
 * Holds the number of orders in each of four states (shipped, awaiting shipment, awaiting payment,
 * finished) as strings, and maps them to and from a flat JSON object using the same four keys in
 * both directions.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusCount {
	// 已发货
	private String shipped;
	// 待发货
	private String awaitShip;
	// 待支付
	private String awaitPay;
	// 已完成
	private String finished;

	public String getShipped() {
		return shipped;
	}

	public void setShipped(String shipped) {
		this.shipped = shipped;
	}

	public String getFinished() {
		return finished;
	}

	public void setFinished(String finished) {
		this.finished = finished;
	}

	public String getAwaitShip() {
		return awaitShip;
	}

	public void setAwaitShip(String awaitShip) {
		this.awaitShip = awaitShip;
	}

	public String getAwaitPay() {
		return awaitPay;
	}

	public void setAwaitPay(String awaitPay) {
		this.awaitPay = awaitPay;
	}

	/**
	 * A null object yields null. Missing keys become empty strings, not "0", so a caller that
	 * parses a count as a number must handle the empty case.
	 */
	public static OrderStatusCount fromJson(JSONObject object)
			throws JSONException {
		if (object == null) {
			return null;
		}
		OrderStatusCount info = new OrderStatusCount();
		info.shipped = object.optString("shipped");
		info.awaitShip = object.optString("await_ship");
		info.awaitPay = object.optString("await_pay");
		info.finished = object.optString("finished");
		return info;
	}

	/**
	 * A count still null is left out, since put drops null values; fromJson then reads that key
	 * back as an empty string.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("shipped", shipped);
		jsonObject.put("await_ship", awaitShip);
		jsonObject.put("await_pay", awaitPay);
		jsonObject.put("finished", finished);
		return jsonObject;

	}
}
