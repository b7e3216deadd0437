/*
 * Declares printer-setting key strings in an interface, whose fields are implicitly public static
 * final. All except the phone key equal literals in PreferenceKeys, so they reach the same
 * entries.
 */
package com.telnotix.consts;

public interface PrinterKeys {
	
	/** 用来标示打印机设置中有没有更新内容 **/
	public static final String PRINTER_UPDATE_KEY = "printer_update";
	/** 商店名称 **/
	public static final String PRINTER_SHOP_NAME_KEY = "printer_shop_name";
	/** 商店地址 **/
	public static final String PRINTER_SHOP_ADDRESS_KEY = "printer_shop_address";
	/** 商店电话 **/
	public static final String PRINTER_SHOP_PHONE_KEY = "printer_shop_phone";
	/** 商店网站 **/
	public static final String PRINTER_SHOP_WEBSITE_KEY = "printer_shop_website";
	/** 商店二维码 **/
	public static final String PRINTER_SHOP_QRCODE_KEY = "printer_shop_qrcode";
	/** 商店欢迎词 **/
	public static final String PRINTER_SHOP_WELCOME_KEY = "printer_shop_welcome";

}
