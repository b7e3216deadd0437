/*
 * Holds a page number and a per-page count and converts them to and from a JSONObject under the
 * keys page and count. Both are read with optInt, so a missing key yields 0, and toJson always
 * writes both.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
 
	private int count ;
	private int page ;
 
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}



	/**
     * 返回一个PageInfo对象
     * @param obj json对象
     * @return PageInfo对象
     * @throws JSONException json异常
     */
    public static PageInfo fromJson(JSONObject obj) throws JSONException {
        // Returning null for null input lets callers pass an optJSONObject result straight in.
        if (obj == null) {
        	    return null;
        }
        PageInfo item = new PageInfo();
        item.count        = obj.optInt("count");
        item.page       = obj.optInt("page");

        return item;
    }

    /**
     * 返回PageInfo的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("count",this.count);
        obj.put("page",this.page);
      
      return obj;
    } 
}
