/*
 * Holds one goods attribute as a name and value string pair, and converts it to and from a JSON
 * object with the keys "name" and "value".
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品属性特征模型
 */
public class GOODS_ATTR implements Serializable
{
	private String attrName;   //属性名
	private String attrValue;  //属性值

	public String getValue()
	{
		return attrValue;
	}

	public void setValue(String attrValue)
	{
		this.attrValue = attrValue;
	}

	public String getName()
	{
		return attrName;
	}

	public void setName(String attrName)
	{
		this.attrName = attrName;
	}

	/**
	 * Returns null for null input; a missing key becomes an empty string through optString, so a
	 * parsed attribute never has null fields.
	 */
	public static GOODS_ATTR fromJson(JSONObject json) throws JSONException
	{
		if (json == null)
		{
			return null;
		}		
		GOODS_ATTR goods_attr = new GOODS_ATTR();
		goods_attr.attrName = json.optString("name");
		goods_attr.attrValue = json.optString("value");
		return goods_attr;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject json = new JSONObject();
		JSONArray jsonArray;
		jsonArray = new JSONArray();

		json.put("name", attrName);
		json.put("value", attrValue);
		return json;
	}
}
