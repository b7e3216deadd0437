/*
 * Holds three strings under the keys small, thumb and url, and converts them to and from a flat
 * JSON object through fromJson and toJson.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO implements Serializable {
    private String small;
    private String thumb;
    private String url;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null json yields null rather than an empty PHOTO. A missing key becomes an empty string
     * through optString, so a parsed PHOTO never holds a null field.
     */
    public static PHOTO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        PHOTO photo = new PHOTO();
        photo.setSmall(json.optString("small"));
        photo.setThumb(json.optString("thumb"));
        photo.setUrl(json.optString("url"));
        return photo;
    }

    /**
     * put removes a key when given null, so a field that was set to null is left out of the
     * result.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("small", small);
        json.put("thumb", thumb);
        json.put("url", url);
        return json;
    }
}
