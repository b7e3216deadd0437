/*
 * Holds one action message and converts it to and from a flat JSON object with the keys content,
 * action, parameter, time and id. fromJson and toJson use the same five keys, so an object read by
 * one can be written back by the other.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionMessage {
    private int id;
    private String content;
    private String action;
    private String parameter;
    private String time;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    /**
     * Returns null for a null object. An absent key gives the empty string for the text fields and
     * 0 for id, so no field is null after parsing.
     */
    public static ActionMessage fromJson(JSONObject o) throws JSONException {
        if (o == null)
            return null;

        ActionMessage item = new ActionMessage();

        item.content = o.optString("content");
        item.action = o.optString("action");
        item.parameter = o.optString("parameter");
        item.time = o.optString("time");
        item.id = o.optInt("id");

        return item;
    }

    /**
     * A field that is still null, as on an instance never filled, is left out of the output rather
     * than written as a JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject item = new JSONObject();

        item.put("content", this.content);
        item.put("action", this.action);
        item.put("parameter", this.parameter);
        item.put("time", this.time);
        item.put("id", this.id);

        return item;
    }

}
