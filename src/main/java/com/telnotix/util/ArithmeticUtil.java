package com.telnotix.util;

import java.math.BigDecimal;

/**
 * 提供精确的加、减、乘、除法运算。
 */
public class ArithmeticUtil {

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {

        // String.valueOf uses the short decimal text of the double, so 0.1 stays exactly 0.1.
        // Because of this, add(0.1, 0.2) gives 0.3, not 0.30000000000000004. The result goes back
        // to double, and NaN or infinite inputs throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */

    public static double subtract(double v1, double v2) {

        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static double multiply(double v1, double v2) {

        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    //默认除法运算精度
    private static final int DIVISION_SCALE = 10;

    /**
     * 提供（相对）精确的除法运算. 当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入.
     *
     * @param v1 被除数
     * @param v2    除数
     * @return 两个参数的商
     */

    public static double divide(double v1, double v2) {
        // Rounding mode 4 is ROUND_HALF_UP, so 1/3 gives 0.3333333333 at scale 10. A zero divisor
        // throws ArithmeticException.
        BigDecimal result = new BigDecimal(String.valueOf(v1)).divide(new BigDecimal(String.valueOf(v2)), DIVISION_SCALE, 4);
        return result.doubleValue();

    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入.
     *
     * @param v1 被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */

    public static double divideWithScale(double v1, double v2, int scale) {

        // Scale 0 is allowed and rounds to a whole number, so divideWithScale(7, 2, 0) gives 4.0.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }

        BigDecimal result = new BigDecimal(String.valueOf(v1)).divide(new BigDecimal(String.valueOf(v2)), scale, 4);
        return result.doubleValue();
    }

}
