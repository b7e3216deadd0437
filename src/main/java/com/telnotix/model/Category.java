/*
 * Builds a category tree: fromJson recurses into each element of the children array, and toJson
 * walks the same list to write nested objects back. The enabled flag is set only through the
 * constructor or setter and is never read from or written to JSON.
 */
package com.telnotix.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
	private int id;
	private String name;
	/**
	 * Starts empty so fromJson can append directly; getChildren returns this same list, so changes
	 * made through it show in toJson.
	 */
	private ArrayList<Category> children = new ArrayList<Category>();
	private boolean enabled;
	
	public Category(){}
	public Category(int id,String name,boolean enabled){
		this.id = id;
		this.name = name;
		this.enabled = enabled;
	}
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

	public ArrayList<Category> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<Category> children) {
		this.children = children;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public static Category fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		Category category = new Category();
		category.id = json.optInt("id");
		category.name = json.optString("name");

		// Without a children array the category keeps an empty list;
		// {"id":1,"name":"A","children":[{"id":2,"name":"B"}]} yields A with one child B that has
		// no children.
		JSONArray jsonChildrens = json.optJSONArray("children");
		if (jsonChildrens != null) {
			for (int i = 0; i < jsonChildrens.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, ending the
				// whole parse.
				JSONObject jsonThumbImg = jsonChildrens.getJSONObject(i);
				Category subcat = fromJson(jsonThumbImg);
				category.children.add(subcat);
			}
		}

		return category;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject jsonArticle = new JSONObject();
		JSONArray jsonSubCtas = new JSONArray();
		jsonArticle.put("id", id);
		jsonArticle.put("name", name);
		for (int i = 0; i < children.size(); i++) {
			jsonSubCtas.put(children.get(i).toJson());
		}
		// children is always written, as [] for a leaf.
		jsonArticle.put("children", jsonSubCtas);
		return jsonArticle;
	}
	
}
