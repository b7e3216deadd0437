/*
 * Holds an item with an id, title, type code and type label, all strings, and converts it to and
 * from a JSONObject under id, title, type and type_label. fromJson fills the fields directly with
 * optString, so absent keys become empty strings, and toJson writes the four keys back.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are package-private, so classes in com.telnotix.model can set them without the setters.
 */
public class TypedItem {
	String id ;
	String title ;
	String type ;
	String typeLabel;


    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
     * 返回一个TypedItem对象
     * @param obj json对象
     * @return TypedItem对象
     * @throws JSONException json异常
     */
    public static TypedItem fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        TypedItem item = new TypedItem();
        item.id        = obj.optString("id");
        item.title       = obj.optString("title");
        item.type= obj.optString("type");
        // type and type_label are read separately, and neither is derived from the other here.
        item.typeLabel= obj.optString("type_label");

    return item;
    }

    /**
     * 返回TypedItem的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id",this.id);
        obj.put("title",this.title);
        obj.put("type",this.type);
       // A null field, as on an item built with new, is left out because put drops null values.
       obj.put("type_label",this.typeLabel);

      return obj;
    }
}
