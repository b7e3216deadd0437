/*
 * Static helpers that parse, strip, label and format money amounts and ratios. Parsing removes
 * yuan and currency markers, then calls Float.valueOf and falls back to 0. Formatting uses
 * DecimalFormat patterns, or a Locale.CHINA NumberFormat with its commas removed, so amounts come
 * out with two decimals and no thousands separators. The keyboard view uses formatAmount to show
 * typed hundredths as a price.
 */
package com.telnotix.kevin.numeric;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyUtil {
    // 四舍五入到整数

    public static double roundToInteger(double v) {
        // The result always equals Math.round(v) as a double, which rounds halves upward: 2.5
        // gives 3.0 and -2.5 gives -2.0.
        long b = Math.round(v);
        b = b * 100;
        b = b / 100;
        return b;
    }

    /**
     * 转化文字可以有也可以没有 2--- 2元 2元-----2元 2.000元 ---2元 免费----0
     *
     */

    public static float parseAmount(String amount) {
        // null is treated as an empty string, which then fails to parse and yields 0.
        if (amount == null) {
            amount = "";
        }
        // Only an exact match counts; surrounding spaces or units skip this branch.
        if (amount.equals("免费")) { // 免费
            return 0.0f;
        } else {
            amount = amount.replace("元", "");
            amount = amount.replace("yuan", "");
            amount = amount.replace("\u00a5", "");
            amount = amount.replace("\uffe5", "");
            amount = amount.replace("Yuan", "");
            // Only this method strips "$"; formatWithYuan and stripCurrencyUnit leave it in place.
            amount = amount.replace("$", "");
            amount = amount.replace(" ", "");// 去空格
            amount = amount.trim();
            Float am = 0.0f;
            try {
                // Whatever text remains, an empty string included, either parses or gives 0.0f
                // after a printed stack trace; "¥ 2.000元" gives 2.0.
                am = Float.valueOf(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return am;
        }
    }

    /**
     * 保留两位小数
     */
    public static String formatTwoDecimals(double _double) {
        // String.format uses the default locale, so the decimal separator can differ by device.
        return String.format("%.2f", _double);
    }

    /**
     * 格式化付款金额的显示
     */
    public static String formatWithYuan(String amount) {
        amount = amount.replace("元", "");
        amount = amount.replace("yuan", "");
        amount = amount.replace("\u00a5", "");
        amount = amount.replace("\uffe5", "");
        amount = amount.replace("Yuan", "");
        amount = amount.replace(" ", "");// 去空格
        // Digits are left as given: "12.5 元" becomes "¥12.5元".
        amount = "\u00A5" + amount;
        amount = amount + "元";

        return amount;
    }

    /**
     * 格式化付款金额的显示
     */
    public static String stripCurrencyUnit(String amount) {
        amount = amount.replace("元", "");
        amount = amount.replace("yuan", "");
        amount = amount.replace("\u00a5", "");
        amount = amount.replace("\uffe5", "");
        amount = amount.replace("Yuan", "");
        amount = amount.replace(" ", "");// 去空格
        return amount;
    }

    /**
     * 金额格式化
     */
    public static String formatAmountString(String amount) throws Exception {
        // A string that is not numeric throws NumberFormatException from Double.valueOf.
        return formatAmount(Double.valueOf(amount));
    }

    /**
     * float金额格式化
     */
    public static String formatFloatAmount(float famount) throws Exception {

        return new DecimalFormat("############0.00").format(famount);
    }

    /**
     * 金额格式化
     */
    public static String formatAmount(double famount) throws Exception {
        // Always at least one integer digit and exactly two decimals, with no grouping, using the
        // default HALF_EVEN rounding: 1234.5 gives "1234.50" and 0.125 gives "0.12".
        DecimalFormat format = new DecimalFormat("############0.00");
        return format.format(famount);
    }

    /**
     * 百分比格式化
     */
    public static String formatPercentage(int a, int b) {
        DecimalFormat df = new DecimalFormat("##0.00%");
        // Computes in doubles, so 1 and 3 give "33.33%" rather than integer division.
        return df.format(a * 1.0 / (b * 1.0));
    }

    /**
     * 百分比格式化
     */
    public static String formatPercentage(double a, double b) {
        DecimalFormat df = new DecimalFormat("##0.00%");
        return df.format(a / b);
    }

    /**
     * 保留2位小数格式化 没有百分号
     */
    public static String formatRatio(int a, int b) {
        // 1 and 4 give "0.25"; there is no percent sign and no scaling by 100.
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(a * 1.0 / (b * 1.0));
    }

    public static String formatGroupedAmount(double amountDouble) {

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        // 保证两位小数点
        nf.setMinimumFractionDigits(2);
        // Locale.CHINA inserts thousands commas, which are then removed: 1234567.891 gives
        // "1,234,567.89" and then "1234567.89".
        return nf.format(amountDouble).replace(",", "");
    }

    /**
     * 对字符格式的金额 保留两位小数，不含千位符
     */
    public static String formatGroupedAmountString(String amount) {
        // null or empty is treated as zero and gives "0.00"; other non-numeric text throws
        // NumberFormatException below.
        if (amount == null || amount.isEmpty()) {
            amount = "0.00";
        }

        NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
        nf.setMaximumFractionDigits(2);
        // 保证两位小数点
        nf.setMinimumFractionDigits(2);
        return nf.format(Double.valueOf(amount)).replace(",", "");
    }
}
