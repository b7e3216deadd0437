/*
 * Holds one chat message's content, time and is_myself marker, all as strings, and copies them to
 * and from JSON under those keys.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {

    private String content;
    private String time;
    /**
     * Stored exactly as received; it is not converted to a boolean, so callers compare the raw
     * text.
     */
    private String isMyself;

    public String getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(String isMyself) {
        this.isMyself = isMyself;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    /**
     * Missing keys give empty strings rather than null, so a parsed message has no null fields.
     */
    public static ChatMessage fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ChatMessage message = new ChatMessage();
        message.content = json.optString("content");
        message.time = json.optString("time");
        message.isMyself = json.optString("is_myself");

        return message;
    }
    /**
     * A field set to null through a setter is omitted, because put with null removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonArticle = new JSONObject();
        jsonArticle.put("content", content);
        jsonArticle.put("time", time);
        jsonArticle.put("is_myself", isMyself);
        return jsonArticle;
    }
}
