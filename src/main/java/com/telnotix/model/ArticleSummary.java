/*
 * Holds an article's id, title and short title and maps them to and from a JSON object keyed
 * short_title, id and title.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleSummary {
	private String shortTitle;
	private int id;
	private String title;
	
	public String getShortTitle() {
		return shortTitle;
	}
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * A missing id becomes 0, and a missing title or short title becomes "".
	 */
	public static ArticleSummary fromJson(JSONObject json) throws JSONException {
		if (json == null) {return null;}
		ArticleSummary f = new ArticleSummary();
		f.shortTitle = json.optString("short_title");
		f.id = json.optInt("id");
		f.title = json.optString("title");
		return f;
	}
	
	/**
	 * id is always written; a null title or short title is left out, since put with null removes
	 * the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonArticle = new JSONObject();
		jsonArticle.put("short_title", shortTitle);
		jsonArticle.put("id", id);
		jsonArticle.put("title", title);
		return jsonArticle;
	}
	
}
