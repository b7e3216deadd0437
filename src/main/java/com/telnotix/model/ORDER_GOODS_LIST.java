/*
 * Holds one order line: an id, serial, name, quantity, a discount, prices as numbers and as
 * formatted text, a PHOTO image, and the is_commented, weight, is_bulk and goods_buy_weight
 * values. ORDERS.fromJson calls fromJson once for each element of goods_items, and ORDERS.toJson
 * calls toJson once for each list entry. Both methods map fields to JSON keys of the same name,
 * except goods_id, which travels under the key id. Quantity, subtotal and discount are kept as
 * Strings, so no arithmetic is done on them here.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_GOODS_LIST implements Serializable {
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    private String discount;

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getFormated_total_goods_price() {
        return formated_total_goods_price;
    }

    public double getTotal_goods_price() {
        return total_goods_price;
    }

    public void setTotal_goods_price(double total_goods_price) {
        this.total_goods_price = total_goods_price;
    }

    public void setFormated_total_goods_price(String formated_total_goods_price) {
        this.formated_total_goods_price = formated_total_goods_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formated_goods_price = formated_goods_price;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public int getIs_commented() {
        return is_commented;
    }

    public void setIs_commented(int is_commented) {
        this.is_commented = is_commented;
    }

    private String goods_sn;
    private String  goods_attr;	//商品属性
    /**
     * Quantity as text read with optString, so a JSON number 3 comes back as "3" and a missing key
     * as an empty string.
     */
    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    private String subtotal;
    private String goods_number;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PHOTO getImg() {
        return img;
    }

    public void setImg(PHOTO img) {
        this.img = img;
    }

    /**
     * Mapped to the JSON key id in both fromJson and toJson, so that key must change in both
     * methods together.
     */
    private String goods_id;
    private String name;

    public String getFormated_shop_price() {
        return formated_shop_price;
    }

    public void setFormated_shop_price(String formated_shop_price) {
        this.formated_shop_price = formated_shop_price;
    }

    /**
     * May be null: fromJson sets it from PHOTO.fromJson, and toJson writes the img key only when
     * this field is non-null.
     */
    private PHOTO img;
    private int is_commented;
    private String  formated_shop_price;	//原价
    private String  formated_goods_price;	//商品价格
    private String  formated_total_goods_price;	//商品小计
    /**
     * The only double in this class, so a missing total_goods_price parses to NaN, which toJson's
     * put then rejects with JSONException.
     */
    private double  total_goods_price;	//商品总计
    private int weight;
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }




    public int getIs_bulk() {
        return is_bulk;
    }

    public void setIs_bulk(int is_bulk) {
        this.is_bulk = is_bulk;
    }

    public String getGoods_buy_weight() {
        return goods_buy_weight;
    }

    public void setGoods_buy_weight(String goods_buy_weight) {
        this.goods_buy_weight = goods_buy_weight;
    }

    private int is_bulk;
    private String goods_buy_weight;



    /**
     * Returns null for null input, which is how ORDERS can end up with null list entries for array
     * elements that are not objects.
     */
    public static ORDER_GOODS_LIST fromJson(org.json.JSONObject data) throws org.json.JSONException {
        if (data == null){
            return null;
        }
        ORDER_GOODS_LIST obj = new ORDER_GOODS_LIST();

        // Reads from the key id, not goods_id, to match what toJson writes.
        obj.goods_id=data.optString("id");
        obj.goods_sn=data.optString("goods_sn");
        obj.name=data.optString("name");
        obj.goods_number=data.optString("goods_number");
        obj.subtotal=data.optString("subtotal");
        obj.formated_total_goods_price=data.optString("formated_total_goods_price");
        obj.total_goods_price=data.optDouble("total_goods_price");
        obj.formated_shop_price=data.optString("formated_shop_price");
        obj.formated_goods_price=data.optString("formated_goods_price");
        // optJSONObject passes null to PHOTO.fromJson when img is absent or is not an object.
        obj.img=PHOTO.fromJson(data.optJSONObject("img"));
        obj.is_commented=data.optInt("is_commented");
        obj.weight=data.optInt("weight");
        obj.discount=data.optString("discount");
        obj.is_bulk=data.optInt("is_bulk");
        obj.goods_buy_weight=data.optString("goods_buy_weight");
        return obj;
    }




    public ORDER_GOODS_LIST() {
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id",goods_id);
        obj.put("goods_sn",goods_sn);
        obj.put("name",name);
        obj.put("goods_number",goods_number);
        obj.put("formated_shop_price",formated_shop_price);
        obj.put("formated_goods_price",formated_goods_price);
        obj.put("subtotal",subtotal);
        obj.put("formated_total_goods_price",formated_total_goods_price);
        obj.put("total_goods_price",total_goods_price);
        obj.put("discount",discount);
        // With no image the key is skipped entirely, so the output has no img entry instead of a
        // null one.
        if (img != null){
            obj.put("img",img.toJson());
        }
        obj.put("is_commented",is_commented);
        obj.put("weight",weight);
        obj.put("is_bulk",is_bulk);
        obj.put("goods_buy_weight",goods_buy_weight);
        return obj;
    }


}
