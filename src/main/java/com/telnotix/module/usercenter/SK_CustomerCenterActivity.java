/*
 * Shows the signed-in administrator's profile and lets them change the avatar, nickname, phone,
 * mail, password, gesture lock and fingerprint lock, or sign out. AdminUserManager reports each
 * API call back through onResult, keyed by path, and the "admin/user/userinfo" result fills the
 * profile text views. The avatar path runs from the picker dialog to the camera (request 2) or
 * album (request 1), then to cropImage (request 3), then to saveAvatarFile and updateUser. The
 * "admin/user/update" result then refetches the user info. Other sub-screens report back through
 * onActivityResult, and onResume rereads the lock flags from the stored item each time the screen
 * returns.
 */
package com.telnotix.module.usercenter;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.api.AdminUserManager;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.CustomProgressDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.EditPictureDialog;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.module.lock.SK_FingerPrintSettingActivity;
import com.telnotix.module.lock.SK_LockFStartActivity;
import com.telnotix.module.lock.SK_LockStartActivity;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PathUtil;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人中心
 */
public class SK_CustomerCenterActivity extends PermissionActivity implements OnClickListener, ApiCallback {

	private TelnoTixTopView topView;

	private LinearLayout fingerprintLockLayout;
	private LinearLayout lockLayout;
	private TextView stateText;
	private TextView fingerprintStateText;
	private Button exitButton;
	/**
	 * Created only when a crop result arrives, and dismissed by the "admin/user/update" result in
	 * onResult.
	 */
	CustomProgressDialog loadingDialog;

	private TextView groupText;

	/**
	 * A new picker dialog is built on each tap of the avatar row, and each permission callback
	 * dismisses it after launching its intent.
	 */
	private EditPictureDialog avatarPickDialog;
	private LinearLayout avatarLayout;
	private CircleImage avatarImage;

	private TextView nameText;
	private TextView nicknameText;
	private TextView mailText;
	private TextView lastLoginText;
	private TextView bindPhoneText;
	private TextView bindMailText;
	private TextView changePasswordText;

	private LinearLayout nameLayout;
	private LinearLayout nicknameLayout;
	private LinearLayout bindPhoneLayout;
	private LinearLayout bindMailLayout;
	private LinearLayout changePasswordLayout;

	private Bitmap avatarBitmap;
	/**
	 * Set by cropImage to the file the crop activity writes, and read back when request code 3
	 * returns.
	 */
	private Uri tempImageUri;

	private CashdeskDialog exitDialog;
	private AdminUserManager userManager;
	/**
	 * Starts true, so until onResume finds a stored item, the gesture-lock row opens the
	 * first-time setup screen.
	 */
	private Boolean lockNotSet = true;

	private StreetDao apiConfig;
	private ArrayList<STREETITEM> apiItemList = new ArrayList<>();
	/**
	 * Looked up from StreetDao by the "appApi" preference; onResume reads its lock and fingerprint
	 * flags.
	 */
	private STREETITEM apiItem;
	private boolean pendingFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_act_customer_center);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}

		// Must exist before the lookup in this method and the one in onResume.
		apiConfig = new StreetDao(this);

		if (userManager == null) {
			// The listener is registered before fetchUserInfo is called, so the userinfo result
			// reaches onResult.
			userManager = new AdminUserManager(this);
			userManager.addListener(this);
		}

		apiItem = apiConfig.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));

		// Views must be bound before fetchUserInfo, because the userinfo result writes into them;
		// onResume also relies on stateText being set here.
		initView();

		userManager.fetchUserInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume, because the lock and fingerprint screens started from this
		// activity can change the stored flags.
		apiItem = apiConfig.getStreetByApi(PreferenceUtils.getString(this, "appApi", "api"));
		if (apiItem != null) {
			// An item that has never been set shows the default text; otherwise the text follows
			// isOpen. A null item leaves both texts and lockNotSet unchanged.
			lockNotSet = !apiItem.isSet();
			if (lockNotSet) {
				stateText.setText(resources.getString(R.string.sk_state_default));
			} else {
				if (apiItem.isOpen()) {
					stateText.setText(resources.getString(R.string.sk_state_on));
				} else {
					stateText.setText(resources.getString(R.string.sk_state_off));
				}
			}
			// The fingerprint text depends only on isFingerPrintOpen and ignores isSet.
			if (apiItem.isFingerPrintOpen()) {
				fingerprintStateText.setText(resources.getString(R.string.sk_state_on));
			} else {
				fingerprintStateText.setText(resources.getString(R.string.sk_state_off));
			}

		}

	}

	@Override
	public void initView() {

		topView = (TelnoTixTopView) findViewById(R.id.topview_usercenter);
		fingerprintStateText = (TextView) findViewById(R.id.tv_fingerprint_state);

		nameText = (TextView) findViewById(R.id.tv_center_name);
		nicknameText = (TextView) findViewById(R.id.tv_center_nickname);
		groupText = (TextView) findViewById(R.id.tv_center_group);
		mailText = (TextView) findViewById(R.id.tv_center_mail);
		lastLoginText = (TextView) findViewById(R.id.tv_center_last_login);
		bindPhoneText = (TextView) findViewById(R.id.tv_center_bind_phone);
		bindMailText = (TextView) findViewById(R.id.tv_center_bind_mail);
		changePasswordText = (TextView) findViewById(R.id.tv_center_change_password);
		nameLayout = (LinearLayout) findViewById(R.id.ll_center_name);

		nicknameLayout = (LinearLayout) findViewById(R.id.ll_center_nickname);
		nicknameLayout.setOnClickListener(this);
		bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_center_bind_phone);
		bindPhoneLayout.setOnClickListener(this);

		bindMailLayout = (LinearLayout) findViewById(R.id.ll_center_bind_mail);
		bindMailLayout.setOnClickListener(this);

		changePasswordLayout = (LinearLayout) findViewById(R.id.ll_center_change_password);
		changePasswordLayout.setOnClickListener(this);

		avatarLayout = (LinearLayout) findViewById(R.id.customercenter_layout_img);
		avatarLayout.setOnClickListener(this);

		avatarImage = (CircleImage) findViewById(R.id.customercenter_img);

		stateText = (TextView) findViewById(R.id.tv_state);
		fingerprintLockLayout = (LinearLayout) findViewById(R.id.set_fingerprint_lock);
		fingerprintLockLayout.setOnClickListener(this);
		lockLayout = (LinearLayout) findViewById(R.id.set_lock);
		lockLayout.setOnClickListener(this);

		topView.setTitleText(R.string.sk_custom_center);
		// The back arrow only finishes, so no result is set for the caller.
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		exitButton = (Button) findViewById(R.id.exit_login);
		exitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 头像上传
			case R.id.customercenter_layout_img:

				avatarPickDialog = new EditPictureDialog(this);
				avatarPickDialog.takePhotoText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						//需要相机及存储权限
						requestPermissions("获取摄像及本地图片存储权限", new PermissionCallback() {
							@Override
							public void onPermissionGranted() {
								// The camera writes the full image to <uid>.jpg at the root of
								// external storage; request code 2 rebuilds the same path to crop
								// it.
								Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PreferenceUtils.getString(SK_CustomerCenterActivity.this, "userInfo", "uid") + ".jpg")));
								startActivityForResult(camera, 2);
								avatarPickDialog.dismiss();
							}

							@Override
							public void onPermissionDenied() {

							}
						}, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
				});
				avatarPickDialog.fromPhotosText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						//需要存储权限
						requestPermissions("获取本地图片存储权限", new PermissionCallback() {
							@Override
							public void onPermissionGranted() {
								// The album returns the chosen image's Uri in the result Intent,
								// which request code 1 passes to cropImage.
								Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(album, 1);
								avatarPickDialog.dismiss();
							}

							@Override
							public void onPermissionDenied() {

							}
						}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
				});

				avatarPickDialog.show();

				break;
			// 退出登录
			case R.id.exit_login:

				Resources resources = getBaseContext().getResources();
				String title = resources.getString(R.string.main_exit);
				String content = resources.getString(R.string.main_exit_content);

				// 自定义对话框
				exitDialog = new CashdeskDialog(this, title, content);
				// The dialog is shown before its buttons get listeners; both are set in this same
				// click, before the user can tap.
				exitDialog.show();

				// noPayLayout only cancels. payLayout confirms and calls signOut, whose outcome
				// arrives in onResult under "admin/user/signout".
				exitDialog.noPayLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
					}
				});

				exitDialog.payLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						exitDialog.dismiss();
						userManager.signOut();
					}
				});

				break;

			// 修改昵称
			case R.id.ll_center_nickname:
				Intent intentNickname = new Intent(this, SK_ChangeUsernameActivity.class);
				// The current nickname is passed in, and request code 1001 copies the edited name
				// back into nicknameText.
				intentNickname.putExtra("user_name", nicknameText.getText().toString());
				startActivityForResult(intentNickname, 1001);
				break;

			// 绑定手机号
			case R.id.ll_center_bind_phone:
				// The choice rests on the placeholder text that onResult writes when the mobile
				// number is empty. Any other shown text opens the screen that shows the existing
				// number.
				if (bindPhoneText.getText().toString().equals("未绑定")) {
					// 未绑定过
					Intent intent = new Intent(this, SK_BindingPhoneActivity.class);
					intent.putExtra("type", "staff_modify_mobile");
					startActivityForResult(intent, 110);
				} else {
					// 绑定过
					Intent intent = new Intent(this, SK_ShowPhoneActivity.class);
					intent.putExtra("type", "staff_modify_mobile");
					// Either branch uses request code 110, which refetches the user info on
					// return.
					intent.putExtra("phone", userManager.adminInfo.getMobile());
					startActivityForResult(intent, 110);
				}
				break;
			// 绑定邮箱
			case R.id.ll_center_bind_mail:
				// Same pattern as the phone row; only the "type" extra differs.
				if (bindMailText.getText().toString().equals("未绑定")) {
					// 未绑定过
					Intent intent = new Intent(this, SK_BindingPhoneActivity.class);
					intent.putExtra("type", "staff_modify_mail");
					startActivityForResult(intent, 110);
				} else {
					// 绑定过
					Intent intent = new Intent(this, SK_ShowPhoneActivity.class);
					intent.putExtra("type", "staff_modify_mail");
					// The existing mail address is sent under the "phone" key, the same key the
					// phone row uses.
					intent.putExtra("phone", userManager.adminInfo.getEmail());
					startActivityForResult(intent, 110);
				}
				break;
			// 修改密码
			case R.id.ll_center_change_password:
				startActivity(new Intent(this, SK_ChangePasswordActivity.class));
				break;
			// 设置指纹锁
			case R.id.set_fingerprint_lock:
				startActivity(new Intent(this, SK_FingerPrintSettingActivity.class));
				break;

			// 设置手势锁
			case R.id.set_lock:
				// lockNotSet comes from onResume, so an item with no saved lock opens first-time
				// setup instead of the regular lock screen.
				if (lockNotSet) {
					// 第一次设置
					startActivity(new Intent(this, SK_LockFStartActivity.class));
				} else {
					startActivity(new Intent(this, SK_LockStartActivity.class));
				}
				break;

		}
	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {
		switch (path) {
			case "admin/user/signout": //登出（退出登录状态）
				if (status.getSucceed() == 1) {
					if (status.getSucceed() == 1) {
						Intent intent = new Intent(this, LoginWithCodeActivity.class);
						// CLEAR_TOP, together with finish and the "exit" event posted on EventBus,
						// lets other screens that subscribe close themselves after sign-out.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						EventBus.getDefault().post(new ListItem("exit"));
					} else {
						TelnoTixToast toast = new TelnoTixToast(this, resources.getString(R.string.sk_center_signout_toast));
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// A sign-out that does not succeed keeps the user on this screen and only
					// shows a centered toast.
					TelnoTixToast toast = new TelnoTixToast(this, resources.getString(R.string.sk_center_signout_toast));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;

			case "admin/user/userinfo": //管理员个人信息
				if (status.getSucceed() == 1) {
					// Every field here is read from userManager.adminInfo, which the manager fills
					// before reporting this path.
					ImageHelper.getInstance().displayImageWithType(avatarImage, userManager.adminInfo.getAvator_img(), 9003);
					nameText.setText(userManager.adminInfo.getUsername());
					nicknameText.setText(userManager.adminInfo.getNickname());
					mailText.setText(userManager.adminInfo.getEmail());
					lastLoginText.setText(userManager.adminInfo.getLast_login());
					groupText.setText(userManager.adminInfo.getRole_name());

					// An empty or null mobile number shows the placeholder that the bind-phone
					// click handler compares against.
					if (TextUtils.isEmpty(userManager.adminInfo.getMobile())) {
						bindPhoneText.setText("未绑定");
					} else {
						bindPhoneText.setText(userManager.adminInfo.getMobile());
					}
					// The mail row follows the same placeholder rule as the phone row.
					if (TextUtils.isEmpty(userManager.adminInfo.getEmail())) {
						bindMailText.setText("未绑定");
					} else {
						bindMailText.setText(userManager.adminInfo.getEmail());
					}
				}
				break;

			case "admin/user/update": //更新管理员信息
				// This path is reached only from saveAvatarFile's updateUser call, which runs
				// after loadingDialog has been created in request code 3.
				loadingDialog.dismiss();
				if (status.getSucceed() == 1) {
					// Refetching redraws the new avatar through the userinfo path, and RESULT_OK
					// tells the caller that the profile changed.
					userManager.fetchUserInfo();
					this.setResult(RESULT_OK);
				} else {
					// On failure the server's error description is shown as a centered toast.
					TelnoTixToast toast = new TelnoTixToast(this, status.getErrorDesc());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are 1 for album, 2 for camera, 3 for crop, 110 for the phone/mail screens
		// and 1001 for the nickname.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// A cancelled pick or a missing Intent skips cropping.
						cropImage(data.getData());
					}
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					// Rebuilds the camera's output path, because the camera was given an explicit
					// output file and its result Intent is not read here.
					cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + PreferenceUtils.getString(SK_CustomerCenterActivity.this, "userInfo", "uid") + ".jpg")));
				}
				break;

			case 3:
				Logger.info("我被执行1");
				if (resultCode == RESULT_OK) {
					Logger.info("我被执行2");
					if (data != null) {
						Logger.info("我被执行3");
						// The dialog is cancelable, so the user can dismiss it before the update
						// result arrives.
						loadingDialog = CustomProgressDialog.create(this);
						loadingDialog.setCancelable(true);
						loadingDialog.show();
						// Reads the crop output from tempImageUri rather than from data. PathUtil
						// turns that Uri into the file path that saveAvatarFile decodes and
						// uploads.
						saveAvatarFile(PathUtil.getPath(this, tempImageUri));
					}
				}
				break;

			case 110:
				// Runs whatever the result code is, so backing out of the phone or mail screen
				// still refetches. The two texts take adminInfo's values as they stand at this
				// moment.
				userManager.fetchUserInfo();
				bindPhoneText.setText(userManager.adminInfo.getMobile());
				bindMailText.setText(userManager.adminInfo.getEmail());
				break;

			case 1001:
				if (RESULT_OK == resultCode && data != null) {
					// Only a RESULT_OK return that carries data updates the nickname; cancelling
					// leaves the old text.
					nicknameText.setText(data.getStringExtra("user_name"));
				}
				break;

		}
		// super runs after every case, including request codes this switch ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropImage(Uri uri) {
		// Asks any activity that handles the crop action; the result returns with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values give a square crop, scaled to 300 x 300.
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// The same temp file is overwritten by each crop, and cropImage must run before request
		// code 3 returns so that tempImageUri is set.
		tempImageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/sk_avater_temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	/**
	 * 按比例缩小解码头像图片，并提交头像更新
	 */
	private void saveAvatarFile(String paths) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode fills only outWidth and outHeight and allocates no pixels. An
		// unreadable file leaves them at -1, so both ratios become 0 and no sample size is set.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths, opts);

		// These are floating-point divisions, rounded up by Math.ceil. A 1300 x 700 image gives
		// wRatio 3 and hRatio 2, and a side of 1 to 600 gives 1.
		int wRatio = (int) Math.ceil(opts.outWidth / 600.0);
		int hRatio = (int) Math.ceil(opts.outHeight / 600.0);
		// Only a ratio above 1 sets inSampleSize, and the larger ratio wins. 1300 x 700 sets
		// inSampleSize 3. BitmapFactory rounds other values down to a power of two.
		if (wRatio > 1 || hRatio > 1) {
			if (wRatio >= hRatio) {
				opts.inSampleSize = wRatio;
			} else {
				opts.inSampleSize = hRatio;
			}
		}
		// The second decode reads the pixels using the sample size chosen above.
		opts.inJustDecodeBounds = false;
		avatarBitmap = BitmapFactory.decodeFile(paths, opts);
		// The upload sends the file path, not the decoded bitmap. The "admin/user/update" result
		// dismisses loadingDialog, so that dialog must exist before this call.
		userManager.updateUser("avatar_img", paths);
	}

	@Override
	public void setImages(ImageView back, ImageView focus) {

	}

}
