/*
 * Holds three list counters (total, more, count) and converts them to and from a JSONObject.
 * fromJson reads each with optInt, which gives 0 for a missing or non-numeric key, and toJson
 * always writes all three keys.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ListSummary {
 
	private int total ;
	private int more ;
	private int count ;
 
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getMore() {
		return more;
	}

	public void setMore(int more) {
		this.more = more;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}



	/**
     * 返回一个ListSummary对象
     * @param obj json对象
     * @return ListSummary对象
     * @throws JSONException json异常
     */
    public static ListSummary fromJson(JSONObject obj) throws JSONException {
        // A null input yields null rather than a zeroed summary, so callers must check the result.
        if (obj == null) {
        	    return null;
        }
        ListSummary item = new ListSummary();
        item.total        = obj.optInt("total");
        item.more       = obj.optInt("more");
        item.count= obj.optInt("count");

        return item;
    }

    /**
     * 返回ListSummary的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject(); 
        obj.put("total",this.total);
        obj.put("more",this.more);
        obj.put("count",this.count);
      
      return obj;
    } 
}
