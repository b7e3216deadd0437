/*
 * Supplies an in-app soft keyboard bound to one EditText. The constructor loads a letter keyboard
 * and a number keyboard, inflates the keyboard layout and attaches a listener that edits text at
 * the cursor, handles delete, cursor moves, case and layout switching, and on the done key asks an
 * InputValidator whether to hide. The caller must add getView to its own hierarchy; show and hide
 * only toggle the inner KeyboardView.
 */
package com.telnotix.component.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.telnotix.callback.InputValidator;
import com.telnotix.cashier.R;

import java.util.List;

/**
 * 此类单独抽出为一个帮助类,可以很方便的在Activity上移植,使用的时候只需要new一个此类的对象,传递进去
 * Activity与传递进去的EditText对象即可
 */
public class KeyboardHelper {

	/**
	 * Index 0 is the letter layout from qwert and index 1 the number_key layout; case toggling and
	 * the done-label setters change these Keyboard objects in place.
	 */
	private Keyboard[] keyboards;
	private KeyboardView keyboardView;
	private EditText editText;
	private Context context;
	private Activity activity;
	public boolean symbolMode = false; // 是否为数字、符号键盘
	public boolean uppercase = false; // 是否为字母大写模式
	private View rootView;
	InputValidator listener;

	public KeyboardHelper(Activity act, Context cont, EditText edit, boolean isSymbol) {
		activity = act;
		context = cont;
		editText = edit;
		symbolMode = isSymbol;
		keyboards = new Keyboard[] { new Keyboard(context, R.xml.qwert),
				new Keyboard(context, R.xml.number_key) };
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_keyboard_1, null);
		keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);
		if (symbolMode) {
			keyboardView.setKeyboard(keyboards[1]);
		} else {
			keyboardView.setKeyboard(keyboards[0]);
		}
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyboardActionListener(actionListener);
		// Returning false leaves hardware key events to the view's default handling.
		keyboardView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
	}

	public View getView() {
		return rootView;
	}

	/**
	 * 键盘事件监听
	 */
	private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = editText.getText();
			int start = editText.getSelectionStart();

			// 回车
			if (primaryCode == -3) {
				// With no validator, the previous value of hideAfterDone is kept, so it starts as
				// true and stays at whatever the last validation returned.
				if (listener != null) {
					hideAfterDone = listener.validate(editText); // 通知验证接口
				}
				if (hideAfterDone) {
					// 延时后隐藏键盘
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							hide();
						}
					}, 200);
				}
			}
			// Delete键
			else if (primaryCode == -5) {
				if (editable != null && editable.length() > 0) {
					// Removes the one character before the cursor; for example, text abc with the
					// cursor at 3 becomes ab, and nothing happens at position 0.
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			}
			// 大小写切换
			else if (primaryCode == -1) {
				// Setting the letter keyboard again makes the view redraw the relabelled keys, and
				// it also brings up the letter layout when shift is pressed from the number
				// layout.
				toggleCase();
				keyboardView.setKeyboard(keyboards[0]);
			}
			// 字母、符号键盘切换
			else if (primaryCode == -2) {
				if (symbolMode) {
					symbolMode = false;
					keyboardView.setKeyboard(keyboards[0]);
				} else {
					symbolMode = true;
					keyboardView.setKeyboard(keyboards[1]);
				}
			} 
			
			// Left arrow
			else if (primaryCode == 57419) {
			    if (start > 0) {
			        editText.setSelection(start - 1);
			    }
			} 
			// Right arrow
			else if (primaryCode == 57421) { 
			    if (start < editText.length()) {
			        editText.setSelection(start + 1);
			    }
			} 
			
			else {
				// Any other code is taken as a UTF-16 character and inserted at the cursor, so key
				// codes in the layouts must be character values.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}
	};

	Handler handler = new Handler();
	boolean hideAfterDone = true; // 回车之后是否将软键盘隐藏

	/**
	 * 大小写切换
	 */
	private void toggleCase() {
		// Adding or subtracting 32 moves between ASCII lower and upper case, so a (97) becomes A
		// (65); both the label and the first code change so the typed character matches the label.
		List<Keyboard.Key> keylist = keyboards[0].getKeys();
		if (uppercase) {
			uppercase = false;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {
			uppercase = true;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	/**
	 * 显示自定义的软键盘
	 */
	public void show() {
		int visiable = keyboardView.getVisibility();
		if (visiable == View.GONE || visiable == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 关闭自定义的软键盘
	 */
	public void hide() {
		int visiable = keyboardView.getVisibility();
		if (visiable == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否为字母
	 */
	private boolean isLetter(String s) {
		String temp = "abcdefghijklmnopqrstuvwxyz";
		temp = temp.toLowerCase();
		// A single letter of either case is found in the alphabet string; for example, Q
		// lowercases to q at index 16, so it counts as a letter.
		int i = temp.indexOf(s.toLowerCase());
		if (i > -1)
			return true;
		else
			return false;
	}

	/**
	 * 设置验证接口回调的监听者
	 */
	public void setListener(InputValidator listener) {
		this.listener = listener;
	}

	/**
	 * 判断软键盘是否正在显示状态
	 */
	public boolean isShowing() {
		return keyboardView.getVisibility() == View.VISIBLE ? true : false;
	}

	/**
	 * 设置键盘预览
	 */
	public void setPreviewEnabled(boolean b) {
		keyboardView.setPreviewEnabled(b);
	}

	/**
	 * 设置软键盘键盘的"完成"文字，当按下时实现验证
	 */
	public void setEnterLabel(String str, InputValidator inputValidator) {
		this.listener = inputValidator;
		// Every key of both keyboards whose first code is -3 is relabelled, so the done key shows
		// the same text in either layout.
		for (int i = 0; i < keyboards.length; i++) {
			for (int j = 0; j < keyboards[i].getKeys().size(); j++) {
				Keyboard.Key enterkey = keyboards[i].getKeys().get(j);
				// The enter key is the one whose code is -3 (done).
				if (enterkey.codes[0] == -3) {
					enterkey.label = str;
				}
			}
		}
	}

	/**
	 * 设置键盘完成按钮的描述
	 */
	public void setEnterLabel(String str) {
		// Relabels the same way as the two-argument form but leaves the current validator
		// unchanged.
		for (int i = 0; i < keyboards.length; i++) {
			for (int j = 0; j < keyboards[i].getKeys().size(); j++) {
				Keyboard.Key enterkey = keyboards[i].getKeys().get(j);
				if (enterkey.codes[0] == -3) {
					enterkey.label = str;
				}
			}
		}
	}
}
