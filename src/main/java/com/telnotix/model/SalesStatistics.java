/*
 * Holds aggregate sales figures: the order counts, the sales total, and the discount, bonus and
 * integral sums, each money figure both as a number and as preformatted text. Only fromJson is
 * provided, and it reads one key per field. A missing int key yields 0 and a missing double key
 * yields NaN, so arithmetic on an unreported figure propagates NaN; Double.isNaN detects that
 * case.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesStatistics {
	// 订单数
	private int orders;
	// 总销售额
	private double totalSalesVolume;
	// 会员订单数
	private int memberOrders;
	// 匿名订单数
	private int anonymityOrders;
	// 折扣金额总计
	private double discountMoney;
	// 红包金额总计
	private double bonusMoney;
	// 积分金额总计
	private double integralMoney;
	// 总销售额 格式
	private String formattedTotalSalesVolume;
	// 折扣金额总计 格式
	private String formattedDiscountMoney;
	// 红包金额总计 格式
	private String formattedBonusMoney;
	// 积分金额总计 格式
	private String formattedIntegralMoney;

	public int getOrders() {
		return orders;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public double getTotalSalesVolume() {
		return totalSalesVolume;
	}

	public void setTotalSalesVolume(double totalSalesVolume) {
		this.totalSalesVolume = totalSalesVolume;
	}

	public int getMemberOrders() {
		return memberOrders;
	}

	public void setMemberOrders(int memberOrders) {
		this.memberOrders = memberOrders;
	}

	public int getAnonymityOrders() {
		return anonymityOrders;
	}

	public void setAnonymityOrders(int anonymityOrders) {
		this.anonymityOrders = anonymityOrders;
	}

	public String getFormattedTotalSalesVolume() {
		return formattedTotalSalesVolume;
	}

	public void setFormattedTotalSalesVolume(String formattedTotalSalesVolume) {
		this.formattedTotalSalesVolume = formattedTotalSalesVolume;
	}

	public String getFormattedDiscountMoney() {
		return formattedDiscountMoney;
	}

	public void setFormattedDiscountMoney(String formattedDiscountMoney) {
		this.formattedDiscountMoney = formattedDiscountMoney;
	}

	public String getFormattedBonusMoney() {
		return formattedBonusMoney;
	}

	public void setFormattedBonusMoney(String formattedBonusMoney) {
		this.formattedBonusMoney = formattedBonusMoney;
	}

	public String getFormattedIntegralMoney() {
		return formattedIntegralMoney;
	}

	public void setFormattedIntegralMoney(String formattedIntegralMoney) {
		this.formattedIntegralMoney = formattedIntegralMoney;
	}

	public double getDiscountMoney() {
		return discountMoney;
	}

	public void setDiscountMoney(double discountMoney) {
		this.discountMoney = discountMoney;
	}

	public double getBonusMoney() {
		return bonusMoney;
	}

	public void setBonusMoney(double bonusMoney) {
		this.bonusMoney = bonusMoney;
	}

	public double getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(double integralMoney) {
		this.integralMoney = integralMoney;
	}

	/**
	 * Returns null for null input. The text keys are spelled formatted with two t's, unlike the
	 * formated keys of the other models here, and the lookup is exact, so the payload must use
	 * that spelling.
	 */
	public static SalesStatistics fromJson(JSONObject object)
			throws JSONException {

		if (object == null) {
			return null;
		}

		SalesStatistics info = new SalesStatistics();
		// memberOrders and anonymityOrders are read independently of orders; nothing here checks
		// that they add up to it.
		info.orders = object.optInt("orders");
		info.totalSalesVolume = object.optDouble("total_sales_volume");
		info.memberOrders = object.optInt("member_orders");
		info.anonymityOrders = object.optInt("anonymity_orders");
		info.discountMoney = object.optDouble("discount_money");
		// The bonus figures come from keys spelled bouns_money and formatted_bouns_money. Because
		// the match is exact, a payload sending bonus_money would leave bonusMoney as NaN and
		// formattedBonusMoney as an empty string.
		info.bonusMoney = object.optDouble("bouns_money");
		info.integralMoney = object.optDouble("integral_money");
		info.formattedTotalSalesVolume = object
				.optString("formatted_total_sales_volume");
		info.formattedDiscountMoney = object
				.optString("formatted_discount_money");
		info.formattedBonusMoney = object.optString("formatted_bouns_money");
		info.formattedIntegralMoney = object
				.optString("formatted_integral_money");

		return info;
	}
}
