package com.telnotix.kevin.numeric;

import java.math.BigDecimal;

/**
 * Arithmetic helpers that convert each double through its decimal string form first, so operands
 * keep the digits they print as rather than their binary expansion.
 */
public class BigDecimalUtil {
	private static final int DEFAULT_SCALE = 10; // 默认保留小数位数

	/**
	 * 两个Double数相加
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double add(double v1, double v2) {
		// String.valueOf gives the shortest decimal form, so add(0.1, 0.2) returns 0.3, not
		// 0.30000000000000004. NaN or infinite inputs make the BigDecimal constructor throw
		// NumberFormatException.
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.add(b2).doubleValue();
	}

	/**
	 * 两个Double数相减
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double subtract(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 两个Double数相乘
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double multiply(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.multiply(b2).doubleValue();
	}

	/**
	 * 两个Double数相除，保留10位有效小数
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double divide(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		// Rounded half-up to DEFAULT_SCALE places: 1/3 gives 0.3333333333. A zero divisor throws
		// ArithmeticException.
		return b1.divide(b2, DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * 两个Double数相除，并保留scale位有效小数
	 * 
	 * @param v1
	 * @param v2
	 * @param scale
	 * @return Double
	 */
	public static double divide(double v1, double v2, int scale) {
		// Zero is allowed and rounds to a whole number, e.g. divide(7, 2, 0) gives 4.0.
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(String.valueOf(v1));
		BigDecimal b2 = new BigDecimal(String.valueOf(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
