/*
 * Converts between Date objects and text in a few fixed patterns, and reads the server's JSON
 * dates. These arrive as "/Date(ms)/" with an optional zone offset, as a bare millisecond count,
 * or as plain date-time text. JsonDateStringToDate tries these forms in that order and falls back
 * to StringToDate; JsonDateStringToStr then formats the result through DateToString. No formatter
 * is cached, so every call builds its own.
 */
package helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期辅助类（当前时间、字符串与日期互转、JSON日期解析）
 * <p>
 * Formatting and parsing use the device's default time zone. Parse failures return null instead
 * of throwing; formatting a null date gives "".
 */
public class DateUtil {
	/**
	 * 时间格式：yyyy-MM-dd HH:mm:ss，例如 2017-02-14 03:00:00
	 */
	public static final String TimeFormatOne = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 时间格式：yyyy-MM-dd'T'HH:mm:ss，服务器JSON中的时间，例如 2015-04-15T15:47:48
	 * （后面的毫秒部分如 .673 解析时忽略）
	 */
	public static final String TimeFormatOne2 = "yyyy-MM-dd'T'HH:mm:ss";
	/**
	 * 时间格式：yyyy/MM/dd HH:mm:ss，例如 2017/02/14 03:00:00（月、日、时也可以是一位数，如 2017/2/4 3:00:00）
	 */
	public static final String TimeFormatTwo = "yyyy/MM/dd HH:mm:ss";
	/**
	 * 时间格式：HH:mm:ss，只显示时间，例如 14:14:12
	 */
	public static final String TimeFormatFour = "HH:mm:ss";

	/**
	 * JSON日期格式："/Date(毫秒)/" 或 "/Date(毫秒+0800)/"
	 */
	private static final Pattern JSON_DATE_PATTERN = Pattern
			.compile("^\\s*/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?\\s*$");

	/**
	 * 获取当前时间
	 * 
	 * @return 当前时间
	 */
	public static Date Now() {
		return new Date();
	}

	/**
	 * 日期转字符串
	 * 
	 * @param date
	 *            日期
	 * @param format
	 *            格式，例如 DateUtil.TimeFormatOne 或 "yyyy-MM-dd"
	 * @return 格式化后的字符串，date为null时返回""
	 */
	public static String DateToString(Date date, String format) {
		if (date == null) {
			return "";
		}
		// A new formatter per call, because SimpleDateFormat is not thread-safe and this is
		// called from worker threads too.
		return new SimpleDateFormat(format, Locale.getDefault()).format(date);
	}

	/**
	 * 字符串转日期（格式 DateUtil.TimeFormatOne）
	 * 
	 * @param str
	 *            日期字符串，例如 2017-02-14 03:00:00
	 * @return 日期，无法解析时返回null
	 */
	public static Date StringToDate(String str) {
		// Uses TimeFormatOne, so text with slashes such as "2017/02/14 03:00:00" returns null
		// here.
		return StringToDate(str, TimeFormatOne);
	}

	/**
	 * 字符串转日期
	 * 
	 * @param str
	 *            日期字符串
	 * @param format
	 *            格式，例如 "yyyy-MM-dd"
	 * @return 日期，str为空或无法解析时返回null
	 */
	public static Date StringToDate(String str, String format) {
		// Empty input returns null before any formatter is built.
		if (StringUtil.isEmpty(str)) {
			return null;
		}
		try {
			// Parsing reads from the start and ignores any trailing text, so "2016-07-22T16:22:43.673"
			// parses with TimeFormatOne2. Single-digit fields are accepted: "2015-4-5" with
			// "yyyy-MM-dd" gives 5 April 2015.
			return new SimpleDateFormat(format, Locale.getDefault()).parse(str.trim());
		} catch (ParseException e) {
			// Thrown when the text does not match the pattern from its start, for example
			// "14:14:12" parsed with TimeFormatOne.
			return null;
		} catch (IllegalArgumentException e) {
			// An invalid pattern.
			return null;
		}
	}

	/**
	 * JSON日期字符串转日期
	 * 
	 * @param jsonDate
	 *            "/Date(1486836600000)/" 或 "/Date(1486836600000+0800)/"（也接受纯毫秒数字 "1486836600000" 和 "yyyy-MM-dd HH:mm:ss"）
	 * @return 日期；jsonDate为null或""时返回当前时间；格式不对时返回null
	 */
	public static Date JsonDateStringToDate(String jsonDate) {
		// Empty input gives the current time rather than null, so callers that compute
		// "end - now" right away get about zero (already ended) instead of a crash.
		if (StringUtil.isEmpty(jsonDate)) {
			return Now();
		}
		String str = jsonDate.trim();
		// The number is milliseconds since 1970-01-01 UTC. The optional "+0800" suffix only names
		// the sender's zone and does not shift the instant, so "/Date(0+0800)/" is also the epoch.
		Matcher matcher = JSON_DATE_PATTERN.matcher(str);
		try {
			// The whole trimmed text must fit the pattern. "/Date(1486836600000+0800)/" gives
			// group 1 "1486836600000", and because the slashes are optional, "Date(5)" also
			// matches.
			if (matcher.matches()) {
				return new Date(Long.parseLong(matcher.group(1)));
			}
			// Bare digits with an optional leading minus are read as milliseconds, so "-1000" is
			// one second before the epoch.
			if (str.matches("^-?\\d+$")) {
				return new Date(Long.parseLong(str));
			}
		} catch (NumberFormatException e) {
			// Too many digits for a long.
		}
		// some answers give the plain "yyyy-MM-dd HH:mm:ss" (the pending deals' Pmrq)
		return StringToDate(str);
	}

	/**
	 * JSON日期字符串转指定格式的字符串
	 * 
	 * @param jsonDate
	 *            "/Date(毫秒)/" 或 "/Date(毫秒+0800)/"
	 * @param format
	 *            格式，例如 "yyyy-MM-dd"
	 * @return 格式化后的字符串；jsonDate为空或格式不对时返回""
	 */
	public static String JsonDateStringToStr(String jsonDate, String format) {
		// Unlike JsonDateStringToDate, empty input does not become "now": nothing is shown.
		if (StringUtil.isEmpty(jsonDate)) {
			return "";
		}
		// Non-empty but unreadable input gives null from JsonDateStringToDate, which DateToString
		// turns into "", so nothing is shown.
		return DateToString(JsonDateStringToDate(jsonDate), format);
	}
}
