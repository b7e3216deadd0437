package com.telnotix.model;

/**
 * Context of one request. The requester hands it back unchanged with the reply, so a manager knows
 * what it asked for: the calling screen, the values it echoes, and whether the request appends a
 * page or runs in the background.
 */
public class ActionConfig {
	private String className;
	private String stringParams;
	private String stringParams2;
	private String stringIdParams;
	private int intParams;
	private boolean booleanParams;
	private boolean needPolling;
	private String sign;
	private int position;
	private int number;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getStringParams() {
		return stringParams;
	}

	public void setStringParams(String stringParams) {
		this.stringParams = stringParams;
	}

	public String getStringParams2() {
		return stringParams2;
	}

	public void setStringParams2(String stringParams2) {
		this.stringParams2 = stringParams2;
	}

	public String getStringIdParams() {
		return stringIdParams;
	}

	public void setStringIdParams(String stringIdParams) {
		this.stringIdParams = stringIdParams;
	}

	public int getIntParams() {
		return intParams;
	}

	public void setIntParams(int intParams) {
		this.intParams = intParams;
	}

	public boolean isBooleanParams() {
		return booleanParams;
	}

	public void setBooleanParams(boolean booleanParams) {
		this.booleanParams = booleanParams;
	}

	public boolean isNeedPolling() {
		return needPolling;
	}

	public void setNeedPolling(boolean needPolling) {
		this.needPolling = needPolling;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
