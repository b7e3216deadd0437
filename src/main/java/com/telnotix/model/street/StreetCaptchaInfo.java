/*
 * Wraps the base64 text of one captcha image and converts it to and from JSON under the key
 * base64.
 */
package com.telnotix.model.street;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The image captcha of captcha/image: the picture as base64.
 */
public class StreetCaptchaInfo {
    private String base64;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * A null object gives null, and a missing key gives an empty string rather than null.
     */
    public static StreetCaptchaInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        StreetCaptchaInfo item = new StreetCaptchaInfo();
        item.base64 = json.optString("base64");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("base64", base64);
        return json;
    }
}
