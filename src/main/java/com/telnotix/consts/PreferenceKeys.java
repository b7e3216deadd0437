/*
 * Gathers the string keys for stored preferences: device, location, shop config, printer, app,
 * settings, user and goods entries. Several constants share one literal, and any constants with
 * equal values address the same stored entry, whichever name is used.
 */
package com.telnotix.consts;

/**
 * 偏好设置的Key
 */
public class PreferenceKeys {

	/**
	 * "deviceInfo" and "device" are separate keys, and DEVICE_PREF_KEY below repeats "device".
	 */
	public final static String DEVICE_INFO_KEY="deviceInfo";
	public static final String DEVICE_KEY = "device";
	public static final String DEVICE_TOKEN_KEY = "device_token";
	
	public final static String LOCATION_KEY="location";
	public static final String ADDRESS_KEY = "address";
	public static final String POI_ADDRESS_KEY = "poi_address";
	public static final String AREA_ID_KEY = "area_id";
	
	public final static String SHOP_CONFIG_KEY="shopconfig";
	

	public final static String PRINTER_HAS_SET_KEY="printer_has_set";
	public final static String PRINTER_SHOP_LOGO_KEY="printer_shop_logo";
	
	/**
	 * These use the same literals as the shop name, address, welcome, website and QR-code keys in
	 * PrinterKeys, so both classes reach the same entries.
	 */
	public final static String PRINTER_SHOP_NAME_PREF_KEY="printer_shop_name";
	public final static String PRINTER_SHOP_ADDRESS_PREF_KEY="printer_shop_address";
	/**
	 * Same value as PRINTER_SHOP_NAME_PREF_KEY, so either name reads and writes the one entry.
	 */
	public final static String PRINTER_SHOP_NAME_ALT_KEY="printer_shop_name";
	public final static String PRINTER_SHOP_WELCOME_PREF_KEY="printer_shop_welcome";
	public final static String PRINTER_SHOP_WEBSITE_PREF_KEY="printer_shop_website";
	public final static String PRINTER_SHOP_QRCODE_PREF_KEY="printer_shop_qrcode";
	/**
	 * Equals PrinterKeys.PRINTER_UPDATE_KEY.
	 */
	public final static String PRINTER_UPDATE_PREF_KEY="printer_update";
	public final static String PRINTER_TIMES_KEY="printer_times";
	public final static String PRINTER_IS_ECJIAPAY_KEY="printer_is_ecjiapay";
	
	
	
	/**
	 * TYPE_KEY, ID_KEY and API_KEY are bare words, distinct from "appType" and "appApi".
	 */
	public static final String APP_TYPE_KEY = "appType";
	public static final String APP_API_KEY = "appApi";
	public static final String TYPE_KEY = "type";
	public static final String ID_KEY = "id";
	public static final String API_KEY = "api";
	
	/**
	 * "setting" is also the value of SettingKeys.SETTING_KEY.
	 */
	public static final String SETTING_PREF_KEY = "setting";
	public static final String IS_FIRST_RUN_KEY = "isFirstRun";
	public static final String IS_SETTING_GO_KEY = "isSettingGo";
	
	/**
	 * USER_INFO_ALT_KEY and USER_INFO_PREF_KEY share "userInfo"; likewise UID, SID, UNAME and
	 * LOCAL_UID each have a _PREF_ twin with the same value.
	 */
	public static final String USER_INFO_KEY = "userInfo";
	public static final String USER_INFO_ALT_KEY = "userInfo";
	public static final String UID_KEY = "uid";
	public static final String SID_KEY = "sid";	
	public static final String SHOP_TOKEN_KEY = "shop_token";
	public static final String LOCAL_UID_KEY = "local_uid";
	public static final String UNAME_KEY = "uname";
	public static final String LEVEL_KEY = "level";
	
	public static final String GOODLIST_TYPE_KEY = "goodlist_type";
	public static final String HAS_LAST_GOODS_KEY = "has_last_goods";
	public static final String LAST_GOODS_KEY = "last_goods";
	
	public static final String TIMES_KEY = "times";
	public static final String STREET_USER_INFO_KEY = "street_userInfo";

	
	/** 头像用到的常量 **/
	public static final String UID_PREF_KEY = "uid";
	public static final String SID_PREF_KEY = "sid";
	public static final String UNAME_PREF_KEY = "uname";
	public static final String USER_INFO_PREF_KEY = "userInfo";
	public static final String LOCAL_UID_PREF_KEY = "local_uid";	
	
	/** 配置信息 **/
	public static final String CONFIG_KEY = "config";
	/** 支付列表 **/
	public static final String PAYMENT_LIST_KEY = "payment_list";
	/** 商店类型 **/
	public static final String SHOP_TYPE_PREF_KEY = "shop_type";
	/** 商店 ID **/
	public static final String STORE_ID_PREF_KEY = "store_id";
	/** 我的商店相关临时背景 **/
	public static final String BITMAP_BG_KEY = "bitmap_bg";
	/** 我的商店相关临时背景大小 **/
	public static final String BITMAP_BG_LENGTH_KEY = "bitmap_bg_length";

	public static final String MERCH_INFO_KEY = "merchInfo";

	/**
	 * The third constant with the value "device", after DEVICE_KEY.
	 */
	public static final String DEVICE_PREF_KEY = "device";
	
	
}
