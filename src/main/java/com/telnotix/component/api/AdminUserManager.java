/*
 * Sends the admin account requests (password sign-in, QR-code login, user info, profile update and
 * sign-out) through the shared HttpRequester and turns each JSON reply into stored state. Each
 * request method builds a JSON body, tags an ActionConfig with the calling Activity's class name,
 * and posts the body by path. The reply returns to onResponse under that same path. onResponse
 * first lets the base class close the loading dialog, then writes session and user data into the
 * "userInfo" preferences or into this object's fields, and finally forwards the reply to the
 * registered listeners through onResult. Callers should read qrCode, getQrCodeImage, getCodeStatus
 * or adminInfo only after their listener has been called; the context must be an Activity because
 * every request casts it.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ADMIN;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.SessionManager;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * AdminUser相关Api接口参数封装core
 */
public class AdminUserManager extends BaseRequestManager {
	/**
	 * A successful user-info reply replaces this object; it starts as an empty ADMIN, so it is
	 * non-null before the first fetch.
	 */
	public ADMIN adminInfo;
	/**
	 * Holds the code_status from the last QR validation reply whose loginState matched the current
	 * one, and stays 0 until such a reply arrives.
	 */
	private int codeStatus;
	/**
	 * Taken from the qrcode= segment of the created image string; it keeps its previous value when
	 * that segment is absent.
	 */
	public String qrCode;
	private String qrCodeImage;

	public AdminUserManager(Context context) {
        super(context);
        adminInfo = new ADMIN();
		// Registers this manager with its own requester, so replies to the requests below reach
		// onResponse.
		requester.addListener(this);
    }

    /**
     * Posts device info with the credentials and keeps username and password in the config, so
     * listeners can read them back with the reply; cancelling the dialog dismisses it and cancels
     * the request by the same path.
     */
    public void signIn(String username, String password) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(username);
        config.setStringParams2(password);
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("username", username);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/user/signin", object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/signin");
            }
        });
    }

    /**
     * Uses the same path, cancel handling and reply branch as signIn, but the body carries a type
     * field instead of the device info.
     */
    public void signInWithType(String type, String username, String password) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setStringParams(username);
        config.setStringParams2(password);
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("username", username);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/user/signin", object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/signin");
            }
        });
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    /**
     * No dialog is shown. loginState is carried in the config's int param and compared with
     * LoginWithCodeActivity.loginState when the reply arrives.
     */
    public void validateQrCode(String qrCode, int loginState) {
        String path = "mobile/qrcode/validate";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setIntParams(loginState);
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("code", qrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);
    }


    public String getQrCodeImage(){
        return qrCodeImage;
    }




	/**
	 * Asks for a new QR image for this device; a successful reply sets qrCodeImage and qrCode.
	 */
	public void createQrCode() {
		String path = "mobile/qrcode/create";
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject object = new JSONObject();
		try {
			object.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest(path, object.toString(), config);
	}

    /**
     * Sends the token from getToken, which is the stored sid, or shop_token when sid is empty; a
     * successful reply replaces adminInfo and the stored userInfo object.
     */
    public void fetchUserInfo() {
        loadingDialog.show();
        String path = "admin/user/userinfo";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/userinfo");
            }
        });
    }

    /**
     * Matches fetchUserInfo except that the caller supplies the token instead of the stored one.
     */
    public void fetchUserInfoByToken(String token) {
        loadingDialog.show();
        String path = "admin/user/userinfo";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/userinfo");
            }
        });
    }

	/**
	 * Sends value as the only entry of the path list passed to requester.upload under the field
	 * name, together with token and device; unlike the other calls, no ActionConfig is passed.
	 */
	public void updateUser(String name, String value) {
		String path = "admin/user/update";
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());

		JSONObject object = new JSONObject();
		try {
			object.put("token", getToken());
			object.put("device", device.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ArrayList<String> paths = new ArrayList<>();
		paths.add(value);
		requester.upload("", path, object.toString(), name, paths);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/user/update");
			}
		});
	}

    public void signOut() {
        // showDialog shows the dialog only when it is not already showing; a successful reply
        // clears every stored login value.
        showDialog();
        String path = "admin/user/signout";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/signout");
            }
        });
    }

    @Override
    public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
        // The base call closes the loading dialog before any parsing, so the dialog closes even
        // when the reply fails to parse.
        super.onResponse(actionName, rtnValue, actionConfig);
        try {
            JSONObject root = new JSONObject(rtnValue);
            Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + root.toString());
            ApiResult status = ApiResult.fromJson(root.optJSONObject("status"));

            String data;
            switch (actionName) {
	            case "mobile/qrcode/create":
		            if (status.getSucceed() == 1) {
			            data = root.optJSONObject("data").getString("qrcode_img");
			            qrCodeImage = data;
			            // Example: for an image string ending in "&qrcode=abc", the last split is
			            // "qrcode=abc" and qrCode becomes "abc"; only the last &-separated segment
			            // is checked.
			            String[] splits = data.split("&");
			            if (splits[splits.length - 1].contains("qrcode=")) {
				            qrCode = splits[splits.length - 1].replace("qrcode=", "");
			            }
			            Logger.info("===GETUDID===" + qrCode + "===");
		            } else {
			            Toast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
		            }
		            break;
				case "mobile/qrcode/validate":
					// A reply sent under a loginState different from the current static value
					// leaves codeStatus unchanged.
					if (actionConfig.getIntParams() == LoginWithCodeActivity.loginState) {
						if (status.getSucceed() == 1) {
                            JSONObject datas = root.optJSONObject("data");
                            codeStatus = datas.getInt("code_status");
                            // Every listed code only logs except 102, which stores the session and
                            // user the same way a password sign-in does; any other value is kept
                            // in codeStatus with no further action.
                            switch (codeStatus) {
								case 100:
                                    Logger.info("===" + 100 + "===");
									break;
								case 101:
                                    Logger.info("===" + 101 + "===");
									break;
								case 102:
                                    Logger.info("===" + 102 + "===");
									SessionManager session = SessionManager.fromJson(datas.optJSONObject("session"));
									PreferenceUtils.putObject(context, "userInfo", "userInfo", ADMIN.fromJson(datas.optJSONObject("userinfo")));
									PreferenceUtils.putString(context, "userInfo", "uid", session.uid);
									PreferenceUtils.putString(context, "userInfo", "sid", session.sid);
									// uname and level come from app.getAdminUser(), not from the
									// userinfo object written just above.
									PreferenceUtils.putString(context, "userInfo", "uname", app.getAdminUser().getUsername());
									PreferenceUtils.putString(context, "userInfo", "level", app.getAdminUser().getRole_name());
									break;
								case 103:
                                    Logger.info("===" + 103 + "===");
									break;
								case 104:
                                    Logger.info("===" + 104 + "===");
									break;
							}
						}
					} else {
						Toast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
					}
					break;
				case "admin/user/signin":
                    if (status.getSucceed() == 1) {
                        JSONObject datas = root.optJSONObject("data");
                        SessionManager session = SessionManager.fromJson(datas.optJSONObject("session"));

                        PreferenceUtils.putObject(context, "userInfo", "userInfo", ADMIN.fromJson(datas.optJSONObject("userinfo")));
                        PreferenceUtils.putString(context, "userInfo", "uid", session.uid);
                        PreferenceUtils.putString(context, "userInfo", "sid", session.sid);
                        PreferenceUtils.putString(context, "userInfo", "uname", app.getAdminUser().getUsername());
                        PreferenceUtils.putString(context, "userInfo", "level", app.getAdminUser().getRole_name());

                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/user/userinfo":
                    if (status.getSucceed() == 1) {
                        // seller_id is copied from the app's current admin user onto the new
                        // object before it is saved.
                        adminInfo = ADMIN.fromJson(root.optJSONObject("data"));
                        adminInfo.setSeller_id(app.getAdminUser().getSeller_id());
                        PreferenceUtils.putObject(context, "userInfo", "userInfo", adminInfo);
                    }
                    break;
                case "admin/user/signout":
                    if (status.getSucceed() == 1) {
                        // Overwrites the keys instead of removing them: userInfo becomes an empty
                        // ADMIN and uid, sid, uname and level become empty strings, so getToken
                        // then falls back to shop_token.
                        PreferenceUtils.putObject(context, "userInfo", "userInfo", new ADMIN());
                        PreferenceUtils.putString(context, "userInfo", "uid", "");
                        PreferenceUtils.putString(context, "userInfo", "sid", "");
                        PreferenceUtils.putString(context, "userInfo", "uname", "");
                        PreferenceUtils.putString(context, "userInfo", "level", "");
                    }
                    break;
                default:
                    break;
            }

            // Listeners are called only after the state above is updated, so they can read the new
            // fields; on a JSONException neither this call nor onResult runs.
            dismissDialog();
            onResult(actionName, rtnValue, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + rtnValue);
        }
    }


}
