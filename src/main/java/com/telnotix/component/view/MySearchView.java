/*
 * A search bar that inflates a layout with a centered prompt, a left icon and an edit field. It
 * switches between prompt mode and input mode through setInputState. Only the two-argument
 * constructor inflates the layout and finds the children, so the other constructors leave those
 * fields null.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnotix.cashier.R;

public class MySearchView extends FrameLayout implements View.OnClickListener {

	boolean isSeleted = false;
	private LinearLayout centerAttentionView;
	private ImageView leftAttentionView;
	private EditText editText;

	public MySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MySearchView(Context context) {
		super(context);
	}

	public MySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_mysearch, this,
				true);
		centerAttentionView = (LinearLayout)findViewById(R.id.search_atention);
		leftAttentionView = (ImageView)findViewById(R.id.search_image);
		editText = (EditText)findViewById(R.id.search_editview);
	}

	/**
	 * Returns null when the view came from a constructor that does not inflate the layout.
	 */
	public EditText getEditText(){
		return editText;
	}
	
	public void setInputState(boolean isShow){
		if (isShow) {
			centerAttentionView.setVisibility(View.GONE);
			leftAttentionView.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);
		} else {
			centerAttentionView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the icon and the field taking their space, while input mode removes
			// the prompt fully with GONE.
			leftAttentionView.setVisibility(View.INVISIBLE);
			editText.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {

	}
}
