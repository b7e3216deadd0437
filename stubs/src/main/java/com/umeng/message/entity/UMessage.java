// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message, read from its JSON form. The layout this stand-in reads:
 * <pre>
 * {
 *   "msg_id": "...",                  (optional)
 *   "display_type": "notification",   (optional; "custom" marks a custom message)
 *   "body": {                         (required)
 *     "title": "...", "text": "...", "custom": "...",
 *     "after_open": "go_app" | "go_url" | "go_activity" | "go_custom",
 *     "url": "...", "activity": "..."
 *   },
 *   "extra": { "key": "value", ... }  (optional)
 * }
 * </pre>
 * A key that is absent or JSON null leaves its field null. {@link #extra} is null when there is no
 * "extra" object. {@link #getRaw()} returns the very object the message was built from.
 */
public class UMessage {

    public String msg_id;
    public String display_type;
    public String title;
    public String text;
    public String custom;
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra;

    private final JSONObject raw;

    /**
     * @throws JSONException when the "body" object is missing or is not an object
     */
    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = stringOrNull(json, "msg_id");
        display_type = stringOrNull(json, "display_type");

        JSONObject body = json.getJSONObject("body");
        title = stringOrNull(body, "title");
        text = stringOrNull(body, "text");
        custom = stringOrNull(body, "custom");
        after_open = stringOrNull(body, "after_open");
        url = stringOrNull(body, "url");
        activity = stringOrNull(body, "activity");

        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extraJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, stringOrNull(extraJson, key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }

    private static String stringOrNull(JSONObject json, String key) throws JSONException {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.getString(key);
    }
}
