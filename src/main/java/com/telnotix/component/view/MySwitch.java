/*
 * A toggle switch built like the tick box: an inflated frame catches clicks and an image shows the
 * on or off switch icon. Clicking flips isSeleted, updates the icon and then notifies any
 * listener. setIsSeleted updates the state and icon silently. The child fields are set only by the
 * two-argument constructor, so setIsSeleted and onClick need a view made that way.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.cashier.R;

public class MySwitch extends LinearLayout implements View.OnClickListener {

	public interface OnChooseListener {
		void onChoose(MySwitch checkbox, boolean ischoose);
	}

	boolean isSeleted;
	
	FrameLayout myCheck;
	ImageView myChoosedImage;
	private OnChooseListener mListener = null;

	boolean touchAble = true;

	public MySwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySwitch(Context context) {
		super(context);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_myswitch, this,
				true);
		myCheck = (FrameLayout) findViewById(R.id.check_button);
		myChoosedImage = (ImageView) findViewById(R.id.checke_img);
		myCheck.setOnClickListener(this);
		// isSeleted still holds its default false here, so the switch is always shown off until
		// setIsSeleted is called.
		if (isSeleted) {
			myChoosedImage.setImageResource(R.drawable.icon_switch_selected);
		} else {
			myChoosedImage.setImageResource(R.drawable.icon_switch_unselect);
		}
	}

	public void setIsSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
		if (isSeleted) {
			myChoosedImage.setImageResource(R.drawable.icon_switch_selected);
		} else {
			myChoosedImage.setImageResource(R.drawable.icon_switch_unselect);
		}
	}

	@Override
	public void onClick(View v) {

		if (!isSeleted) {
			isSeleted = true;
			myChoosedImage.setImageResource(R.drawable.icon_switch_selected);
		} else {
			isSeleted = false;
			myChoosedImage.setImageResource(R.drawable.icon_switch_unselect);
		}

		// Called with the value just stored, after the icon swap.
		if (mListener != null) {
			mListener.onChoose(this, isSeleted);
		}
	}

	public void setOnChooseListener(OnChooseListener mListener) {
		this.mListener = mListener;
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Decides whether this layout consumes the touches that reach it; clicks on the frame are
		// handled by the frame.
		return touchAble;
	}
}
