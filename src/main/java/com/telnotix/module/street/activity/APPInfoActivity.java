/*
 * Shows an about screen with the app's version. onCreate inflates the layout and calls initView.
 * initView first sets up the top bar through onClose, with an "about" plus app-name title and a
 * back arrow that finishes the activity. It then reads this package's own version name and code
 * from PackageManager and writes them into the version text view.
 */
package com.telnotix.module.street.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;

public class APPInfoActivity extends BaseActivity {

	private TextView versionText;
	private TelnoTixTopView topView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appinfo);
		
		initView();
		
	};
	
	@Override
	public void initView() {
		// onClose looks up the top view in the inflated layout, so it must run after
		// setContentView in onCreate.
		onClose();

		versionText = (TextView) findViewById(R.id.tv_version);
		
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			// Flags of 0 ask for the basic PackageInfo only, which already carries versionName and
			// versionCode.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;
		String versionCode = packInfo.versionCode + "";

		// Version name 2.1 with code 21 shows the app name directly followed by 2.1, then a line
		// break and 21.
		versionText.setText(resources.getText(R.string.app_name).toString() + version + "\n" + versionCode);
	}

	@Override
	public void setImages(ImageView backImage, ImageView actionImage) {
		
	}
	public void onClose() {
		topView = (TelnoTixTopView) findViewById(R.id.appinfo_topview);
		String title = resources.getText(R.string.about).toString() + resources.getText(R.string.app_name).toString();
		topView.setTitleText(title);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
