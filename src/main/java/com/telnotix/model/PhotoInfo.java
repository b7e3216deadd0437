/*
 * Describes one image by id, display name, file path, an encoded bitmap string and a saved flag,
 * and maps those five values to and from JSON keys. The raw bytes are held only in memory: neither
 * fromJson nor toJson reads or writes them, so after a JSON round trip getBytes returns null.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfo {
	/**
	 * 图片字节数据
	 */
	private byte[] bytes ;
	/**
	 * bitmap字符串
	 */
	private String bitmapString;
	/**
	 * 获取到对应图片id
	 */
	private String imageId;
	/**
	 * 获取到对应图片名字
	 */
	private String displayName;
	/**
	 * 获取到对应图片路径名
	 */
	private String path;
	/**
	 * 是否已经保存
	 */
	private boolean saved;
	public byte[] getBytes() {
		return bytes;
	}

	/**
	 * Stores the array reference, not a copy, so later edits to the caller's array show through
	 * getBytes.
	 */
	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}
	
	public String getBitmapString() {
		return bitmapString;
	}

	public void setBitmapString(String bitmapString) {
		this.bitmapString = bitmapString;
	}
	
	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}
	
	/**
	 * Unlike the other models, this fills fields through the setters. A missing _id,
	 * _display_name, _data or bitmapstring becomes an empty string, and a missing isSaved becomes
	 * false.
	 */
	public static PhotoInfo fromJson(JSONObject object) throws JSONException {
		if (object == null)
			return null;
		PhotoInfo info = new PhotoInfo();
		info.setImageId(object.optString("_id"));
		info.setDisplayName(object.optString("_display_name"));
		info.setPath(object.optString("_data"));
		info.setBitmapString(object.optString("bitmapstring"));
		info.setSaved(object.optBoolean("isSaved"));
	    return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("_id", imageId);
		jsonObject.put("_display_name", displayName);
		jsonObject.put("_data", path);
		jsonObject.put("bitmapstring", bitmapString);
		jsonObject.put("isSaved", saved);
		return jsonObject;
	}
}
