/*
 * Reads a goods entry from JSON through the shared read helper, which GoodsBrief reuses so both
 * types fill the same fields from the same keys, and writes it back with toJson. checked is local
 * list state: read never sets it and toJson never writes it, so it resets to false after a JSON
 * round trip.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods item of the shop's goods list (admin/cashier/merchant/goods/list, product_search). Prices
 * are the server's formatted strings; a promote price of 0 means no promotion.
 */
public class Goods implements Serializable {
    private String goodsId;
    private String goodsSn;
    private String name;
    private String shopPrice;
    private String promotePrice;
    private PHOTO photo;
    /**
     * Whether the goods is ticked in a list; not part of the JSON.
     */
    private boolean checked;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public PHOTO getPhoto() {
        return photo;
    }

    public void setPhoto(PHOTO photo) {
        this.photo = photo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Fills the fields of item from json, for this class and GoodsBrief.
     */
    protected static <T extends Goods> T read(T item, JSONObject json) throws JSONException {
        // The item is viewed as Goods because Java does not allow reaching a private field of
        // Goods through a reference typed by the variable T. Returning item itself keeps the
        // caller's subclass type. json must not be null, because this helper does not check it;
        // fromJson does.
        Goods goods = item;
        goods.goodsId = json.optString("goods_id");
        goods.goodsSn = json.optString("goods_sn");
        goods.name = json.optString("name");
        goods.shopPrice = json.optString("shop_price");
        goods.promotePrice = json.optString("promote_price");
        goods.photo = PHOTO.fromJson(json.optJSONObject("photo"));
        return item;
    }

    /**
     * A null object gives null. Otherwise every string key reads as an empty string when absent.
     */
    public static Goods fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        return read(new Goods(), json);
    }

    /**
     * A null photo leaves its key out. A null string field is also dropped by put, so only the
     * keys with values appear.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goodsId);
        json.put("goods_sn", goodsSn);
        json.put("name", name);
        json.put("shop_price", shopPrice);
        json.put("promote_price", promotePrice);
        if (photo != null) {
            json.put("photo", photo.toJson());
        }
        return json;
    }
}
