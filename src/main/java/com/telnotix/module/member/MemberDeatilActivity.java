/*
 * Shows one member's details, loaded from the server for the user_id passed in the launching
 * intent. onCreate binds the views, registers this activity as a UserApi listener and requests the
 * member's info. The response arrives in onResult, which fills the text views from
 * userApi.userInfo on success or reports the error description. The charge button opens
 * MemberPayActivity with the same user_id and request code 101. When that screen returns
 * RESULT_OK, the info is reloaded and RESULT_OK is passed on to this activity's own caller.
 */
package com.telnotix.module.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.UserApi;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

public class MemberDeatilActivity extends BaseActivity implements ApiCallback {

	private String userId;
	private UserApi userApi;

	@BindView(R.id.topview_member_list)
	TelnoTixTopView topviewMemberList;
	@BindView(R.id.tv_member_top_level)
	TextView tvMemberTopLevel;
	@BindView(R.id.tv_member_top_name)
	TextView tvMemberTopName;
	@BindView(R.id.tv_member_top_moblie)
	TextView tvMemberTopMoblie;
	@BindView(R.id.tv_member_name)
	TextView tvMemberName;
	@BindView(R.id.tv_member_level)
	TextView tvMemberLevel;
	@BindView(R.id.tv_member_phone)
	TextView tvMemberPhone;
	@BindView(R.id.tv_member_money)
	TextView tvMemberMoney;
	@BindView(R.id.tv_member_points)
	TextView tvMemberPoints;
	@BindView(R.id.tv_member_reg_time)
	TextView tvMemberRegTime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_member_detail);
		// Must follow setContentView, because binding looks up the views in the layout that was
		// just inflated.
		ButterKnife.bind(this);

		PushAgent.getInstance(this).onAppStart();
		userApi= new UserApi(this);
		// Registered before the first loadUserInfo call so its response reaches onResult.
		userApi.addListener(this);
		// userId has to be read before the load request below, which uses it.
		getIntentData();
		initView();
		userApi.loadUserInfo(userId);

	}

	@Override
	public void setImages(ImageView left, ImageView right) {

	}

	private void getIntentData() {
		userId = getIntent().getStringExtra("user_id");
	}


	private void fillMemberInfo(){
		// The top header and the detail rows show the same phone, name and rank values.
		tvMemberPhone.setText(userApi.userInfo.getMobilePhone());
		tvMemberTopMoblie.setText(userApi.userInfo.getMobilePhone());
		tvMemberName.setText(userApi.userInfo.getName());
		tvMemberTopName.setText(userApi.userInfo.getName());
		tvMemberLevel.setText(userApi.userInfo.getRankName());
		tvMemberTopLevel.setText(userApi.userInfo.getRankName());
		tvMemberMoney.setText(userApi.userInfo.getFormatedUserMoney());
		// String.valueOf gives setText text rather than a number, since setText(int) treats its
		// argument as a string resource id.
		tvMemberPoints.setText(String.valueOf(userApi.userInfo.getUserPoints()));
		tvMemberRegTime.setText(userApi.userInfo.getRegTime());
	}

	@Override
	public void initView() {
		topviewMemberList.setTitleText("会员详情");
		topviewMemberList.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the charge screen counts; a cancelled or other result
		// leaves the shown data unchanged.
		if (resultCode == RESULT_OK && requestCode == 101) {
			userApi.loadUserInfo(userId);
			setResult(RESULT_OK);
		}

	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
    	switch (path) {
			case "admin/user/info":
				// A succeed value of 1 means success; any other value shows errorDesc through
				// onError.
				if (status.getSucceed() == 1) {
					fillMemberInfo();
				} else {
					onError(status.getErrorDesc());
				}
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.tv_charge)
	public void onClick() {
		Intent intent = new Intent(MemberDeatilActivity.this, MemberPayActivity.class);
		intent.putExtra("user_id", userId);
		startActivityForResult(intent, 101);

	}
}
