/*
 * Formats a double as plain fixed-point text with exactly the given number of decimals, rounding
 * half up and never inserting grouping separators.
 */
package helper;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数字辅助类
 */
public class NumberUtil {

	/**
	 * 保留指定位数的小数（四舍五入，不使用千位分隔符）
	 * 
	 * @param value
	 *            数值
	 * @param digits
	 *            小数位数，0 表示取整
	 * @return 格式化后的字符串，例如 fractionDigits(12.345, 1) 返回 "12.3"，fractionDigits(12.25, 1) 返回 "12.3"，
	 *         fractionDigits(12, 1) 返回 "12.0"，fractionDigits(8080, 0) 返回 "8080"
	 */
	public static String fractionDigits(double value, int digits) {
		// Negative counts are clamped to 0, so fractionDigits(3.6, -2) gives "4".
		if (digits < 0) {
			digits = 0;
		}
		// A fixed locale keeps "." as the decimal point whatever the device language is.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		nf.setGroupingUsed(false);
		nf.setMinimumFractionDigits(digits);
		nf.setMaximumFractionDigits(digits);
		nf.setRoundingMode(RoundingMode.HALF_UP);
		return nf.format(value);
	}
}
