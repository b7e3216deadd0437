/*
 * Collects action strings for broadcasts, plus two flag values. Senders and receivers must use the
 * identical literal, because action matching is exact and case-sensitive.
 */
package com.telnotix.consts;

/**
 * 广播Action值
 */

public class BroadcastActions {

	/** 支付成功Action **/
	public static final String PAY_SUCCEED_ACTION = "PAY_SUCCEED";
	/** 取消订单Action **/
	public static final String ORDER_CANCEL_ACTION = "ORDER_CANCEL";
	/** 用户登录成功Action **/
	public static final String USER_LOGIN_SUCCESS_ACTION = "USER_LOGIN_SUCCESS";
	/** 手势密码设置成功Action **/
	public static final String GESTURE_SET_SUCCEED_ACTION = "GESTURE_SET_SUCCEED";
	/** 关闭STREETMAIN的Action **/
	public static final String CLOSE_STREETMAIN_ACTION = "CLOSE_STREETMAIN";
	/** 用户头像改变Action **/
	public static final String UPDATE_AVATAR_ACTION = "UPDATE_AVATAR";
	/** 判断是否存在本地**/
	public static final String EXIST_FLAG = "exsit";
	/** 更新我的信息**/
	public static final String USERINFO_REFRESH_ACTION = "userinfo_refresh";
	
	/**
	 * Lower-case value, unlike the upper-case actions above; a filter for it must use this exact
	 * text.
	 */
	public static final String REFRESH_PRICE_ACTION = "refresh_price";

	public static final String FROM_MOBILE_FLAG = "frommobile";

}
