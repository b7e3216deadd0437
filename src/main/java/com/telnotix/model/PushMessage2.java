/*
 * Parses a push message and, when its url contains the app scheme, splits the url's query into the
 * params map. Nothing serializes params; fromJson fills it from the url, or a caller can replace
 * it through setParams.
 */
package com.telnotix.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage2 {
	private String messageId;
	private String message;
	private String url;
	private String time;	
	private Map<String,String> params = new HashMap<String,String>();

	
	
	public Map<String, String> getParams() {
		return params;
	}
	public void setParams(Map<String, String> params) {
		this.params = params;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	public static PushMessage2 fromJson(JSONObject json) throws JSONException {
		if(json == null){
			return null;
		}
		
		PushMessage2 f = new PushMessage2();
		f.messageId = json.optString("message_id");
		f.message = json.optString("message");
		f.url = json.optString("url");
		// optString returns "" for a missing url, so contains is never called on null.
		if(f.url.contains("ecjiaopen://app")){
			f.parseAppUrl(f.url);
		}
		f.time = json.optString("time");
		
		return f;
	}
	
	//解析channel-app对应的参数
	private void parseAppUrl(String url) {
		url = url.replace("ecjiaopen://app?", "");
		String[] temp = null;
		if(url.contains("&")){

			String[] aurl = url.split("&");
			for (int i = 0; i < aurl.length; i++) {
				temp = aurl[i].split("=", 2);
				if (temp.length > 1) {
					params.put(temp[0],temp[1]);
				}
			}
		}else{
			// The same rule applied to a query with a single pair.
			temp = url.split("=", 2);
			if (temp.length > 1) {
				params.put(temp[0],temp[1]);
			}
		}
		
	}
	
	
	
}
