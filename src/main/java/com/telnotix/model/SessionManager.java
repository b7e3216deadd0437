/*
 * Holds the staff session as uid and sid. There is one lazily made shared instance, plus unshared
 * copies built by fromJson. getToken and toJson reload both values from the userInfo preferences
 * first, but only on the shared instance and only once the application context exists. Other
 * copies keep the values they were given.
 */
package com.telnotix.model;

import android.content.Context;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The staff session {uid, sid}. The one instance follows the stored sign-in (prefs userInfo/uid and
 * sid), so a request always carries the session signed in last.
 */
public class SessionManager {
	private static SessionManager instance;
	public String uid = "";
	public String sid = "";

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public String getSid() {
		return sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getToken() {
		refresh();
		return sid;
	}

	/**
	 * Runs on every getToken and toJson call. A value set with setUid or setSid on the shared
	 * instance therefore lasts only until the next such read, as long as a context exists.
	 */
	private void refresh() {
		Context context = TelnoTixApplication.getAppContext();
		if (this == instance && context != null) {
			uid = PreferenceUtils.getString(context, "userInfo", "uid");
			sid = PreferenceUtils.getString(context, "userInfo", "sid");
		}
	}

	public static SessionManager fromJson(JSONObject json) {
		SessionManager session = new SessionManager();
		if (json != null) {
			session.uid = json.optString("uid");
			session.sid = json.optString("sid");
		}
		return session;
	}

	public JSONObject toJson() throws JSONException {
		refresh();
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("sid", sid);
		return json;
	}
}
