/*
 * Holds the signed-in staff profile read from a JSON reply. fromJson is the only way shown to fill
 * its fields, and only seller_id can be changed afterwards. There is no toJson, so the profile is
 * read but never written back as JSON.
 */
package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in staff user, as admin/user/signin and admin/user/userinfo return it. seller_id is
 * the shop (merchant) the staff works for.
 */
public class ADMIN implements Serializable {
	private String id;
	private String username;
	private String nickname;
	private String email;
	private String mobile;
	private String avator_img;
	private String last_login;
	private String role_name;
	private String seller_id;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAvator_img() {
		return avator_img;
	}

	public String getLast_login() {
		return last_login;
	}

	public String getRole_name() {
		return role_name;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}

	/**
	 * A null object gives null. Every key is read with optString, so a missing key leaves an empty
	 * string instead of null, and nothing here throws despite the declared JSONException. Example:
	 * {"id":"7"} gives getId "7" and an empty string from every other getter.
	 */
	public static ADMIN fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ADMIN admin = new ADMIN();
		admin.id = json.optString("id");
		admin.username = json.optString("username");
		admin.nickname = json.optString("nickname");
		admin.email = json.optString("email");
		admin.mobile = json.optString("mobile");
		admin.avator_img = json.optString("avator_img");
		admin.last_login = json.optString("last_login");
		admin.role_name = json.optString("role_name");
		admin.seller_id = json.optString("seller_id");
		return admin;
	}
}
