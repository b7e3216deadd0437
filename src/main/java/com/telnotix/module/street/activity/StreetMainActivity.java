/*
 * Home screen that hosts TabsFragment and opens shops. onCreate blocks touches on the fragment
 * container and registers with EventBus. It also creates the StreetDao, stores appType/type 1000
 * in preferences and uploads device info. openStreet launches only cityo2o shops, saving their id
 * and API address to preferences and counting the open; other types get a toast. The back key asks
 * for confirmation before finishing. The avatar download and the close request both arrive as
 * ListItem events over EventBus.
 */
package com.telnotix.module.street.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.DeviceApi;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.consts.StreetDao;
import com.telnotix.kevin.titlecheckbox.TitleCheckBox;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.BaseFragmentActivity;
import com.telnotix.module.enter.StartOtherActivity;
import com.telnotix.module.street.fragment.TabsFragment;
import com.telnotix.util.event.ListItem;
import com.telnotix.util.Logger;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StreetMainActivity extends BaseFragmentActivity {
	private TabsFragment tabsFragment;
	public StreetDao streetHelper;
	private DeviceApi apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_street_main);

		// 拦截容器上的所有触摸事件
		findViewById(R.id.fragment_container).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes touches that the container's children did not handle, so
				// they never reach views beneath it.
				return true;
			}
		});

		// Registration is needed for onEvent to receive posts and is paired with unregister in
		// onDestroy.
		EventBus.getDefault().register(this);

		streetHelper = new StreetDao(this);
		tabsFragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs_fragment);

		PreferenceUtils.putInt(this, "appType", "type", 1000);

		apiClient = new DeviceApi(this);
		apiClient.uploadDeviceInfo("", "");

	}

	@Override
	public void initViews() {

	}

	@Override
	public void initTitleImages(ImageView backImage, ImageView actionImage) {

	}

	@Override
	public void initTitleCheckBox(TitleCheckBox titleCheckBox) {

	}

	public void openStreet(STREETITEM item) {
		// 将值传入进去
		if (item.getStore_type().equals("cityo2o")) {
			PreferenceUtils.putString(this, "appType", "id", item.getStreet_id());
			PreferenceUtils.putString(this, "appApi", "api", item.getApi_url());
			// The open count is keyed by the shop's API address.
			streetHelper.increaseOpenTimes(item.getApi_url());

			// 跳转进入主界面
			Intent openIntent = new Intent(this, StartOtherActivity.class);
			openIntent.putExtra("POS_PIC", item.getStore_logo());
			startActivity(openIntent);
			this.overridePendingTransition(R.anim.alpha_in, R.anim.do_nothing);

		} else {
			TelnoTixToast toast = new TelnoTixToast(this, resources.getString(R.string.street_null_type));
			toast.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				String string = getResources().getString(R.string.main_exit);
				String string2 = getResources().getString(R.string.main_exit_app);
				// MODE_TWO shows two buttons: noPayLayout only dismisses, payLayout dismisses and
				// finishes.
				final CashdeskDialog dialog = new CashdeskDialog(this, string, string2);
				dialog.setMode(CashdeskDialog.MODE_TWO);
				dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.payLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						finish();
					}
				});
				dialog.show();
				// Returning true consumes the back key, so only the dialog can close the activity.
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Created while the activity is constructed, so the Handler is bound to the main thread's
	 * looper and handleMessage runs there.
	 */
	private Handler avatarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Logger.info("===下载头像2===");
			// Both the "down_profile_succeed" message and what == 1 are required before listeners
			// are told to refresh.
			if (msg.obj.equals("down_profile_succeed") && msg.what == 1) {
				Logger.info("===下载头像成功===");
				EventBus.getDefault().post(new ListItem("UPDATE_AVATAR"));
			}
		};
	};

	public void downloadAvatar() {
		Logger.info("===downLoadAvatar===");
		if (app.getStreetUser() != null && !TextUtils.isEmpty(app.getStreetUser().getAvatarImg())) {
			ProfilePhotoManager.getInstance().downloadProfile(app.getStreetUser().getAvatarImg(), app.getStreetUser().getId(), avatarHandler);
		} else {
			// With no user or avatar URL, the update event is posted at once so listeners still
			// refresh.
			EventBus.getDefault().post(new ListItem("UPDATE_AVATAR"));
		}
	}

	@Subscribe
	public void onEvent(ListItem event) {
		// The constant is compared first, so a null message is ignored rather than throwing.
		if ("CLOSE_STREETMAIN".equals(event.getMessage())) {
			finish();
		}
	}

}
