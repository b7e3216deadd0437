package com.telnotix.model;

/**统计订单的数据结构
 */
public class OrderStat {
	/**
	 * No JSON mapping here. Until set, the strings are null and count and amount are 0.
	 */
	private String name;
	private int count;
	private double amount;
	private String note;
	private String remark;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The slot's chart colour, e.g. "#FF9900": the remark, which the list colours its row with.
	 */
	public String getColor() {
		return remark;
	}

	public void setColor(String color) {
		this.remark = color;
	}

	/**
	 * The slot's amount as shown, e.g. "¥12.50": the note, which the list shows.
	 */
	public String getPrice() {
		return note;
	}

	public void setPrice(String price) {
		this.note = price;
	}

}
