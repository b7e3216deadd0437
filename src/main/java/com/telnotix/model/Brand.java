/*
 * Holds a brand's id, name and url and converts them to and from a JSON object keyed brand_id,
 * brand_name and url.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Brand {
	private int brandId;
	private String brandName;
	private String url;
	public int getBrandId() {
		return brandId;
	}
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Absent keys do not throw: brand_id falls back to 0 and the two strings to "".
	 */
	public static Brand fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		Brand brand = new Brand();
		brand.brandId = json.optInt("brand_id");
		brand.brandName = json.optString("brand_name");
		brand.url = json.optString("url");
		return brand;
	}

	/**
	 * brand_id is always written, while a null name or url is omitted from the object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonArticle = new JSONObject();
		jsonArticle.put("brand_id", brandId);
		jsonArticle.put("brand_name", brandName);
		jsonArticle.put("url", url);
		return jsonArticle;
	}
	
	
}
