/*
 * Holds a pended order: its id and serial number, the total as a number and as formatted text, the
 * pend time raw and formatted, and a list of GOODS_LIST entries. fromJson fills the fields from
 * snake_case keys and appends each goods_items element, parsed by GOODS_LIST.fromJson, to the list
 * created with the object. toJson writes the same keys back and serializes the list in order
 * through each entry's toJson.
 */
package com.telnotix.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrder {
    /**
     * Not read by fromJson nor written by toJson, so it stays false after parsing until set.
     */
    private boolean valid;
	private String pendorderId ;
	private String pendorderSn ;
	/**
	 * NaN after fromJson when total is missing. toJson then throws JSONException.
	 */
	private double total ;
	private String formatedTotal ;
	private String formatedPendTime ;
	private String pendTime;
    /**
     * Created with the object, so fromJson can append to it directly and toJson can iterate it on
     * a freshly parsed order.
     */
    private ArrayList<GOODS_LIST> goodsItems  = new ArrayList<GOODS_LIST>();  //商品列表
 


    public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getPendorderId() {
		return pendorderId;
	}

	public void setPendorderId(String pendorderId) {
		this.pendorderId = pendorderId;
	}

	public String getPendorderSn() {
		return pendorderSn;
	}

	public void setPendorderSn(String pendorderSn) {
		this.pendorderSn = pendorderSn;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getFormatedTotal() {
		return formatedTotal;
	}

	public void setFormatedTotal(String formatedTotal) {
		this.formatedTotal = formatedTotal;
	}

	public String getFormatedPendTime() {
		return formatedPendTime;
	}

	public void setFormatedPendTime(String formatedPendTime) {
		this.formatedPendTime = formatedPendTime;
	}

	public String getPendTime() {
		return pendTime;
	}

	public void setPendTime(String pendTime) {
		this.pendTime = pendTime;
	}

	/**
	 * Returns the field itself, so entries a caller adds are included by the next toJson.
	 */
	public ArrayList<GOODS_LIST> getGoodsItems() {
		return goodsItems;
	}

	public void setGoodsItems(ArrayList<GOODS_LIST> goodsItems) {
		this.goodsItems = goodsItems;
	}

	/**
     * 返回一个PendingOrder对象
     * @param obj json对象
     * @return PendingOrder对象
     * @throws JSONException json异常
     */
    public static PendingOrder fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        PendingOrder item = new PendingOrder();
        item.pendorderId        = obj.optString("pendorder_id");
        item.pendorderSn       = obj.optString("pendorder_sn");
        item.total = obj.optDouble("total");
        item.formatedTotal         = obj.optString("formated_total");
        item.formatedPendTime    = obj.optString("formated_pend_time");
        item.pendTime  = obj.optString("pend_time");

        JSONArray list_goods  = obj.optJSONArray("goods_items");
        // Without a goods_items array the list stays empty; a non-object element makes
        // getJSONObject throw JSONException and ends the parse.
        if (list_goods != null) {
	      	  for (int i=0; i<list_goods.length(); i++) {
	      		  GOODS_LIST p = GOODS_LIST.fromJson(list_goods.getJSONObject(i));
	      		  item.goodsItems.add(p);
			  }
        }

        return item;
    }

    /**
     * 返回PendingOrder的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // goods_items is always written, as an empty array when the list has no entries.
        JSONArray a = new JSONArray();
        obj.put("pendorder_id",this.pendorderId);
        obj.put("pendorder_sn",this.pendorderSn);
        obj.put("total",this.total);
        obj.put("formated_total",this.formatedTotal);
        obj.put("formated_pend_time",this.formatedPendTime);
        obj.put("pend_time",this.pendTime);

        for (int i=0; i<goodsItems.size(); i++) {
      	  a.put(goodsItems.get(i).toJson());
        }
        obj.put("goods_items", a);
     
        return obj;
    } 
}
