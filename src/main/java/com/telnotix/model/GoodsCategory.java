/*
 * Groups goods under a category id and name: fromJson turns each element of the goods array into a
 * Goods through Goods.fromJson, and toJson writes the list back through each item's toJson in the
 * same order.
 */
package com.telnotix.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategory {
    private int id;
    private String name;
    /**
     * Starts empty and is returned as-is by getGoods, so edits through that reference change what
     * toJson writes.
     */
    private ArrayList<Goods> goods = new ArrayList<Goods>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
    }

    public static GoodsCategory fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        GoodsCategory category = new GoodsCategory();
        category.id = json.optInt("id");
        category.name = json.optString("name");
        // When goods is absent or not an array, the list stays empty.
        JSONArray goodsArray = json.optJSONArray("goods");
        if(null!=goodsArray){
        	for(int i=0;i<goodsArray.length();i++){
        		// getJSONObject throws JSONException on a non-object element, abandoning the
        		// parse.
        		JSONObject goodsObj = goodsArray.getJSONObject(i);
        		Goods goodstemp = Goods.fromJson(goodsObj);
        		category.goods.add(goodstemp);
        	}
        }

        return category;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonArticle = new JSONObject();
        JSONArray jsonSubCtas = new JSONArray();
        jsonArticle.put("id", id);
        jsonArticle.put("name", name);
        for (int i = 0; i < goods.size(); i++) {
            jsonSubCtas.put(goods.get(i).toJson());
        }
        // goods is always present in the output, as [] when the list is empty.
        jsonArticle.put("goods", jsonSubCtas);
        return jsonArticle;
    }
}
