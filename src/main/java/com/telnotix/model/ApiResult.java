/*
 * Carries a request outcome: a succeed value, error details, and a label and count that only
 * callers set. fromJson and fromJsonStringCode build instances from a response object and differ
 * only in reading error_code as a number or as text. toJson writes succeed, the numeric error code
 * and error_desc back out.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
	/**
	 * Zero unless a constructor, setter or parser sets it; the parsers store 0 when succeed is
	 * missing or not numeric.
	 */
	private int succeed = 0;
	private String label;
	private int count;
	private int errorCode;
	private String errorCodeText;
	private String errorDesc;

	public ApiResult(int succeed) {
		this.succeed = succeed;
	}

	public ApiResult() {
		
	}
	
	public ApiResult(int succeed, int errorCode, String errorCodeText, String errorDesc) {
		this.succeed = succeed;
		this.errorCode = errorCode;
		this.errorCodeText = errorCodeText;
		this.errorDesc = errorDesc;
	}

	public int getSucceed() {
		return this.succeed;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * 返回一个类计个数
	 * @return int
	 */
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCodeText() {
		return errorCodeText;
	}
	
	public void setErrorCodeText(String errorCodeText) {
		this.errorCodeText = errorCodeText;
	}
	
	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	
	/**
	 * Missing or non-numeric keys fall back to 0 and "" instead of throwing, and a numeric string
	 * such as "101" under error_code still parses to 101.
	 */
	public static ApiResult fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ApiResult result = new ApiResult();
		result.succeed = json.optInt("succeed");
		result.errorCode = json.optInt("error_code");
		result.errorDesc = json.optString("error_desc");
		return result;
	}

	/**
	 * error_code goes into errorCodeText, so a numeric 101 is kept as "101", while errorCode stays
	 * 0.
	 */
	public static ApiResult fromJsonStringCode(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ApiResult result = new ApiResult();
		result.succeed = json.optInt("succeed");
		result.errorCodeText = json.optString("error_code");
		result.errorDesc = json.optString("error_desc");
		return result;
	}

	/**
	 * errorCodeText, label and count are not written, and a null errorDesc leaves error_desc out
	 * because put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonArticle = new JSONObject();
		jsonArticle.put("succeed", succeed);
		jsonArticle.put("error_code", errorCode);
		jsonArticle.put("error_desc", errorDesc);
		return jsonArticle;
	}

}
