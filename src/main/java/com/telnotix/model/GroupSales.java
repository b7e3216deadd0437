package com.telnotix.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One axis label of a statistics series (group_list): the date label for a range of days and the
 * time label for a single day.
 */
public class GroupSales implements Serializable {
    private String dateLabel;
    private String timeLabel;

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public static GroupSales fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        GroupSales item = new GroupSales();
        item.dateLabel = json.optString("date_label");
        item.timeLabel = json.optString("time_label");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("date_label", dateLabel);
        json.put("time_label", timeLabel);
        return json;
    }
}
