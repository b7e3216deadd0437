/*
 * A LinearLayout whose children never get touch input, which leaves them for display only.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	
	// Swallows all touch events so children never receive them
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		
		
		// Intercepting from ACTION_DOWN on hands every gesture to this layout's own onTouchEvent
		// instead of to its children.
		return true;
	}

}
