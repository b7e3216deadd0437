/*
 * Holds one guide's id, name and mobile as strings and converts them to and from JSON with the
 * keys id, guide_name and mobile. A guide read from a reply can therefore be stored as JSON and
 * read back unchanged.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop guide (sales adviser) of guiding/list and guiding/bind_guide, also kept in the local
 * guide table of the guides used last.
 */
public class Guide implements Serializable {
    private String id;
    private String guideName;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns null for null input. An absent key becomes an empty string, never null.
     */
    public static Guide fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        Guide item = new Guide();
        item.id = json.optString("id");
        item.guideName = json.optString("guide_name");
        item.mobile = json.optString("mobile");
        return item;
    }

    /**
     * A field set to null through a setter is left out of the result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("guide_name", guideName);
        json.put("mobile", mobile);
        return json;
    }
}
