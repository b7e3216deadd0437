/*
 * A header-and-footer grid with overscroll turned off that asks for enough height to show every
 * row, for use inside a scrolling parent.
 */
package com.telnotix.component.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class MyGridView extends GridViewWithHeaderAndFooter {

	@TargetApi(9)
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@TargetApi(9)
	public MyGridView(Context context) {
		super(context);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@TargetApi(9)
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
	
	// Lets the grid take its full content height, e.g. inside a ScrollView
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec. With
		// AT_MOST the grid sizes itself to all its rows rather than to the parent's limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
		
		
	}
	
	
	

}
