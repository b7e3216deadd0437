/*
 * Moves a cart row between a JSON reply, the screens and stored text. fromJson builds it, the
 * setters change the quantity or other values, toJson turns it back into JSON with the same keys,
 * and clone gives a screen an independent row. The numeric keys rec_id, goods_number, is_bulk and
 * is_disabled are ints. Prices and subtotal stay as the server's strings and are never recomputed
 * here, so setting goods_number does not update subtotal.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the cashier cart (admin/cashier/flow/checkOrder goods_list, and a pending order's
 * goods_items). rec_id is the cart row id that update/delete send back. It is Serializable because
 * the cart is kept in prefs, and Cloneable because screens keep their own copies of the rows.
 */
public class GOODS_LIST implements Serializable, Cloneable {
    /**
     * An int, so a missing rec_id in the reply reads as 0.
     */
    private int rec_id;
    private String goods_id;
    private String goods_sn;
    private String goods_name;
    private int goods_number;
    private String goods_price;
    private String formated_goods_price;
    private String subtotal;
    private PHOTO img;
    /**
     * is_bulk and is_disabled are int flags stored as sent. Nothing here interprets them, and a
     * missing key reads as 0.
     */
    private int is_bulk;
    private int is_disabled;
    private String disabled_label;

    public int getRec_id() {
        return rec_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(int goods_number) {
        this.goods_number = goods_number;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formated_goods_price = formated_goods_price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    public int getIs_bulk() {
        return is_bulk;
    }

    public void setIs_bulk(int is_bulk) {
        this.is_bulk = is_bulk;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }

    public String getDisabled_label() {
        return disabled_label;
    }

    public void setDisabled_label(String disabled_label) {
        this.disabled_label = disabled_label;
    }

    /**
     * A field-by-field copy; the photo is shared, since rows never change it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone does not throw here. The ints and
        // Strings of the copy can be reassigned without touching the original row.
        return super.clone();
    }

    /**
     * A null object gives null. optInt turns a missing number into 0 and optString turns missing
     * text into an empty string. A missing or non-object img is handed to PHOTO.fromJson as null.
     */
    public static GOODS_LIST fromJson(JSONObject json) throws JSONException {
        if (null == json) {
            return null;
        }
        GOODS_LIST item = new GOODS_LIST();
        item.rec_id = json.optInt("rec_id");
        item.goods_id = json.optString("goods_id");
        item.goods_sn = json.optString("goods_sn");
        item.goods_name = json.optString("goods_name");
        item.goods_number = json.optInt("goods_number");
        item.goods_price = json.optString("goods_price");
        item.formated_goods_price = json.optString("formated_goods_price");
        item.subtotal = json.optString("subtotal");
        item.img = PHOTO.fromJson(json.optJSONObject("img"));
        item.is_bulk = json.optInt("is_bulk");
        item.is_disabled = json.optInt("is_disabled");
        item.disabled_label = json.optString("disabled_label");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rec_id", rec_id);
        json.put("goods_id", goods_id);
        json.put("goods_sn", goods_sn);
        json.put("goods_name", goods_name);
        json.put("goods_number", goods_number);
        json.put("goods_price", goods_price);
        json.put("formated_goods_price", formated_goods_price);
        json.put("subtotal", subtotal);
        // img is written only when present. The other fields go straight through put, which
        // removes the key for a null string, so a row built by fromJson writes back every key.
        if (null != img) {
            json.put("img", img.toJson());
        }
        json.put("is_bulk", is_bulk);
        json.put("is_disabled", is_disabled);
        json.put("disabled_label", disabled_label);
        return json;
    }
}
