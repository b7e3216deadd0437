/*
 * Shows a tick-style choice box made of an inflated layout whose frame takes clicks and whose
 * image shows the checked or unchecked icon. A click on the frame flips isSeleted, swaps the icon,
 * then tells the optional listener. setIsSeleted sets the state and icon without telling it. Only
 * the two-argument constructor inflates the layout, so the other constructors leave the child
 * fields null.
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

/**
 * 自定义带对号的选择框
 */
public class MyCheckBox extends LinearLayout implements View.OnClickListener {
	
	
	public interface OnChooseListener{
		void onChoose(MyCheckBox checkbox,boolean ischoose);
	}
	
	boolean isSeleted = false;
	FrameLayout myCheck;
	ImageView myChoosedImage;
	private OnChooseListener mListener = null;
	
	boolean touchAble = true;

	public MyCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyCheckBox(Context context) {
		super(context);
	}

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_mycheckbox, this, true);
		myCheck = (FrameLayout) findViewById(R.id.check_button);
		myChoosedImage = (ImageView) findViewById(R.id.checke_img);
		myCheck.setOnClickListener(this);
		// isSeleted is still false here, so a new box always starts with the unchecked icon.
		if (isSeleted) {
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_selected);
		} else {
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_unselect);
		}
	}
	
	public void setIsSeleted(boolean isSeleted) {
		this.isSeleted = isSeleted;
		if (isSeleted) {
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_selected);
		} else {
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_unselect);
		}
	}

	@Override
	public void onClick(View v) {

		if (!isSeleted) {
			isSeleted = true;
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_selected);
		} else {
			isSeleted = false;
			myChoosedImage.setImageResource(R.drawable.icon_checkbox_unselect);
		}
		
		// The listener runs after the state and icon change, so it receives the new value.
		if(mListener != null){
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
		// Decides only whether touches reaching this layout itself are consumed; the frame's own
		// click handling is not affected.
		return touchAble;
	}
}
