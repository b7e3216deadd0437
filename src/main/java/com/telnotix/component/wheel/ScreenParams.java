/*
 * Reads the activity's default-display metrics once, in the constructor: pixel width and height,
 * density scale and dpi. The getters return that snapshot, and the setters overwrite it without
 * reading the display again.
 */
package com.telnotix.component.wheel;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenParams {
	private int width;
	private int height;
	private float density;
	private int densityDpi;
	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}

	/**
	 * The activity must be non-null, because loadScreenMetrics uses its window manager at once; a
	 * later setActivity does not refresh the metrics.
	 */
	public ScreenParams(Activity activity) {
		this.activity = activity;
		loadScreenMetrics();
	}
	
	private void loadScreenMetrics(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
      
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
		densityDpi = dm.densityDpi;
	}
}
