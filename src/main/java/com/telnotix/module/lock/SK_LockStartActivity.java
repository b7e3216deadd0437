/*
 * Shows and edits the gesture-lock settings held in the StreetDao record for the current "appApi"
 * preference value. Two check boxes mirror that record's open and protect flags, and each change
 * is passed back at once to refreshStoreFields. The open switch also swaps the status text and
 * shows or hides the bottom area. The record is loaded in initView during onCreate and loaded
 * again in every onResume, and the listeners read the streetItem field when they fire, so they
 * always act on the latest loaded record. Tapping the reset row opens SK_SetLockActivity so a new
 * pattern can be drawn.
 */
package com.telnotix.module.lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.PreferenceUtils;

/**
 *手势锁设置入口
 */
public class SK_LockStartActivity extends BaseActivity {
	
	private TelnoTixTopView topView;
	private CheckBox lockCheckBox;
	private CheckBox destroyCheckBox;
	private TextView statusText;
	private LinearLayout bottomArea;
	private LinearLayout resetArea;
	
	/**
	 * Current settings record; onResume replaces it, and the listeners change and store whichever
	 * object this field holds at click time.
	 */
	private STREETITEM streetItem;
	private StreetDao dataManager;
	
	private Boolean openFlag;
	private Boolean protectFlag;
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
        
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_lock_setting);
		dataManager = new StreetDao(this);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reload the record, since the reset screen may have saved a new pattern.
		streetItem = dataManager.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));
		// setChecked fires a listener only when the state actually changes. In that case the
		// listener updates the status text and area visibility and stores the record again, since
		// onResume itself sets neither.
		openFlag = streetItem.isOpen();
		protectFlag = streetItem.isProtect();
		lockCheckBox.setChecked(openFlag);
		destroyCheckBox.setChecked(protectFlag);
	}
	
	@Override
	public void setImages(ImageView leftImg, ImageView rightImg) {
	}
	
	@Override
	public void initView() {	
		topView = (TelnoTixTopView) findViewById(R.id.topview_lock);
		statusText = (TextView) findViewById(R.id.tv_lock);
		bottomArea = (LinearLayout) findViewById(R.id.bottom_area);
		resetArea = (LinearLayout) findViewById(R.id.reset);
		
		topView.setTitleText(R.string.sk_setting_gestruelock);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//手势锁开关
		lockCheckBox = (CheckBox) findViewById(R.id.cb_lock);
		destroyCheckBox = (CheckBox) findViewById(R.id.cb_destroy);
		
		streetItem = dataManager.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));
		openFlag = streetItem.isOpen();
		
		// The boxes are set before their listeners are attached, so this starting state is not
		// written back to the store.
		if (openFlag) {
			lockCheckBox.setChecked(true);
			statusText.setText(resources.getString(R.string.sk_set_to_off));
			bottomArea.setVisibility(View.VISIBLE);
		}else{
			lockCheckBox.setChecked(false);
			statusText.setText(resources.getString(R.string.sk_set_to_on));
			bottomArea.setVisibility(View.INVISIBLE);
		}
		lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					streetItem.setOpen(true);
					statusText.setText(resources.getString(R.string.sk_set_to_off));
					bottomArea.setVisibility(View.VISIBLE);
				} else {
					streetItem.setOpen(false);
					statusText.setText(resources.getString(R.string.sk_set_to_on));
					bottomArea.setVisibility(View.INVISIBLE);
				}
				//存储状态
				dataManager.refreshStoreFields(streetItem);
			}
		});
		
		//销毁锁
		protectFlag = streetItem.isProtect();
		if (protectFlag) {
			destroyCheckBox.setChecked(true);
		} else {
			destroyCheckBox.setChecked(false);
		}
		destroyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					streetItem.setProtect(true);
				} else {                                                   
					streetItem.setProtect(false);
				}
				//存储状态
				dataManager.refreshStoreFields(streetItem);
			}
		});
                
		// The reset screen saves its pattern itself; this screen picks up the change through the
		// reload in onResume, not through an activity result.
		resetArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SK_LockStartActivity.this, SK_SetLockActivity.class);
				startActivity(intent);		
			}
		});
	}
        
       
}
