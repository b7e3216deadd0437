package com.telnotix.util.event;

import com.telnotix.model.PushMessage;

/**
 * A list row that also carries a price, a quantity, a name and an attached PushMessage.
 */
public class ListItem extends BaseItem{
	private float price;
private int quantity;
private String name;
private PushMessage goods;

/**
 * @return the price
 */
public float getPrice() {
	return price;
}
/**
 * @param price the price to set
 */
public void setPrice(float price) {
	this.price = price;
}
/**
 * @return the quantity
 */
public int getQuantity() {
	return quantity;
}
/**
 * @param quantity the quantity to set
 */
public void setQuantity(int quantity) {
	this.quantity = quantity;
}
/**
 * @return the name
 */
public String getName() {
	return name;
}
/**
 * @param name the name to set
 */
public void setName(String name) {
	this.name = name;
}

public PushMessage getGoods() {
	return goods;
}

public void setGoods(PushMessage goods) {
	this.goods = goods;
}

/**
 * Each constructor hands its arguments to BaseItem and also stores them on the inherited fields.
 * Fields it is not given keep Java defaults, e.g. price 0.0 and name null.
 */
public ListItem(boolean checked,int flag) {
	super(checked, flag);
	this.checked=checked;
	this.flag=flag;
}

public ListItem(String title,int flag) {
	super(title, flag);
	this.title=title;
	this.flag=flag;
}

public ListItem(String title) {
	super(title);
	this.title=title;

}

public ListItem(int flag) {
	super(flag);
	this.flag=flag;
}

public ListItem(boolean checked) {
	super(checked);
	this.checked=checked;
}

@Override
void reset() {

}
}
