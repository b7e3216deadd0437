/*
 * Stores one name/value string pair and converts it to and from a JSONObject with the keys name
 * and value; missing keys read as empty strings and a null JSONObject gives a null result.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValue {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
     * 返回一个NameValue对象
     * @param obj json对象
     * @return NameValue对象
     * @throws JSONException json异常
     */
    public static NameValue fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        NameValue item = new NameValue();
        item.name        = obj.optString("name");
        item.value        = obj.optString("value");

      return item;
    }

    /**
     * 返回NameValue的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // put drops null values, so a pair built with new and no setters serializes as an empty
        // object.
        obj.put("name",this.name);
        obj.put("value",this.value);

      return obj;
    }
}
