/*
 * Shows the signed-in street user's name, rank and avatar, and handles three actions: replacing
 * the avatar, opening the password change screen when a mobile number is on file, and signing out
 * after confirmation. Replacing the avatar runs as a chain of activity results: camera (request 2)
 * or gallery (request 1) feeds startCrop, and the crop result (request 3) is downsampled and
 * uploaded by compressAndUpload. The server's answer arrives in onResult, which saves the photo
 * and lets profileHandler refresh the cached avatar. The cropOutputUri and scaledAvatar fields
 * carry state between these steps, so each earlier step must set its field before the later step
 * reads it.
 */
package com.telnotix.module.street.usercenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.account.UserAccountManager;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.EditPictureDialog;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.UserProfile;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PathUtil;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

public class CustomerCenterActivity extends PermissionActivity implements View.OnClickListener, ApiCallback {
    /**
     * Sends the profile update and sign-out requests; replies come back to onResult because
     * onCreate registers this activity as its listener.
     */
    private UserAccountManager userRequest;
    private UserProfile user;

    private String userId;
    private String rankName;
    private String userName;
    private Bitmap avatarBitmap;
    /**
     * Downsampled copy of the cropped photo, set in compressAndUpload and shown and saved only
     * once the upload reports success.
     */
    private Bitmap scaledAvatar = null;
    /**
     * Where the crop screen writes its output; set in startCrop and read back when the crop result
     * (request 3) arrives.
     */
    private Uri cropOutputUri;

    private CashdeskDialog exitDialog;
    private EditPictureDialog photoPickerDialog;

    @BindView(R.id.topview_customer_center)
    TelnoTixTopView topviewCustomerCenter;
    @BindView(R.id.customercenter_img)
    CircleImage customercenterImg;
    @BindView(R.id.customercenter_username)
    TextView customercenterUsername;
    @BindView(R.id.customercenter_level)
    TextView customercenterLevel;

    public TelnoTixToast toast;
    String exitText, ensureExitText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.street_act_customer_center);

        // Binding must come before setupTopView and populateUserInfo, which use the bound view
        // fields.
        ButterKnife.bind(this);
        // ChangePasswordActivity posts "exsit" once the password is changed and the user signed out.
        EventBus.getDefault().register(this);

        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vmPolicyBuilder.detectFileUriExposure();
        }

        // topview
        setupTopView();

        // Name and rank are copied out once here, and populateUserInfo reads these copies.
        user = app.getStreetUser();
        userId = user.getId();
        userName = user.getName();
        rankName = user.getRankName();
        exitText = resources.getString(R.string.exit);
        ensureExitText = resources.getString(R.string.ensure_exit);

        userRequest = new UserAccountManager(this);
        userRequest.addListener(this);

        // Loads the locally cached avatar for this user; profileHandler reloads it after a new
        // photo is saved.
        avatarBitmap = ProfilePhotoManager.getInstance().getProfile(userId);

        populateUserInfo();
    }

    private void setupTopView() {
        topviewCustomerCenter.setTitleText("个人资料");
        topviewCustomerCenter.setLeftType(1);
        topviewCustomerCenter.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null or empty name or rank leaves the layout's existing text in place, while the avatar is
     * loaded from the user's avatar image value on every call.
     */
    void populateUserInfo() {
        if (!TextUtils.isEmpty(userName)) {
            customercenterUsername.setText(userName);
        }

        if (!TextUtils.isEmpty(rankName)) {
            Logger.info("执行了");
            customercenterLevel.setText(rankName);
        }

        ImageHelper.getInstance().displayImage(customercenterImg, user.getAvatarImg());
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so events no longer reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Request codes: 1 is the gallery pick, 2 the camera capture and 3 the crop; 1 and 2 both
        // end in startCrop, so every new avatar passes through cropping.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && imageReturnIntent != null) {
                    // The gallery returns the chosen image's Uri as the result data.
                    startCrop(imageReturnIntent.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera was told to write to this same path when it was launched, so the
                    // two paths must stay identical; this branch reads the file rather than the
                    // result data.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/" + userId + ".jpg");
                    startCrop(Uri.fromFile(temp));
                }
                break;
            case 3:
                Logger.info("我被执行1");
                if (resultCode == RESULT_OK) {
                    Logger.info("我被执行2");
                    if (imageReturnIntent != null) {
                        Logger.info("我被执行3");
                        // The crop output is located through cropOutputUri, which startCrop set
                        // before launching, not through the returned intent.
                        String path = PathUtil.getPath(this, cropOutputUri);
                        compressAndUpload(path);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }


    public void startCrop(Uri uri) {
        // Asks the system crop activity for a square 300x300 JPEG written to a fixed file on
        // external storage, returning under request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // The same file name is reused for every crop, so each new crop overwrites the previous
        // one.
        cropOutputUri = Uri.parse("file:///" + android.os.Environment.getExternalStorageDirectory().getPath()
                + "/cityo2o_avater_temp.jpg");
        intent.putExtra("output", cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * Created on the main thread's looper, so the message that saveProfile sends can update views
     * here. After a successful save it drops the cached photos, reloads and shows this user's
     * avatar, and posts change_profile_photo to EventBus subscribers.
     */
    Handler profileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.equals("save_profile_succeed")) {
                ProfilePhotoManager.getInstance().clearCache();
                avatarBitmap = ProfilePhotoManager.getInstance().getProfile(userId);
                customercenterImg.setImageBitmap(avatarBitmap);
                EventBus.getDefault().post(new ListItem("change_profile_photo"));
            }
        }
    };


    // Downsamples the cropped photo for display, then uploads the file as the avatar.
    private void compressAndUpload(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the width and height and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        int maxLength = 600;

        // Each ratio counts how many 600-pixel lengths a side spans, rounded up. A 1200x900 photo
        // gives ceil(2.0)=2 and ceil(1.5)=2, so inSampleSize is 2; a 1900x600 photo gives 4 and 1,
        // so inSampleSize is 4.
        int ratioWidth = (int) Math.ceil(originalWidth/(float)maxLength);
        int ratioHeight = (int)Math.ceil(originalHeight/(float)maxLength);

        // When both sides are at most 600, both ratios are 1 and the photo is decoded at full
        // size.
        if(ratioWidth > 1 || ratioHeight > 1) {
            if(ratioWidth >= ratioHeight) {
                options.inSampleSize = ratioWidth;
            } else {
                options.inSampleSize = ratioHeight;
            }
        }

        options.inJustDecodeBounds = false;

        scaledAvatar = BitmapFactory.decodeFile(photoPath, options);

        // The upload sends the cropped file at photoPath, not the downsampled bitmap; scaledAvatar
        // waits in its field for the reply in onResult.
        userRequest.updateUserInfo("", "avatar_img", photoPath);
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // The path names the request that replied, and a succeed value of 1 counts as success.
        switch (path) {
            case "user/info":
                if (status.getSucceed() == 1) {
                    populateUserInfo();
                }
                break;
            case "user/update":
                if (status.getSucceed() == 1) {
                    // Shows the downsampled bitmap right away; saveProfile then stores it and
                    // reports back through profileHandler.
                    customercenterImg.setImageBitmap(scaledAvatar);
                    try {
                        ProfilePhotoManager.getInstance().saveProfile(scaledAvatar, userId, profileHandler);
                    } catch (Exception e) {
                        // A failed local save is only logged; the upload already succeeded, so the
                        // result is still set to OK.
                        e.printStackTrace();
                    }
                    setResult(RESULT_OK);
                } else {
                    // A failed upload shows the server's error description centered on screen.
                    toast = new TelnoTixToast(this, status.getErrorDesc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case "user/signout":
                if (status.getSucceed() == 1) {
                    // Marks the result OK for the launching screen and then closes this one.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.setting_exitLogin, R.id.fl_customercenter_img, R.id.change_password})
    public void onClick(View view) {
        // All three ids arrive here through the binder's forwarding listeners.
        switch (view.getId()) {
            case R.id.fl_customercenter_img:
                // A new picker dialog is built on each avatar click; each of its two options first
                // asks for permissions and launches its intent only once they are granted.
                photoPickerDialog = new EditPictureDialog(this);
                photoPickerDialog.takePhotoText.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        requestPermissions("获取摄像及本地图片存储权限", new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // The camera writes the photo to the external storage directory as
                                // the user id plus .jpg, the path that case 2 of onActivityResult
                                // reads back.
                                intent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), userId + ".jpg")));
                                startActivityForResult(intent, 2);
                                photoPickerDialog.dismiss();
                            }

                            // On denial nothing happens and the picker stays open.
                            @Override
                            public void onPermissionDenied() {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                photoPickerDialog.fromPhotosText.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        requestPermissions("获取本地图片存储权限", new PermissionActivity.PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                // The gallery pick needs only the storage permission, and the
                                // picked Uri returns under request code 1.
                                Intent intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 1);
                                photoPickerDialog.dismiss();
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                });
                photoPickerDialog.show();
                break;
            case R.id.setting_exitLogin:
                // The confirm layout dismisses the dialog and sends the sign-out request, whose
                // reply is handled in onResult under user/signout; the other layout only dismisses
                // it.
                exitDialog = new CashdeskDialog(this, exitText, ensureExitText);
                exitDialog.show();
                exitDialog.setMode(CashdeskDialog.MODE_TWO);
                exitDialog.payLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        userRequest.signOut();
                    }
                });
                exitDialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                break;
            case R.id.change_password:
                // Changing the password needs a mobile number, which is passed on to
                // ChangePasswordActivity; without one a centered toast shows the
                // binding_mobile_one string.
                if (!TextUtils.isEmpty(user.getMobilePhone())) {
                    Intent intent = new Intent(CustomerCenterActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("mobile", user.getMobilePhone());
                    startActivity(intent);
                } else {
                    toast = new TelnoTixToast(CustomerCenterActivity.this, resources.getString(R.string.binding_mobile_one));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
        }
    }

    @Subscribe
    public void onEvent(ListItem event) {
        // Any other ListItem message is ignored here, including the change_profile_photo event
        // that profileHandler posts.
        if ("exsit".equals(event.getMessage())) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Left empty, since this screen sets up its views in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setImages(ImageView tempImg, ImageView tempBackgroundImg) {

    }
}
