/*
 * Collects setting keys, shop-type and pay-method codes, small integer constants, result codes and
 * a Resources helper. The pay-method strings equal PayWay type codes where both exist.
 * SHOP_TYPE_KEY and SETTING_KEY share their literals with PreferenceKeys.
 */
package com.telnotix.consts;

import android.content.Context;
import android.content.res.Resources;

public class SettingKeys {
	
	/** 商品货号位数的Key **/
	public static final String GOODSSN_NUMBER_KEY = "goodssn_number";
	/** 商品货号位数的位数 **/
	public static final String GOODSSN_LENGTH_KEY = "goodssn_length";
	/** 消息的消息状态Key **/
	public static final String MESSAGE_STATE_KEY = "message_state";
	/** 推送的注册状态Key **/
	public static final String PUSH_REGISTER_STATE_KEY = "pushregiste_state";
	/** 空字符串 **/
	public static final String EMPTY_VALUE = "";
	/** 商店验证码的 **/
	public static final String SHOP_VERIFICATION_CODE_NAME = "SHOP_VERIFICATION_CODE";
	
	
	/** 商家是否支持打印机 **/
	public static final String PRINTER_SUPPORTED_KEY = "issupport_printer";
	/** 是否支持打印机的设置 **/
	public static final String PRINTER_CONFIG_SUPPORTED_KEY = "issupport_printer_config";
	/** 是否已做过打印设置 **/
	public static final String PRINTER_CONFIG_KEY = "printer_config";
	/** 是否支持手势锁 **/
	public static final String GUSTER_LOCK_SUPPORTED_KEY = "issupport_guster_lock";
	/** 是否已经手势密码 **/
	public static final String GUSTER_SET_KEY = "ishave_set_guster";
	/** 手势密码密码key **/
	public static final String GUSTER_SETTING_KEY = "guster_setting";
	/** 商店类型 **/
	public static final String SHOP_TYPE_KEY = "shop_type";
	/** 是否工作在多城市模式 **/
	public static final String CITY_O2O_KEY = "cityo2o";
	/** 商店类型 酷云 **/
	public static final String KOOLCLOUD_TYPE = "KOOLCLOUD";
	/** 商店类型 商米 **/
	public static final String SUNMI_TYPE = "SUNMI";
	/** 红包推送ID Key **/
	public static final String BONUS_TYPE_ID_KEY = "BONUS_TYPE_ID";
	/** 红包推送SN Key **/
	public static final String BONUS_TYPE_SN_KEY = "BONUS_TYPE_SN";
	
	
	public static final int ONE = 1;

	public static final int SIX = 6;

	public static final int HUNDRED = 100;

	/**
	 * Eight consecutive codes, 9000 to 9007; they must stay distinct, because a comparison by
	 * value cannot tell two equal codes apart.
	 */
	public static final int RESULT_CODE_9000 = 9000;

	public static final int RESULT_CODE_9001 = 9001;

	public static final int RESULT_CODE_9002 = 9002;

	public static final int RESULT_CODE_9003 = 9003;

	public static final int RESULT_CODE_9004 = 9004;

	public static final int RESULT_CODE_9005 = 9005;

	public static final int RESULT_CODE_9006 = 9006;

	public static final int RESULT_CODE_9007 = 9007;

	/**
	 * A thin delegate to context.getResources(); a null context throws NullPointerException.
	 */
	public static Resources getResources(Context context) {
		return context.getResources();
	}
	
	
	// 支付方式
	public static final String PAY_BALANCE_KEY="pay_balance";
	/**
	 * PAY_CASH_KEY, PAY_BALANCE_KEY and the three keys after PAY_KOOLYUN_KEY equal PayWay type
	 * codes. PAY_KOOLYUN_KEY and PAY_SHOUQIANBA_KEY match none, so PayWay.getPayWayByType returns
	 * PAY_CASH for them.
	 */
	public static final String PAY_CASH_KEY="pay_cash";
	public static final String PAY_KOOLYUN_KEY="pay_koolyun";
	public static final String PAY_KOOLYUN_ALIPAY_KEY="pay_koolyun_alipay";
	public static final String PAY_KOOLYUN_WXPAY_KEY="pay_koolyun_wxpay";
	public static final String PAY_KOOLYUN_UNIONPAY_KEY="pay_koolyun_unionpay";
	public static final String PAY_SHOUQIANBA_KEY="pay_shouqianba";

	/**
	 * API_URL_KEY and FINAL_API_URL_KEY are separate keys, and SETTING_KEY's "setting" equals
	 * PreferenceKeys.SETTING_PREF_KEY.
	 */
	public static final String API_URL_KEY="api_url";
	public static final String FINAL_API_URL_KEY="final_api_url";
	public static final String SETTING_KEY="setting";
	/**
	 * The literal "screen_connnect" must be used exactly as written, because an entry is found
	 * only by that exact text.
	 */
	public static final String SCREEN_CONNECT_KEY="screen_connnect";
	public static final String SCREEN_FULL_KEY="screen_isfull";
	public static final String MEMBER_MSCARD_KEY="member_mscard";
	public static final String MEMBER_BCODECARD_KEY="member_bcodecard";
	public static final String MEMBERCARD_LENGTH_KEY="membercard_length";




}
