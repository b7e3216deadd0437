/*
 * Plain holder for a name, value and unit, all strings, with no JSON conversion, so callers fill
 * it through the setters.
 */
package com.telnotix.model;

public class NamedValue {
	private String name;
	private String value;
	private String unit;
	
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
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
}
