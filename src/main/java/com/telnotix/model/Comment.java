/*
 * Holds one comment with its reply, author, time, rank and email, all as strings, and maps each
 * field to a snake_case JSON key in both directions.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment {
	private String content;
	/**
	 * The id is a string; optString turns a numeric JSON id such as 42 into "42".
	 */
	private String id;
	/**
	 * Read from and written to the key re_content.
	 */
	private String reContent;
	private String author;
	private String addTime;
	/**
	 * Kept as text; rank is not parsed to a number here.
	 */
	private String rank;
	private String email;
	
	
	
	
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getReContent() {
		return reContent;
	}
	public void setReContent(String reContent) {
		this.reContent = reContent;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	
	
	/**
	 * Every key is optional, and any that is missing leaves its field as "".
	 */
	public static Comment fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		Comment comment = new Comment();
		comment.content = json.optString("content");
		comment.id = json.optString("id");
		comment.reContent = json.optString("re_content");
		comment.author = json.optString("author");
		comment.addTime = json.optString("add_time");
		comment.rank = json.optString("rank");
		comment.email = json.optString("email");

		return comment;
	}
	/**
	 * All seven fields are written, except that fields still null are left out of the object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jsonArticle = new JSONObject();
		jsonArticle.put("content", content);
		jsonArticle.put("id", id);
		jsonArticle.put("re_content", reContent);
		jsonArticle.put("author", author);
		jsonArticle.put("add_time", addTime);
		jsonArticle.put("rank", rank);
		jsonArticle.put("email", email);
		return jsonArticle;
	}
}
