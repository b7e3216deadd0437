/*
 * Marks which quick-pay activity entries are selected by setting each entry's select flag in a
 * list given through setActivities, which must be called before any other method.
 */
package com.telnotix.module.quickpay.select;

import com.telnotix.model.QUICKPAY_ACTIVITY_CHECK;

import java.util.ArrayList;

public class ActivitySelector {

	public ArrayList<QUICKPAY_ACTIVITY_CHECK> activities;
	
	public void setActivities(ArrayList<QUICKPAY_ACTIVITY_CHECK> activities) {
		this.activities = activities;
	}
	
	public void clearSelection() {
		for (int i = 0; i < activities.size(); i++) {
			activities.get(i).setSelect(false);
		}
	}
	
	public void selectActivity(QUICKPAY_ACTIVITY_CHECK activity) {
		// Matching is by activity id, not object identity: every entry whose id equals the given
		// one is selected and all others are cleared, so one call also undoes any earlier
		// selection.
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).getActivity_id().equals(activity.getActivity_id())) {
				activities.get(i).setSelect(true);
			} else {
				activities.get(i).setSelect(false);
			}
		}
	}
	
	public void selectActivityById(String activityId) {
		for (int i = 0; i < activities.size(); i++) {
			// An id that matches no entry, or a null id, leaves every entry unselected.
			if (activities.get(i).getActivity_id().equals(activityId)) {
				activities.get(i).setSelect(true);
			} else {
				activities.get(i).setSelect(false);
			}
		}
	}

}
