package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter of a goods list request: sort order, keywords and category. A null value is left out
 * of the JSON, so an unset category searches every category.
 */
public class GoodsFilter {
    private String sortBy;
    private String keywords;
    private String categoryId;

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("sort_by", sortBy);
        json.put("keywords", keywords);
        json.put("category_id", categoryId);
        return json;
    }
}
