/*
 * Runs a two-step gesture-pattern setup: the user draws a pattern, then draws it again to confirm
 * it. LockPatternView calls onPatternDetected after each finished draw, and confirmStage decides
 * whether that draw is stored as firstPattern or compared with it. A rejected draw shows the wrong
 * state and locks input; after an 800 ms pause the handler clears the view, and after a mismatch
 * it also restarts from the first step. A match builds a new STREETITEM with the pattern string,
 * the current "appApi" value, and set and open both true. It stores that item through
 * refreshStoreFields, posts a GESTURE_SET_SUCCEED event on EventBus and closes the screen.
 */
package com.telnotix.module.lock;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.lock.view.LockPatternView;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *手势锁设置手势密码
 */
public class SK_SetLockActivity extends BaseActivity implements LockPatternView.PatternListener{
	private TelnoTixTopView topView;
	private LockPatternView lockPatternView;
	private TextView tipsText;
	/**
	 * False while waiting for the first draw, true while waiting for the confirming draw.
	 */
	private Boolean confirmStage;
	private Boolean resetPending;
	private List<LockPatternView.PatternCell> firstPattern;
	private StreetDao dataManager;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_set_lock);
		dataManager = new StreetDao(this);
		initView();	
	}
	
	@Override
	public void setImages(ImageView leftImg, ImageView rightImg) {
		
	}

	@Override
	public void initView() {
		topView = (TelnoTixTopView) findViewById(R.id.topview_lock);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		confirmStage = false;
		resetPending = false;
		
		tipsText.setText(resources.getText(R.string.sk_set_your_lock));
		topView.setTitleText(R.string.sk_gestruelock);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
		
	}

	@Override
	public void onPatternCleared() {
		
	}
	
	@Override
	public void onPatternStart() {
		
	}

	@Override
	public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
		
		// The length is checked before the stage, so a draw of one or two cells is rejected in
		// either step and confirmStage stays as it was. For example, a 2-cell draw during
		// confirmation shows the wrong state, and message 1 then only clears the view and
		// re-enables input.
		if (pattern.size() < 3) {
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			lockPatternView.disableInput();
			//图案太短
			tipsText.setText(resources.getText(R.string.sk_set_lock_tooshort));
			sendDelayedMessage(1);
		} else if (confirmStage) {		
			// List.equals compares the cells in order, so the same cells drawn in a different
			// sequence count as a mismatch.
			if (firstPattern.equals(pattern)) {
				//设置图案成功
				tipsText.setText(resources.getText(R.string.sk_set_lock_success));
				STREETITEM streetItem = new STREETITEM();
				streetItem.setLock_pattern(LockPatternView.patternToString(firstPattern));
				streetItem.setApi_url(PreferenceUtils.getString(this, "appApi", "api"));
				streetItem.setSet(true);
				streetItem.setOpen(true);
				dataManager.refreshStoreFields(streetItem);
				EventBus.getDefault().post(new ListItem("GESTURE_SET_SUCCEED"));
				finish();
			} else {
				//设置图案失败
				tipsText.setText(resources.getText(R.string.sk_set_lock_fail));
				lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				lockPatternView.disableInput();

				sendDelayedMessage(2);
			}
		} else {
			confirmStage = true;
			if (firstPattern == null || resetPending) {
				// Copied, so the stored first pattern does not depend on the list object the view
				// passes in.
				firstPattern = new ArrayList<LockPatternView.PatternCell>(pattern);
				resetPending = false;
			}
			//请第二次输入手势密码
			tipsText.setText(resources.getText(R.string.sk_confirm_your_lock));
			lockPatternView.clearPattern();
		}
	}
	
	//设置图案延迟信息
	private void sendDelayedMessage(int what) {
		// Sleeps 800 ms off the main thread, then posts to handler. The wrong-pattern display
		// stays visible meanwhile, and the view changes run on the handler's thread.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(800);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				
				Message msg = Message.obtain(handler);
				msg.what = what;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	//延迟处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
				break;
			case 2:
				lockPatternView.clearPattern();
				lockPatternView.enableInput();
				tipsText.setText(resources.getText(R.string.sk_set_your_lock));
				// firstPattern is emptied, not nulled. Without resetPending the next first-step
				// draw would keep this empty list, and no confirming draw of three or more cells
				// could ever equal it.
				firstPattern.clear();
				
				//设置图案步骤需要重头开始
				confirmStage = false;
				resetPending = true;
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
        
        
	
}
