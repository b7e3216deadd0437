/*
 * Defines the string keys for putting and reading Intent extras between screens, grouped by
 * feature: payment, orders, refunds, bonuses, date ranges, URLs and titles, plus a few action
 * names. A value put under one key can only be read back with that same literal, so a sender and
 * its receiver must share the constant. These are compile-time constants, which javac copies into
 * each class that uses them.
 */
package com.telnotix.consts;

public class IntentExtras {
	/** 支付宝/微信支付跳转flag **/
	public static final String IS_PAY_SUCCEED_KEY = "IS_PAY_SUCCEED";
	/** 判断是否是扫码枪输入Intent **/
	public static final String SCAN_NUM_ACTION = "SCAN_NUM";
    /** TITLE的标题 **/
    public static final String TITLE_VALUE_KEY = "TITLE";
    
    /**
     * Distinct from ORDER_ID_KEY and PAY_ORDER_ID_KEY; each of the three names its own extra.
     */
    public static final String ORDER_KEY = "order";
    /** 订单id **/
    public static final String ORDER_ID_KEY = "order_id";
   
	/** 验证码 **/
	public static final String VERIFY_CODE_KEY = "verify_code";
	/** 红包ID **/
	public static final String BONUS_ID_KEY = "bonus_id";
	/** 红包详情 **/
	public static final String BONUS_DETAIL_KEY = "bonus_detail";
	/** 红包金额 **/
	public static final String BONUS_AMOUNT_KEY = "bonus_amount";
	/** 红包 **/
	public static final String BONUS_KEY = "bonus";
	/** 红包类型 **/
	public static final String BONUS_TYPE_KEY = "bonus_type";
	/** 红包面值 **/
	public static final String BONUS_VALUE_KEY = "bonus_value";
	/** 没产品 **/
	public static final String NO_GOODS_KEY = "no_goods";
	/** 应付款**/
	public static final String SHOULD_PAY_KEY = "shouldpay";
	/** 实付款 **/
	public static final String REAL_PAY_KEY = "realpay";
	/** 折扣 **/
	public static final String DISCOUNT_KEY = "discount";
	/**
	 * A plain key: the value's type is whatever the sender puts under it, so the writer and the
	 * reader must agree on that type.
	 */
	public static final String GOODS_LIST_KEY = "goodslist";
	/** 是否是会员 */
	public static final String HAS_MEMBER_KEY = "hasmember";
	/** 红包编号 */
	public static final String BONUS_SN_KEY = "bonus_sn";

	/** 积分兑换 */
	public static final String INTEGRAL_KEY = "integral";
	
	/** 优惠与积分 */
	public static final String INTEGRAL_AMOUNT_KEY = "integral_amount";
	/** 是否有更新 **/
	public static final String HAS_UPDATE_KEY = "has_update";	
	/** 是否包含运费 **/
	public static final String HAS_EXCLUDE_FEE_KEY = "has_exclude_fee";	
	/** 排除运费 **/
	public static final String EXCLUDE_FEE_KEY = "exclude_fee";
	/** 活动id **/
	public static final String ACTIVITY_ID_KEY = "activity_id";
	/** 店铺id **/
	public static final String STORE_ID_KEY = "store_id";
	
	/** 收银台的支付方式 */
	public static final String PAY_BUNDLE_KEY = "pay_bundle";
	/**
	 * Keys that go with PAY_BUNDLE_KEY for a payment method's print, name and open values.
	 */
	public static final String PAY_PRINT_KEY = "pay_print";
	public static final String PAY_NAME_KEY = "pay_name";
	public static final String PAY_OPEN_KEY = "pay_open";
	
	/** 支付订单详情 */
	public static final String PAY_ORDER_ID_KEY = "pay_order_id";
	/**
	 * Each order-detail field travels as its own extra, and the pay_ prefix keeps these keys apart
	 * from the order keys above.
	 */
	public static final String PAY_ORDER_SN_KEY = "pay_order_sn";
	public static final String PAY_GOODS_KEY = "pay_goods";
	public static final String PAY_STATUS_KEY = "pay_status";
	public static final String PAY_PRICE_KEY = "pay_price";
	public static final String PAY_TAX_PRICE_KEY = "pay_tax_price";
	public static final String PAY_PAYMENT_NAME_KEY = "pay_payment_name";
	public static final String PAY_TIME_KEY = "pay_time";
	public static final String PAY_TYPE_KEY = "pay_type";
	
	/** 支付 */
	public static final String PAY_RECORD_ID_KEY = "pay_record_id";
	public static final String PAY_CODE_KEY = "pay_code";
	
	/** 退款 */
	public static final String ORDER_TYPE_KEY = "order_type";
	public static final String SUPPORT_REFUND_KEY = "support_refund";
	public static final String USER_ID_KEY = "user_id";
	public static final String REFUND_SN_KEY = "refund_sn";
	
	/** 流水账单 */
	public static final String START_DATE_KEY = "start_date";
	public static final String END_DATE_KEY = "end_date";


	/** 传URL **/
	public static final String URL_KEY = "url";
	/**
	 * Extra keys are case-sensitive, so "title" here and TITLE_VALUE_KEY's "TITLE" are two
	 * separate extras.
	 */
	public static final String TITLE_KEY = "title";

	/** 添加商店Action **/
	public static final String ADD_STORE_ACTION = "ADD_STORE";
	/**
	 * Named like an action, as SCAN_NUM_ACTION and ADD_STORE_ACTION are, though kept among the
	 * extra keys.
	 */
	public static final String POS_PIC_ACTION = "POS_PIC";
	/** 是否是从走一走中进入 **/
	public static final String IS_STREET_IN_KEY = "is_street_in";
	/** 用户名 **/
	public static final String USER_NAME_KEY = "user_name";

	/** 手势密码锁的清空 **/
	public static final String LOCK_CLEAR_KEY = "lockclear";
}
