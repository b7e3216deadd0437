/*
 * Holds one linked action (description, photo, url, action name and numeric action id) and
 * converts it to and from an org.json JSONObject. fromJson reads snake_case keys with the opt
 * getters, so absent keys become empty strings or 0 instead of failing. The nested photo goes
 * through PHOTO.fromJson on the way in and PHOTO.toJson on the way out.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLink {
	private String description ;
	private com.telnotix.model.PHOTO photo ;
	private String url ;
	private String action ;
	private int actionId ;


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public com.telnotix.model.PHOTO getPhoto() {
		return photo;
	}

	public void setPhoto(com.telnotix.model.PHOTO photo) {
		this.photo = photo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	/**
     * 返回一个ActionLink对象
     * @param obj json对象
     * @return ActionLink对象
     * @throws JSONException json异常
     */
    public static ActionLink fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
        	    return null;
        }
        ActionLink item = new ActionLink();
        item.description        = obj.optString("description");
        // optJSONObject returns null when photo is absent or not an object, and that null is
        // passed straight to PHOTO.fromJson.
        item.photo = PHOTO.fromJson(obj.optJSONObject("photo"));
        item.url        = obj.optString("url");
        item.action = obj.optString("action");
        item.actionId = obj.optInt("action_id");

        return item;
    }

    /**
     * 返回ActionLink的json对象
     * @return json对象
     * @throws JSONException json异常
     */
   public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("description",this.description);
        // The photo key is written only when a photo is set, so an ActionLink without one
        // serializes with no photo key at all.
        if (photo != null) {
        	    obj.put("photo", photo.toJson());
        }
        obj.put("url",this.url);
        obj.put("action",this.action);
        // action_id is always written, as 0 when it was absent on input.
        obj.put("action_id",this.actionId);

        return obj;
    }

}
