/*
 * Validates form input with a blank test and three fixed patterns; each validator rejects blank
 * input through isEmpty, then trims the text and matches the whole of it.
 */
package helper;

import java.util.regex.Pattern;

/**
 * 字符串辅助类（判空、格式校验）
 * <p>
 * String checks used by forms and JSON handling. Every method accepts null.
 */
public class StringUtil {
	/**
	 * 电子邮箱格式：name@domain.tld
	 */
	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");
	/**
	 * 手机号码格式：1开头的11位数字，第二位为3-9
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * 身份证号码格式：15位数字，或17位数字加一位数字/X
	 */
	private static final Pattern CAR_ID_PATTERN = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 *            字符串
	 * @return true：null、""或只包含空白字符（空格、制表符、回车、换行） false：有内容
	 */
	public static boolean isEmpty(CharSequence str) {
		if (str == null || str.length() == 0) {
			return true;
		}
		// Whitespace-only text counts as empty, so a field holding only spaces fails a
		// "required" check. Example: "  " gives true, " a " gives false.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Other characters that Java treats as whitespace, such as a form feed or a full-width
			// space, count as content here.
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否为电子邮箱格式
	 * 
	 * @param email
	 *            邮箱地址
	 * @return true：格式正确 false：格式错误或为空
	 */
	public static boolean isEmailFormat(String email) {
		if (isEmpty(email)) {
			return false;
		}
		// Surrounding spaces are ignored, e.g. " a@b.cn " is accepted.
		return EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/**
	 * 判断是否为手机号码格式（中国大陆11位手机号）
	 * 
	 * @param phoneNumber
	 *            手机号码
	 * @return true：格式正确 false：格式错误或为空
	 */
	public static boolean isPhoneNumberFormat(String phoneNumber) {
		if (isEmpty(phoneNumber)) {
			return false;
		}
		// Example: "13800138000" is accepted; "12800138000" (second digit 2) and "1380013800"
		// (ten digits) are not.
		return PHONE_PATTERN.matcher(phoneNumber.trim()).matches();
	}

	/**
	 * 判断是否为身份证号码格式
	 * 
	 * @param cardID
	 *            身份证号码
	 * @return true：15位数字，或18位（前17位数字，最后一位数字或X/x） false：其他
	 */
	public static boolean isCarID(String cardID) {
		// Example: 15 digits, or 17 digits plus "x", pass; 16 digits, or 17 digits plus "Y", fail.
		if (isEmpty(cardID)) {
			return false;
		}
		// Only the shape is checked, not the birth date or the check digit.
		return CAR_ID_PATTERN.matcher(cardID.trim()).matches();
	}
}
