/*
 * Scanner screen that returns the decoded text to its caller. onCreate reads the TITLE extra for
 * the title bar, stores the display width in the static screenWidth and makes the back button
 * finish the screen; onResume then hides that button and shows the hint. Each decode puts the raw
 * text under SCAN_NUM with RESULT_OK and finishes. Every finish plays the left slide transition.
 */
package com.telnotix.module.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.cashier.R;
import com.telnotix.util.Logger;
import com.google.zxing.Result;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

public class MyCaptureActivity extends CaptureActivity {

	String title;
	/**
	 * Static, so it holds the width measured in the most recent onCreate and can be read without
	 * an instance.
	 */
	public static int screenWidth;
	private int exitGuard = 0;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Intent intent = this.getIntent();
		title = intent.getStringExtra("TITLE");

		PushAgent.getInstance(this).onAppStart();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		titleBar.setBackgroundResource(R.color.public_top_bar_color);
		this.rightButton.setVisibility(View.GONE);
		titleView.setText(title);
		screenWidth = metrics.widthPixels;

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyCaptureActivity.this.finish();
			}
		});
	}

	@Override
	public void handleDecode(Result result, Bitmap bitmap, float f) {
		super.handleDecode(result, bitmap, f);
		scanFeedback.onScanSuccess();
		String str = result.getText();
		Logger.error("===getresult===" + str);
		String lowerCase = str.toLowerCase();

		returnScanResult(lowerCase, str);

		restartPreviewAfterDelay(3000L);
	}

	@Override
	public void finish() {
		// Overridden so every exit, returnScanResult and the back button included, plays the same
		// left slide transition.
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
			switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				Logger.info("back键 l ");
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				finish();
				break;
			case KeyEvent.KEYCODE_HOME:
				Logger.info("home键 l ");
				// exitGuard is never changed in this class, so HOME and MENU finish the screen
				// just as BACK does.
				if(exitGuard == 0){
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				break;
			case KeyEvent.KEYCODE_MENU:
				Logger.info("menu键 l ");
				if(exitGuard == 0){
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					finish();
				}
				break;
			default:
				break;
			}
		   
		// Returns false for every key, including the keys that have just finished the screen.
		return false;
	}
	
	public void returnScanResult(String lowerText, String text) {
		Intent intent = new Intent();
		intent.putExtra("SCAN_NUM", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		hintView.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only replaces the stored intent; the title set in onCreate is not read again from it.
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
