/*
 * Serializable holder for a device's udid, client and code, converted to and from JSON under those
 * same three keys. Every constructor call replaces the shared static instance. getInstance
 * therefore returns the most recently constructed DEVICE, including one made by fromJson, and
 * creates one only when none exists yet.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DEVICE implements Serializable {

    private static DEVICE instance = null;
    private String udid = "";
    private String client = "";
    private String code = "";

    public DEVICE() {
        instance = this;

    }

    public static DEVICE getInstance() {
        if (instance == null) {
            instance = new DEVICE();
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A null input returns null. Missing keys become "" through optString, so a toJson and
     * fromJson round trip keeps all three fields.
     */
    public static DEVICE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        DEVICE device = new DEVICE();
        device.udid = json.optString("udid");
        device.client = json.optString("client");
        device.code = json.optString("code");

        return device;
    }

    /**
     * All three keys are always written, even when a value is empty.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("udid", udid);
        json.put("client", client);
        json.put("code", code);
        return json;

    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }


}
