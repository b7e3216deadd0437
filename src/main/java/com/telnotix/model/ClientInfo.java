/*
 * Carries client details (token, client type, version and code) as strings and maps each to a
 * snake_case JSON key in both directions.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
    private String token;
    private String clientType;
    private String version;
    private String code;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Each absent key becomes an empty string, so a parsed object never holds null fields.
     */
    public static ClientInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ClientInfo category = new ClientInfo();
        category.token = json.optString("token");
        category.clientType = json.optString("client_type");
        category.version = json.optString("version");
        category.code = json.optString("code");

        return category;
    }

    /**
     * Fields set to null through the setters are dropped from the output rather than written as
     * JSON null, since put with a null value removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonArticle = new JSONObject();
        jsonArticle.put("token", token);
        jsonArticle.put("client_type", clientType);
        jsonArticle.put("version", version);
        jsonArticle.put("code", code);
        return jsonArticle;
    }
}
