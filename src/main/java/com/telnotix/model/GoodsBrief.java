package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods detail of admin/goods/detail: the same keys as a goods list row.
 */
public class GoodsBrief extends Goods {

    public static GoodsBrief fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return read(new GoodsBrief(), json);
    }
}
