/*
 * Holds a timestamp and a context string read from the JSON keys time and mContext, with no method
 * to write them back.
 */
package com.telnotix.model;

import org.json.JSONObject;

public class TimedContext {
    private String timestamp;
    private String context;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * There is no null check here, so a null object fails with a NullPointerException. Missing
     * keys give empty strings.
     */
    public static TimedContext fromJson(JSONObject o){
        TimedContext item = new TimedContext();
        item.timestamp = o.optString("time");
        item.context = o.optString("mContext");
        return item;
    }
}
