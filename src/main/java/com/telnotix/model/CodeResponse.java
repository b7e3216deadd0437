/*
 * Wraps a single code string read from or written to the JSON key code.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeResponse {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A missing code yields "", not null.
     */
    public static CodeResponse fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        CodeResponse code = new CodeResponse();
        code.code = json.optString("code");
        return code;
    }

    /**
     * An empty object results when code is null, because put with null removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonArticle = new JSONObject();
        jsonArticle.put("code", code);
        return jsonArticle;
    }
}
