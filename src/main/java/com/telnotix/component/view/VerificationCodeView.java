/*
 * Lays a transparent EditText over a row of equal-width text boxes. The EditText takes the
 * keyboard input, and after each change showCode copies its characters one per box and marks the
 * box that takes the next one. A length filter caps the text at the box count, and the finish
 * listener is called whenever the text reaches that length.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框
 * A row of boxes, one per character of the code, over an invisible input field. The number of
 * boxes is android:maxLength (6 if absent) and the keyboard follows android:inputType (digits if
 * absent). Once every box is filled the listener gets the whole code.
 */
public class VerificationCodeView extends FrameLayout {

	public interface OnCodeFinishListener {
		void onCodeFinish(String code);
	}

	private static final int DEFAULT_LENGTH = 6;
	private static final int COLOR_BOX = Color.parseColor("#cccccc");
	private static final int COLOR_BOX_ACTIVE = Color.parseColor("#037BFF");

	private final int codeLength;
	private final TextView[] boxes;
	private final EditText input;
	private OnCodeFinishListener listener;

	public VerificationCodeView(Context context) {
		this(context, null);
	}

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both values come from the standard android attributes in the layout, each read on its
		// own by readInt.
		codeLength = readInt(context, attrs, android.R.attr.maxLength, DEFAULT_LENGTH);
		int inputType = readInt(context, attrs, android.R.attr.inputType, InputType.TYPE_CLASS_NUMBER);

		float density = getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		boxes = new TextView[codeLength];
		for (int i = 0; i < codeLength; i++) {
			TextView box = new TextView(context);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(Color.parseColor("#333333"));
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			// Width 0 with weight 1 splits the row evenly among the boxes; each is 48dp tall with
			// 4dp on either side.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
			int margin = (int) (4 * density);
			lp.setMargins(margin, 0, margin, 0);
			row.addView(box, lp);
			boxes[i] = box;
		}
		addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Added after the row, so it lies on top: it catches the taps and brings up the keyboard
		// while its own text and cursor stay invisible.
		input = new EditText(context);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setTextColor(Color.TRANSPARENT);
		input.setCursorVisible(false);
		input.setLongClickable(false);
		input.setInputType(inputType);
		// Without this filter, more characters could be typed than there are boxes.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(codeLength) });
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCode(s.toString());
				// Runs on every change that leaves the text full, so the listener fires again
				// after a character is deleted and retyped.
				if (s.length() == codeLength && listener != null) {
					listener.onCodeFinish(s.toString());
				}
			}
		});
		addView(input, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Draws the empty boxes with the first one marked.
		showCode("");
	}

	private static int readInt(Context context, AttributeSet attrs, int attr, int defValue) {
		// Views built in code have no attributes, so the default is used.
		if (attrs == null) {
			return defValue;
		}
		// Only one attribute is requested, so its value sits at index 0; recycle hands the array
		// back once it is read.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attr });
		int value = a.getInt(0, defValue);
		a.recycle();
		return value;
	}

	private void showCode(String code) {
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < boxes.length; i++) {
			// With 6 boxes and code "12", boxes 0 and 1 show 1 and 2 and box 2 gets the marked
			// stroke; with all 6 filled, no index equals the length, so no box is marked.
			boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
			// Each box gets its own white rounded frame on every change, because its stroke colour
			// depends on its position relative to the code length.
			GradientDrawable frame = new GradientDrawable();
			frame.setColor(Color.WHITE);
			frame.setCornerRadius(4 * density);
			// the box that takes the next character is marked
			frame.setStroke((int) Math.max(1, density), i == code.length() ? COLOR_BOX_ACTIVE : COLOR_BOX);
			boxes[i].setBackgroundDrawable(frame);
		}
	}

	public void setOnCodeFinishListener(OnCodeFinishListener listener) {
		this.listener = listener;
	}
}
