/*
 * Carries one advertisement's link, start time, end time and image as plain strings and maps them
 * to and from a JSONObject under snake_case keys. fromJson reads each key with optString, so a
 * missing key gives an empty string, and toJson writes the four keys back. The times stay text and
 * are never parsed or compared here.
 */
package com.telnotix.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Advertisement {
    private String adLink ;
    private String startTime ;
    private String endTime ;
    private String adImg ;

    /**
     * 返回一个Advertisement对象
     * @param obj json对象
     * @return Advertisement对象
     * @throws JSONException json异常
     */
    public static Advertisement fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        Advertisement item = new Advertisement();
        item.adLink        = obj.optString("ad_link");
        item.startTime       = obj.optString("start_time");
        item.endTime= obj.optString("end_time");
        item.adImg= obj.optString("ad_img");

        return item;
    }

    /**
     * 返回Advertisement的json对象
     * @return json对象
     * @throws JSONException json异常
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // JSONObject.put drops a key whose value is null, so fields never set by fromJson or a
        // setter are left out of the output rather than written as null.
        obj.put("ad_link",this.adLink);
        obj.put("start_time",this.startTime);
        obj.put("end_time",this.endTime);
        obj.put("ad_img",this.adImg);

        return obj;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }
}
