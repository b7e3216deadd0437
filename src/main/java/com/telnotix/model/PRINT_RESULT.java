/*
 * Holds the receipt data for one payment or refund: order and trade numbers, totals, points,
 * discounts, the payment method, the cashier, the member as a PRINT_USER and the goods lines as
 * PRINT_GOODS_LIST items. fromJson builds it from one JSON object and passes user_info and each
 * goods_list entry to those classes' own fromJson. toJson walks the same path back and nests their
 * toJson output. Each numeric amount sits beside a preformatted string of the same amount; both
 * are copied as given, and neither is derived from the other.
 */
package com.telnotix.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRINT_RESULT implements Serializable {
	private String order_sn;// 订单编号
	private String order_trade_no;// 交易号码

	private String trade_no;// 对账单号
	private String trade_type;// 交易类型
	private String pay_time;// 支付时间
	private String refund_sn;// 退款单号
	private int total_goods_number;// 商品总数量
	private double total_goods_amount;// 商品总金额

	private String formatted_total_goods_amount;// 商品总金额
	private int integral;// 消费积分
	private double integral_money;// 积分抵付金额

	private String formatted_integral_money;// 积分抵付金额
	private double refund_total_amount;// 退款总金额
	private String formatted_refund_total_amount;// 退款总金额
	private double money_paid;// 本次付款金额

	private String formatted_money_paid;// 本次付款金额
	private double total_discount;// 总优惠金额
	private String formatted_total_discount;// 总优惠金额
	private String pay_name;// 支付方式

	private String payment_account;// 支付账户
	private PRINT_USER user_info;// 当前会员
	private String cashier_name;// 收银员
	/**
	 * cash_paid, change_fee and open_cash_box, with their formatted strings, are skipped by
	 * fromJson and toJson. After parsing they keep the Java defaults (0.0, null, false), and a
	 * JSON round trip loses them; only the setters and Java serialization carry them.
	 */
	private double cash_paid;// 实际收现金
	
	private String formatted_cash_paid;// 实际收现金

	private double change_fee;// 找零总金额

	private String formatted_change_fee;

	private boolean open_cash_box;// 是否需要打开钱箱

	private double pay_fee;//应收总额
	private String formatted_pay_fee;

	/**
	 * Starts as an empty list so fromJson can append and toJson can iterate without a null check.
	 * It must not be set to null through setGoods_list.
	 */
	private List<PRINT_GOODS_LIST> goods_list = new ArrayList<PRINT_GOODS_LIST>();

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_trade_no() {
		return order_trade_no;
	}

	public void setOrder_trade_no(String order_trade_no) {
		this.order_trade_no = order_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getRefund_sn() {
		return refund_sn;
	}

	public void setRefund_sn(String refund_sn) {
		this.refund_sn = refund_sn;
	}

	public int getTotal_goods_number() {
		return total_goods_number;
	}

	public void setTotal_goods_number(int total_goods_number) {
		this.total_goods_number = total_goods_number;
	}

	public double getTotal_goods_amount() {
		return total_goods_amount;
	}

	public void setTotal_goods_amount(double total_goods_amount) {
		this.total_goods_amount = total_goods_amount;
	}

	public String getFormatted_total_goods_amount() {
		return formatted_total_goods_amount;
	}

	public void setFormatted_total_goods_amount(String formatted_total_goods_amount) {
		this.formatted_total_goods_amount = formatted_total_goods_amount;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public double getIntegral_money() {
		return integral_money;
	}

	public void setIntegral_money(double integral_money) {
		this.integral_money = integral_money;
	}

	public String getFormatted_integral_money() {
		return formatted_integral_money;
	}

	public void setFormatted_integral_money(String formatted_integral_money) {
		this.formatted_integral_money = formatted_integral_money;
	}

	public double getRefund_total_amount() {
		return refund_total_amount;
	}

	public void setRefund_total_amount(double refund_total_amount) {
		this.refund_total_amount = refund_total_amount;
	}

	public String getFormatted_refund_total_amount() {
		return formatted_refund_total_amount;
	}

	public void setFormatted_refund_total_amount(String formatted_refund_total_amount) {
		this.formatted_refund_total_amount = formatted_refund_total_amount;
	}

	public double getMoney_paid() {
		return money_paid;
	}

	public void setMoney_paid(double money_paid) {
		this.money_paid = money_paid;
	}

	public String getFormatted_money_paid() {
		return formatted_money_paid;
	}

	public void setFormatted_money_paid(String formatted_money_paid) {
		this.formatted_money_paid = formatted_money_paid;
	}

	public double getTotal_discount() {
		return total_discount;
	}

	public void setTotal_discount(double total_discount) {
		this.total_discount = total_discount;
	}

	public String getFormatted_total_discount() {
		return formatted_total_discount;
	}

	public void setFormatted_total_discount(String formatted_total_discount) {
		this.formatted_total_discount = formatted_total_discount;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public String getPayment_account() {
		return payment_account;
	}

	public void setPayment_account(String payment_account) {
		this.payment_account = payment_account;
	}

	public PRINT_USER getUser_info() {
		return user_info;
	}

	public void setUser_info(PRINT_USER user_info) {
		this.user_info = user_info;
	}

	/**
	 * Returns the live list, so callers that add or remove items change this receipt and what
	 * toJson writes.
	 */
	public List<PRINT_GOODS_LIST> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<PRINT_GOODS_LIST> goods_list) {
		this.goods_list = goods_list;
	}

	public String getCashier_name() {
		return cashier_name;
	}

	public void setCashier_name(String cashier_name) {
		this.cashier_name = cashier_name;
	}


	public double getCash_paid() {
		return cash_paid;
	}

	public void setCash_paid(double cash_paid) {
		this.cash_paid = cash_paid;
	}

	public String getFormatted_cash_paid() {
		return formatted_cash_paid;
	}

	public void setFormatted_cash_paid(String formatted_cash_paid) {
		this.formatted_cash_paid = formatted_cash_paid;
	}

	public double getChange_fee() {
		return change_fee;
	}

	public void setChange_fee(double change_fee) {
		this.change_fee = change_fee;
	}

	public String getFormatted_change_fee() {
		return formatted_change_fee;
	}

	public void setFormatted_change_fee(String formatted_change_fee) {
		this.formatted_change_fee = formatted_change_fee;
	}

	public boolean isOpenCashBox() {
		return open_cash_box;
	}

	public void setOpenCashBox(boolean open_cash_box) {
		this.open_cash_box = open_cash_box;
	}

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
	 * A null json yields null. Missing keys become empty strings, 0 for the int fields and NaN for
	 * the six doubles, through the opt methods.
	 */
	public static PRINT_RESULT fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		PRINT_RESULT model = new PRINT_RESULT();
		model.setOrder_sn(json.optString("order_sn"));
		model.setOrder_trade_no(json.optString("order_trade_no"));
		model.setTrade_no(json.optString("trade_no"));
		model.setTrade_type(json.optString("trade_type"));
		model.setPay_time(json.optString("pay_time"));
		model.setRefund_sn(json.optString("refund_sn"));
		model.setTotal_goods_number(json.optInt("total_goods_number"));
		model.setTotal_goods_amount(json.optDouble("total_goods_amount"));
		model.setFormatted_total_goods_amount(json.optString("formatted_total_goods_amount"));
		model.setIntegral(json.optInt("integral"));
		model.setIntegral_money(json.optDouble("integral_money"));
		model.setFormatted_integral_money(json.optString("formatted_integral_money"));
		model.setRefund_total_amount(json.optDouble("refund_total_amount"));
		model.setFormatted_refund_total_amount(json.optString("formatted_refund_total_amount"));
		model.setMoney_paid(json.optDouble("money_paid"));
		model.setFormatted_money_paid(json.optString("formatted_money_paid"));
		model.setTotal_discount(json.optDouble("total_discount"));
		model.setFormatted_total_discount(json.optString("formatted_total_discount"));
		model.setPay_name(json.optString("pay_name"));
		model.setPayment_account(json.optString("payment_account"));
		model.setCashier_name(json.optString("cashier_name"));
		// optJSONObject returns null when user_info is absent or not an object.
		// PRINT_USER.fromJson passes that null through, so user_info may be null after parsing.
		model.setUser_info(PRINT_USER.fromJson(json.optJSONObject("user_info")));
		model.setPay_fee(json.optDouble("pay_fee"));
		model.setFormatted_pay_fee(json.optString("formatted_pay_fee"));

		JSONArray priceArray = json.optJSONArray("goods_list");
		// An absent or empty goods_list leaves the list empty. Otherwise each entry is appended in
		// array order.
		if (priceArray != null && priceArray.length() > 0) {
			model.getGoods_list().clear();
			for (int i = 0; i < priceArray.length(); i++) {
				// An entry that is not a JSON object reaches PRINT_GOODS_LIST.fromJson as null and
				// is added as a null element.
				model.getGoods_list().add(PRINT_GOODS_LIST.fromJson(priceArray.optJSONObject(i)));
			}
		}

		return model;
	}

	/**
	 * put throws JSONException for a NaN or infinite double, so all six amounts written here must
	 * be finite. A model parsed from JSON that lacked any of them throws. String fields that are
	 * null are left out of the output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("order_sn", order_sn);
		json.put("order_trade_no", order_trade_no);
		json.put("trade_no", trade_no);
		json.put("trade_type", trade_type);
		json.put("pay_time", pay_time);
		json.put("refund_sn", refund_sn);
		json.put("total_goods_number", total_goods_number);
		json.put("total_goods_amount", total_goods_amount);
		json.put("formatted_total_goods_amount", formatted_total_goods_amount);
		json.put("integral", integral);
		json.put("integral_money", integral_money);
		json.put("formatted_integral_money", formatted_integral_money);
		json.put("refund_total_amount", refund_total_amount);
		json.put("formatted_refund_total_amount", formatted_refund_total_amount);
		json.put("money_paid", money_paid);
		json.put("formatted_money_paid", formatted_money_paid);
		json.put("total_discount", total_discount);
		json.put("formatted_total_discount", formatted_total_discount);
		json.put("pay_name", pay_name);
		json.put("payment_account", payment_account);
		json.put("cashier_name", cashier_name);
		json.put("pay_fee", pay_fee);
		json.put("formatted_pay_fee", formatted_pay_fee);

		// The guard is needed because calling user_info.toJson() on null would throw. A receipt
		// without a member simply has no user_info key.
		if (user_info != null) {
			json.put("user_info", user_info.toJson());
		}

		// Unlike user_info, goods_list is always written, as an empty array when there are no
		// items. Every element must be non-null, because toJson is called on each one.
		JSONArray quickpayActivityArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {

			quickpayActivityArray.put(goods_list.get(i).toJson());
		}
		json.put("goods_list", quickpayActivityArray);

		return json;
	}
}
