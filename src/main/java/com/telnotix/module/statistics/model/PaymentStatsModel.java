/*
 * Holds the payment summary list behind the payment page and works on it in place. setItems must
 * set the list before any other method is called, since replaceItems, clearSelection, selectItem
 * and both totals read it. Selection is a flag on each summary, matched by pay code. The totals
 * fold the list into fixed slots whose layout depends on the "printer_is_ecjiapay" flag in the
 * "shopconfig" preferences, which defaults to false.
 */
package com.telnotix.module.statistics.model;

import android.content.Context;

import com.telnotix.model.PaymentSummary;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * 收款页面Model层
 *
 */
public class PaymentStatsModel {
	public ArrayList<PaymentSummary> items;

	public void setItems(ArrayList<PaymentSummary> items) {
		this.items = items;
	}

	/**
	 * 用新列表替换当前列表内容
	 */
	public void replaceItems(ArrayList<PaymentSummary> items) {
		// Clears and refills the existing list rather than replacing it, so any other holder of
		// this list instance sees the new contents.
		this.items.clear();
		this.items.addAll(items);
	}

	/**
	 * 清除所有的item的选中
	 */
	public void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(false);
		}
	}

	/**
	 * 选中某一个item
	 */
	public void selectItem(PaymentSummary item) {
		for (int i = 0; i < items.size(); i++) {
			// Matching is by pay code, so every entry that shares the given code is selected. Each
			// entry's code must be non-null for equals to be called.
			if (items.get(i).getPayCode().equals(item.getPayCode())) {
				items.get(i).setSelected(true);
			} else {
				items.get(i).setSelected(false);
			}
		}
	}

	/**
	 * 获取不同支付类型总的订单数，返回数组。
	 * printer_is_ecjiapay时：0表示现金，1表示余额，2表示收钱吧；
	 * 否则：0表示微信，1表示现金，2表示支付宝，3表示余额，4表示银行卡
	 */
	public int[] countByPayType(Context context) {
		int[] orderCounts;
		// With the flag set, only three slots exist, and any code other than the three listed is
		// skipped.
		if (PreferenceUtils.getBoolean(context, "shopconfig", "printer_is_ecjiapay", false)) {
			orderCounts = new int[3];
			for (int i = 0; i < items.size(); i++) {
				PaymentSummary item = items.get(i);
				switch (item.getPayCode()) {
					case "pay_cash":
						orderCounts[0] += item.getOrderCount();
						break;
					case "pay_shouqianba":
						orderCounts[2] += item.getOrderCount();
						break;
					case "pay_balance":
						orderCounts[1] += item.getOrderCount();
						break;
				}
			}

		} else {
			orderCounts = new int[5];
			for (int i = 0; i < items.size(); i++) {
				PaymentSummary item = items.get(i);
				// Two codes feed each of slots 0, 2 and 4. For example, "pay_wxpay" with 3 orders
				// and "pay_koolyun_wxpay" with 2 give slot 0 a total of 5. Codes not listed add
				// nothing, and a null pay code throws from the switch.
				switch (item.getPayCode()) {
					case "pay_cash":
						orderCounts[1] += item.getOrderCount();
						break;
					case "pay_wxpay":
						orderCounts[0] += item.getOrderCount();
						break;
					case "pay_alipay":
						orderCounts[2] += item.getOrderCount();
						break;
					case "pay_koolyun_wxpay":
						orderCounts[0] += item.getOrderCount();
						break;
					case "pay_koolyun_alipay":
						orderCounts[2] += item.getOrderCount();
						break;
					case "pay_balance":
						orderCounts[3] += item.getOrderCount();
						break;
					case "pay_bank":
						orderCounts[4] += item.getOrderCount();
						break;
			     	case "pay_koolyun_unionpay":
				     	orderCounts[4] += item.getOrderCount();
				     	break;
				}
			}

		}
		return orderCounts;
	}

	/**
	 * 获取不同支付类型总的收款，返回数组。
	 * printer_is_ecjiapay时：0表示现金，1表示余额，2表示收钱吧；
	 * 否则：0表示微信，1表示现金，2表示支付宝，3表示余额，4表示银行卡
	 */
	public double[] amountByPayType(Context context) {
		double[] totalCounts;
		if (PreferenceUtils.getBoolean(context, "shopconfig", "printer_is_ecjiapay", false)) {
			totalCounts = new double[3];
			for (int i = 0; i < items.size(); i++) {
				PaymentSummary item = items.get(i);
				switch (item.getPayCode()) {
					case "pay_cash":
						totalCounts[0] += item.getOrderAmount();
						break;
					case "pay_shouqianba":
						totalCounts[2] += item.getOrderAmount();
						break;
					case "pay_balance":
						totalCounts[1] += item.getOrderAmount();
						break;
				}
			}

		} else {
			totalCounts = new double[5];
			for (int i = 0; i < items.size(); i++) {
				PaymentSummary item = items.get(i);
				// Uses the same slot mapping as countByPayType but sums amounts as doubles. For
				// example, "pay_bank" at 10.5 and "pay_koolyun_unionpay" at 4.5 give slot 4 a
				// total of 15.0.
				switch (item.getPayCode()) {
					case "pay_cash":
						totalCounts[1] += item.getOrderAmount();
						break;
					case "pay_wxpay":
						totalCounts[0] += item.getOrderAmount();
						break;
					case "pay_alipay":
						totalCounts[2] += item.getOrderAmount();
						break;
					case "pay_koolyun_wxpay":
						totalCounts[0] += item.getOrderAmount();
						break;
					case "pay_koolyun_alipay":
						totalCounts[2] += item.getOrderAmount();
						break;
					case "pay_balance":
						totalCounts[3] += item.getOrderAmount();
						break;
					case "pay_bank":
						totalCounts[4] += item.getOrderAmount();
						break;
					case "pay_koolyun_unionpay":
						totalCounts[4] += item.getOrderAmount();
						break;
				}
			}
		}

		return totalCounts;
	}

}
