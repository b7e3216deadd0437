/*
 * Formats and parses prices, percentages, weights and phone numbers, and cuts fields out of 13-
 * and 18-character goods barcodes. The three parse methods share one cleanup pass that removes
 * currency words, symbols and spaces, and they return 0 instead of throwing on unreadable text.
 * The append methods strip symbols with stripCurrencySymbols and reformat with formatPriceString
 * to two decimals; if that fails, they keep the stripped text. The barcode helpers read characters
 * 0 to 6 as the short code, 7 to 11 as a price with two implied decimals, and 12 to 16 of an
 * 18-character code as a weight. formatWeight and unitPriceText take weights in grams.
 */
package com.telnotix.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceUtils {

	/**
	 * The barcode helpers slice only codes of exactly these lengths; any other length gets each
	 * method's default.
	 */
	public static final int CODE_LENGTH_SHORT = 13;
	public static final int CODE_LENGTH_LONG = 18;

	/**
	 * 保留两位小数位
	 * @return
	 */
	public static double roundTwoDecimals(double d){
		// US symbols keep the decimal separator a dot, so parseDouble can read the text back;
		// 3.14159 becomes 3.14.
		DecimalFormat df = new DecimalFormat("##########0.00", new DecimalFormatSymbols(Locale.US));
		return Double.parseDouble(df.format(d));
	}

	/**
	 * 保留两位小数位（字符串）
	 * @param d
	 * @return
     */
	public static String formatTwoDecimals(double d){
		// Rounds half up and uses the default locale, so 1.5 gives "1.50".
		return String.format("%.2f",d);
	}

	/**
	 * 拼接￥符号
	 * @return
	 */
	public static String appendPrice(String rmb,String priceStr){
		priceStr = stripCurrencySymbols(priceStr);
		try{
			// If the stripped text is not a number, the exception is printed and the stripped text
			// is appended as it is. ("￥", "12元") gives "￥12.00". priceStr must not be null,
			// because stripCurrencySymbols calls methods on it.
			priceStr = formatPriceString(priceStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rmb + priceStr;
	}

	/**
	 * 拼接￥符号和元后缀
	 * @param rmb
	 * @param priceStr
	 * @param y
	 * @return
	 */
	public static String appendPriceWithSuffix(String rmb,String priceStr,String y){
		priceStr = stripCurrencySymbols(priceStr);
		try{
			priceStr = formatPriceString(priceStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rmb + priceStr + y;
	}

	/**
	 * 尝试把一个价格字符串转换为浮点型值
	 * @return
	 */
	public static float parseFloatPrice(String priceStr) {

		if (priceStr == null) {
			priceStr = "";
		}

		if (priceStr.equals("免费")) {
			return 0;
		}

		// After this cleanup, "￥ 12.5元" becomes "12.5" and parses to 12.5. Empty or non-numeric
		// text makes Float.valueOf throw; the exception is caught and the result is 0.
		priceStr = priceStr.replace("元", "");
		priceStr = priceStr.replace("yuan", "");
		priceStr = priceStr.replace("¥", "");
		priceStr = priceStr.replace("￥", "");
		priceStr = priceStr.replace("Yuan", "");
		priceStr = priceStr.replace("$", "");
		priceStr = priceStr.replace(" ", "");
		priceStr = priceStr.trim();

		float floatPrice = 0f;
		try {
			floatPrice = Float.valueOf(priceStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return floatPrice;
	}

	/**
	 * 尝试把一个价格字符串转换为双精度浮点型值
	 *
	 * @param priceStr
	 * @return
	 */
	public static double parseDoublePrice(String priceStr) {

		if (priceStr == null) {
			priceStr = "";
		}

		if (priceStr.equals("免费")) {
			return 0;
		}

		priceStr = priceStr.replace("元", "");
		priceStr = priceStr.replace("yuan", "");
		priceStr = priceStr.replace("¥", "");
		priceStr = priceStr.replace("￥", "");
		priceStr = priceStr.replace("Yuan", "");
		priceStr = priceStr.replace("$", "");
		priceStr = priceStr.replace(" ", "");
		priceStr = priceStr.trim();

		double doublePrice = 0d;
		try {
			doublePrice = Double.valueOf(priceStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return doublePrice;
	}

	/**
	 * 尝试把一个价格字符串转换为整型值
	 * @param priceStr
	 * @return
     */
	public static int parseIntPrice(String priceStr){

		if (priceStr == null) {
			priceStr = "";
		}

		if (priceStr.equals("免费")) {
			return 0;
		}

		priceStr = priceStr.replace("元", "");
		priceStr = priceStr.replace("yuan", "");
		priceStr = priceStr.replace("¥", "");
		priceStr = priceStr.replace("￥", "");
		priceStr = priceStr.replace("Yuan", "");
		priceStr = priceStr.replace("$", "");
		priceStr = priceStr.replace(" ", "");
		priceStr = priceStr.trim();

		int intPrice = 0;
		try {
			// Integer.valueOf rejects decimals, so "12.50" gives 0 here.
			intPrice = Integer.valueOf(priceStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return intPrice;
	}


	public static String stripCurrencySymbols(String priceStr){

		// Unlike the parse methods, this leaves "$" in place. replaceAll reads each pattern as a
		// regular expression, and for these literals that matches the text itself.
		priceStr = priceStr.replaceAll("元", "");
		priceStr = priceStr.replaceAll("yuan", "");
		priceStr = priceStr.replaceAll("¥", "");
		priceStr = priceStr.replaceAll("￥", "");
		priceStr = priceStr.replaceAll("Yuan", "");
		priceStr = priceStr.replaceAll(" ", "");
		return priceStr;
	}

	/**
	 * 把一个价格字符串格式化为带两位小数点价格字符串
	 * @return
	 */
	public static String formatPriceString(String priceStr) throws Exception{
		double price = Double.valueOf(priceStr);
		return formatDoublePrice(price);
	}

	/**
	 * 浮点数格式化
	 * @return
	 */
	public static String formatFloatPrice(float number) throws Exception{
		// The pattern forces at least one integer digit, exactly two decimals and no grouping: 0.5
		// gives "0.50" and 1234.567 gives "1234.57".
		DecimalFormat df = new DecimalFormat("############0.00");
		return df.format(number);
	}


	/**
	 * 双浮点型数据的格式化
	 * @param number
	 * @return
	 * @throws Exception
	 */
	public static String formatDoublePrice(double number) throws Exception{

		DecimalFormat df = new DecimalFormat("############0.00");
		return df.format(number);
	}

	/**
	 * 俩个整型相除结果转为百分比，带精度和%号
	 * @param firstInt
	 * @param secInt
	 * @return
     */
	public static String percentOfInts(int firstInt,int secInt){
		DecimalFormat df = new DecimalFormat("##0.00%");
		// The division is done in double, so a zero divisor does not throw. The percent pattern
		// multiplies by 100, so 1 and 3 give "33.33%".
		return df.format(firstInt*1.0/(secInt*1.0));
	}

	/**
	 * 俩个浮点型相除结果转为百分比，带精度和%号
	 * @param firstDouble
	 * @param secDouble
	 * @return
	 */
	public static String percentOfDoubles(double firstDouble,double secDouble){
		DecimalFormat df = new DecimalFormat("##0.00%");
		return df.format(firstDouble/secDouble);
	}

	/**
	 * 两个整型相除，带精度
	 * @param firstInt
	 * @param secInt
	 * @return
	 */
	public static String ratioOfInts(int firstInt,int secInt){
		DecimalFormat df = new DecimalFormat("#0.00");
		// 7 and 2 give "3.50".
		return df.format(firstInt*1.0/(secInt*1.0));
	}

	/**
	 * 对价格进行千分位格式化
	 *
	 * @param money 金额
	 * @return
	 */
	public static String formatThousands(double money) {
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		// The China locale adds grouping and the next line removes it, so 1234567.891 ends as
		// "1234567.89", always with two decimals.
		String result = nf.format(money);
		//去掉逗号
		result = result.replace(",", "");
		return result;
	}

	/**
	 * 对价格进行千分位格式化
	 *
	 * @param money 金额
	 * @return
	 */
	public static String formatThousandsString(String money) {
		//金额为空时按0.00处理
		if(money == null || money.isEmpty()){
			money = "0.00";
		}
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);
		// Non-numeric text makes Double.valueOf throw NumberFormatException, which is not caught
		// here.
		String result = nf.format(Double.valueOf(money));
		//去掉逗号
		result = result.replace(",", "");
		return result;
	}

	/**
	 * 判断code是否只由a~z,A~Z,0~9,下划线,连字符以及其他已分配的unicode字符组成
	 */
	public static boolean isValidCode(String regStr) {
		// \P{Cn} matches every assigned code point, so spaces and punctuation pass too. Only an
		// empty string, or one holding an unassigned code point, fails.
		String reg = "^[A-Za-z0-9_\\P{Cn}-]+$";
		Pattern p1 = Pattern.compile(reg);
		Matcher m1 = p1.matcher(regStr);

		return m1.matches();
	}

	/**
	 * 判断手机号码
	 *
	 * @param phoneNum
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNum) {

		// matches() must cover the whole string, so this accepts exactly 11 digits that begin with
		// 1.
		Pattern pattern = Pattern.compile("(1)\\d{10}$");

		Matcher matcher = pattern.matcher(phoneNum);

		System.out.println(matcher.matches() + "---");

		return matcher.matches();
	}

	// 判断一个字符串的长度（中文字符计俩个字节）
	public static boolean isLengthInRange(String CharSequence, int lowerLimit, int upperLimit) {

		boolean inRange = true;
		int len = 0;
		for (int i = 0; i < CharSequence.length(); i++) {
			// Characters below 128 count 1 and all others count 2. Both limits are inclusive;
			// "ab中" counts 4.
			if ((int) CharSequence.charAt(i) < 128) {
				len++;
			} else {
				len = len + 2;
			}
		}

		if (!(lowerLimit <= len && len <= upperLimit)) {
			inRange = false;
		}

		return inRange;
	}

	/**
	 * 提取13位或者18位code的前面7位
	 * @param code
	 * @return
	 */
	public static String getShortCode(String code) {
		String shortCode = code;
		int length = code.length();
		// Codes of any other length are returned unchanged.
		if(length == CODE_LENGTH_SHORT || length == CODE_LENGTH_LONG) {
			shortCode = code.substring(0, 7);
		}

		return shortCode;
	}

	/**
	 * 根据code获取散装商品价格(5位)
	 *
	 * @param code
	 * @return
	 */
	public static String getBulkGoodsPrice(String code) {
		StringBuilder bulkGoodsPrice = new StringBuilder();

		// The default for other lengths, which ends up formatted as "0.00".
		String snPrice = "00000";

		int length = code.length();
		if (length == CODE_LENGTH_SHORT || length == CODE_LENGTH_LONG) {
			//13位和18位的条码从下标7开始，取5位为price值
			snPrice = code.substring(7, 12);//8,9,10,11,12
		}

		if (snPrice.length() == 5) {
			String num1 = String.valueOf(snPrice.charAt(0));// 第一位
			String num2 = String.valueOf(snPrice.charAt(1));// 第二位
			String num3 = String.valueOf(snPrice.charAt(2));// 第三位
			String num4 = String.valueOf(snPrice.charAt(3));// 第四位
			String num5 = String.valueOf(snPrice.charAt(4));// 第五位
			// 跳过前导的0
			if (!"0".equals(num1)) {
				bulkGoodsPrice.append(num1);
			}
			if (!"0".equals(num1) || !"0".equals(num2)) {
				bulkGoodsPrice.append(num2);
			}
			bulkGoodsPrice.append(num3);
			bulkGoodsPrice.append(".");
			bulkGoodsPrice.append(num4);
			bulkGoodsPrice.append(num5);

		} else {
			bulkGoodsPrice.append("0.00");
		}

		Logger.error("===getBulkGoodsSnPrice===" + bulkGoodsPrice.toString());

		return bulkGoodsPrice.toString();
	}

	/**
	 * 获取13位或18位条码中的最后一位
	 *
	 * @param code
	 * @return
	 */
	public static String getLastChar(String code) {
		String lastChar = code;
		int length = code.length();
		if (length == CODE_LENGTH_SHORT || length == CODE_LENGTH_LONG) {
			// Applies only to 13- or 18-character codes; any other code is returned whole.
			lastChar = code.substring(code.length() - 1, code.length());
		}

		return lastChar;

	}

	public static String getWeightFromCode(String code) {
		String weight = "";

		//此为18位条形码的特定解析规则
		if (code.length() != CODE_LENGTH_LONG) {
			return weight;
		}

		// Five characters at indices 12 to 16; the code's final character is not included.
		int weight_start = 12;//12，13，14，15，16
		int weight_end = 17;

		weight = code.substring(weight_start, weight_end);
		Logger.error("===getBulkGoodsSnWeight===" + weight);
		return weight;
	}

	/**
	 * 格式化重量
	 *
	 * @param weight(g,kg)
	 * @return
	 */
	public static String formatWeight(String weight) {
		String strWeight = "0g";
		if (!TextUtils.isEmpty(weight)) {
			float floatWeight = parseFloatPrice(weight);
			// Below 1000 grams the value is truncated to whole grams, so "850.7" gives "850g".
			// From 1000 up it is shown in kilograms, so "1250" gives "1.25kg". Null or empty input
			// gives "0g".
			if (floatWeight < 1000) {
				strWeight = (int) floatWeight + "g";
			} else {
				float kgWeight = floatWeight / 1000;
				strWeight = formatTwoDecimals(kgWeight) + "kg";
			}
		}
		return strWeight;
	}

	/**
	 * 判断是否是数字
	 *
	 * @param str
	 */
	public static boolean isDigits(String str) {
		// The * quantifier lets an empty string count as digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}


	/**
	 *  将手机号码中间4位数字变成星号显示
	 * */
	public static String maskPhone(String phone) {
		if (!TextUtils.isEmpty(phone) && phone.length() == 11) {

			// "13812345678" becomes "138****5678"; null or any other length is returned unchanged.
			return phone.substring(0, 3)+"****"+phone.substring(7,11);
		}
		return phone;
	}

	/**
	 * 支持传入商品总价和商品重量信息
	 * 若获取商品总价、商品重量任一值为0，则显示/
	 * 否则总价/重量
	 */
	public static String unitPriceText(double price, String total) {
		String strAmount = "/";
		//总价
		double priceTotal = price;
		//重量
		String strWeight = total;
		double weight = parseDoublePrice(strWeight) / 1000;
		// The weight is in grams, as formatWeight takes it: price 30 and total "2500" give
		// "12.00/kg". A zero, negative or unparseable weight gives "/".
		if (weight > 0 && priceTotal > 0) {
			double d_amount = priceTotal / weight;
			strAmount = formatTwoDecimals(d_amount) + "/kg";
		}
		return strAmount;
	}
}
