/*
 * QR scanning screen built on the zxing-portrait CaptureActivity. Codes come from the live camera
 * through handleDecode, or from a gallery picture: pick, crop to a fixed file, then decodeQrCode.
 * Both paths end in handleUrl. There a "street" code whose second parameter holds URL-safe Base64
 * becomes an API address for ShopConfigPresenter.loadConfig, and anything else opens in
 * WebViewActivity. The presenter answers through onResult, which stores the shop in StreetDao and
 * returns it to the caller with RESULT_OK. apiUrl is set in handleUrl and read back in onResult.
 */
package com.telnotix.module.street.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.itguy.zxingportrait.CaptureActivity;
import cn.itguy.zxingportrait.view.ViewfinderView;

import com.telnotix.cashier.R;
import com.telnotix.component.account.ShopConfigPresenter;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.consts.ConfigHelper;
import com.telnotix.consts.StreetDao;
import com.telnotix.model.ApiResult;
import com.telnotix.model.NamedValue;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.model.ActionConfig;
import com.telnotix.util.codec.Base64Util;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.url.UrlParser;
import com.telnotix.util.Logger;
import com.telnotix.util.PathUtil;
import com.telnotix.util.StatusBarUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Hashtable;

public class MyCaptureActivity extends CaptureActivity implements ApiCallback {
	/**
	 * Request codes that let onActivityResult tell the gallery pick apart from the crop step.
	 */
	private static final int REQUEST_PICK_IMAGE = 101;
	private static final int REQUEST_CROP_IMAGE = 102;

	private ConfigHelper scanHelper;
	private ShopConfigPresenter streetPresenter;
	private String apiUrl;
	private StreetDao streetDbHelper;
	/**
	 * Set by cropImage and read by recognizeQrPicture, because the cropped image is read back from
	 * this file rather than from the returned intent.
	 */
	private Uri outputUri;
	private String imagePath;
	private Bitmap bitmap;
	private Camera camera;
	private boolean isFlashOn;
	private String scanType;
	CashdeskDialog dialog;

	/**
	 * Spacer at the top that initStatusBar sizes to the status bar height.
	 */
	@BindView(R.id.ll_bar) LinearLayout llBar;

	protected final int backIconRes = R.drawable.header_back_arrow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_capture);
		// Binding must follow setContentView so the views exist, and must come before
		// initStatusBar, which reads llBar.
		ButterKnife.bind(this);

		initStatusBar();

		streetDbHelper = new StreetDao(this);
		streetPresenter = new ShopConfigPresenter(this);
		// Registers this activity as the ApiCallback so the config response arrives in onResult.
		streetPresenter.addListener(this);
		initManager();
	}

	private void initStatusBar() {
		// With translucent status and navigation flags the content draws under the status bar, so
		// the spacer is given the status bar height to push the content below it; older versions
		// skip all of this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			int statusBarHeight = getStatusBarHeight();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llBar.getLayoutParams();
			lp.height = statusBarHeight;
			llBar.setLayoutParams(lp);
			llBar.setVisibility(View.VISIBLE);

			setStatusBarDark(true);
		}
	}

	@Override
	public void initManager() {
		scanHelper = ConfigHelper.getInstance(this);
	}

	@Override
	public ViewfinderView getViewfinderView() {
		// The base capture class locates its viewfinder overlay and camera preview surface through
		// these two getters.
		return (ViewfinderView) findViewById(R.id.viewfinder_view);
	}

	@Override
	public SurfaceView getPreviewView() {
		return (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
		scanFeedback.onScanSuccess();

		// 执行操作
		String qrcode = result.getText();
		// The lowercase copy is only logged; handleUrl parses the original text, which keeps the
		// case-sensitive Base64 parameter intact.
		handleResult(qrcode.toLowerCase(), qrcode);
	}

	@Override
	public void finish() {
		// The exit animation is set before super.finish so it applies to this close.
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick or crop leaves the scanner as it was.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
				case REQUEST_PICK_IMAGE: // 相册
					if (data != null) {
						cropImage(data.getData());
					}
					break;

				case REQUEST_CROP_IMAGE: // 裁切照片
					if (data != null) {
						// The returned intent is only checked for null; the image itself is read
						// from outputUri.
						recognizeQrPicture();
					}
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void handleResult(String checkurl, String message) {
		NamedValue value = new NamedValue();
		value.setValue(message);
		Logger.info("checkurl===" + checkurl);
		Logger.info("checkurl===" + message);
		handleUrl(message);
	}

	public void handleUrl(String url) {
		// If parsing throws, code stays null and the text falls through to the web view branch.
		ArrayList<String[]> code = null;
		try {
			code = UrlParser.parse(url);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (code != null && code.size() > 0) {
			try {
				String[] pair = code.get(0);
				// The second element of the first parsed entry selects the branch; an empty value
				// is opened as a web page.
				String type = pair[1];
				if (TextUtils.isEmpty(type)) {
					openWebView(url);
				} else {
					if (type.equals("street") && code.size() > 1) {
						String param2 = "";
						if (code.size() > 1) {
							pair = code.get(1);
							param2 = pair[1];
							// Maps URL-safe Base64 back to the standard alphabet and pads with
							// '=': a 10-character value gets two '=' to reach 12, a multiple of 4.
							param2 = param2.replaceAll("-", "+");
							param2 = param2.replaceAll("_", "/");
							while (param2.length() % 4 != 0) {
								param2 = param2 + "=";
							}
							// The decoded bytes become a String in the platform default charset,
							// and that string is the API address for loadConfig.
							apiUrl = new String(Base64Util.decode(param2));
							Logger.info("checkurl===" + apiUrl);
							streetPresenter.loadConfig(apiUrl);
						}
					} else {
						openWebView(url);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			openWebView(url);
		}
	}

	private void openWebView(String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onResult(String path, String body, ApiResult status, ActionConfig config) {

		// Only a successful "shop/config" response is acted on; other paths and failures leave the
		// scanner open.
		if (path.equals("shop/config") && status.getSucceed() == 1) {
			STREETITEM streetItem = new STREETITEM();
			String opentype = streetPresenter.config.getShop_type();

			streetItem.setStore_name(streetPresenter.config.getShop_name());
			streetItem.setStore_type(opentype);

			if (TextUtils.isEmpty(streetPresenter.config.getMobile_app_icon())) {
				if (opentype.equals("cityo2o")) {
					streetItem.setStore_logo("drawable://" + R.drawable.cityo2o_android);
				}
			} else {
				streetItem.setStore_logo(streetPresenter.config.getMobile_app_icon());
			}
			streetItem.setApi_url(apiUrl);

			// Chooses between refreshing an existing record and inserting a new one, depending on
			// existsStreet.
			boolean isExist = streetDbHelper.existsStreet(streetItem);
			if (isExist) {
				streetDbHelper.refreshStreet(streetItem);
			} else {
				streetDbHelper.insertStreet(streetItem, false);
			}
			Intent intent = new Intent();
			// The item travels as an intent extra, so STREETITEM must be Serializable or
			// Parcelable for this putExtra to compile.
			intent.putExtra("ADD_STORE", streetItem);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void setStatusBarDark(boolean dark) {

		// dark=true becomes lightStatusBar=false on a white status bar color.
		boolean lightStatusBar = !dark;
		StatusBarUtil.setStatusBarColor(this, lightStatusBar, getResources().getColor(com.telnotix.cashier.R.color.white));

	}

	public int getStatusBarHeight() {
		int result = 0;
		// Reads the platform's status_bar_height dimension; if it is not found, the height stays 0
		// and the spacer collapses.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@OnClick({R.id.iv_scan_use_album, R.id.act_scan_item_lamp, R.id.act_scan_item_explain})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_scan_use_album:
			// Opens the system picker over external images; the chosen URI comes back under
			// REQUEST_PICK_IMAGE.
			Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
			break;

		case R.id.act_scan_item_lamp:
			try {
				// Any exception from toggling the flash is printed, and the tap then has no
				// effect.
				getCameraManager().toggleFlash();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.act_scan_item_explain:
			finish();
			break;
		}
	}

	public void cropImage(Uri uri) {
		// Asks a crop app for a square 300x300 JPEG written to outputUri instead of returned in
		// the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// The same fixed file is reused, so each crop overwrites the last one.
		outputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/street_qrcode_temp.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

		// 将输出格式设置为JPG
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	private void recognizeQrPicture() {
		imagePath = PathUtil.getPath(this, outputUri);
		// The decode runs synchronously inside this runnable on the main thread, and the toasts
		// are shown from there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Result result = decodeQrCode(imagePath);
				if (result != null) {
					Logger.error("===识别成功===");
					TelnoTixToast toast = new TelnoTixToast(MyCaptureActivity.this, getResources().getString(R.string.street_qrcode_pic_recognition_success));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					// A recognized picture takes the same feedback and handleResult path as a live
					// scan.
					scanFeedback.onScanSuccess();

					// 执行操作
					String qrcode = result.getText();
					handleResult(qrcode.toLowerCase(), qrcode);
				} else {
					Logger.error("===识别失败===");
					TelnoTixToast toast = new TelnoTixToast(MyCaptureActivity.this, getResources().getString(R.string.street_qrcode_pic_recognition_failed));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (camera != null) {
			camera.release();
		}
		super.onDestroy();
	}

	/**
	 * 解析二维码图片
	 */
	public Result decodeQrCode(final String imagePath) {
		// A null or empty path counts as recognition failure.
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight, so no pixels are allocated yet.
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, options);

		options.inJustDecodeBounds = false; // 获取新的尺寸

		// Shrinks the picture to roughly 200 px high: 1200 px gives a sample size of 6, while 150
		// px gives 0, which is raised to 1.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// 文件无法解码为图片时视为识别失败
		if (bitmap == null) {
			return null;
		}

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Copies every ARGB pixel with a row stride of w, so the luminance source sees the full
		// image.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
		// HybridBinarizer turns luminance into black and white, and QRCodeReader then looks only
		// for QR codes.
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();

		try {
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

}
