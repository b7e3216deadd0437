/*
 * Maps the user/userbind reply to two string flags and back; the JSON key for isInvited is
 * is_invited.
 */
package com.telnotix.model.street;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of user/userbind: whether the mobile is registered already ("1") or not ("0"), and
 * whether the user was invited.
 */
public class InviteStatus {
    private String registered;
    private String isInvited;

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(String isInvited) {
        this.isInvited = isInvited;
    }

    /**
     * A null object gives null. A missing key gives an empty string through optString, so
     * registered is then neither "1" nor "0".
     */
    public static InviteStatus fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        InviteStatus item = new InviteStatus();
        item.registered = json.optString("registered");
        item.isInvited = json.optString("is_invited");
        return item;
    }

    /**
     * Writes the same two keys that fromJson reads, so an object made by fromJson keeps both
     * values through a round trip.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("registered", registered);
        json.put("is_invited", isInvited);
        return json;
    }
}
