/*
 * Turns server date texts into display strings: DateParser parses the text, and the resulting Date
 * is formatted with one of the pattern constants in Locale.CHINA. The two text methods differ only
 * in what an unreadable text yields: the text itself or "".
 */
package com.beldetor.business.aution.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server date texts for display.
 */
public final class DateFormatUtils {

    /** 05-02 10:30 */
    public static final String FORMAT_SHORT_DATE_TIME = "MM-dd HH:mm";
    /** 05-02 10:30:00 */
    public static final String FORMAT_SHORT_DATE_TIME_SECONDS = "MM-dd HH:mm:ss";
    /** 10:30 */
    public static final String FORMAT_TIME = "HH:mm";
    /** 2018年05月 */
    public static final String FORMAT_CHINESE_YEAR_MONTH = "yyyy年MM月";
    /** 2018-05-02 10:30:00 */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateFormatUtils() {
    }

    /** Device time in epoch milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat is built on each call because the class keeps mutable state and
        // is not thread-safe. A shared instance could mix results across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The date text in the given pattern; a text that is no date comes back as it was (null
     * gives "").
     */
    public static String formatDateTime(String dateText, String pattern) {
        Date date = DateParser.parseDate(dateText);
        if (date == null) {
            // A text such as "soon" is not a date, so this method returns "soon" where
            // formatDateTimeOrDefault returns "".
            return dateText == null ? "" : dateText;
        }
        return format(date, pattern);
    }

    /**
     * The date text in the given pattern, or "" when it is empty or no date.
     */
    public static String formatDateTimeOrDefault(String dateText, String pattern) {
        if (TextUtils.isEmpty(dateText)) {
            return "";
        }
        Date date = DateParser.parseDate(dateText);
        return date == null ? "" : format(date, pattern);
    }
}
