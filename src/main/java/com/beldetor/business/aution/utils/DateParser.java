/*
 * Normalises a date text step by step: trim, strip JSON quotes, cut long fractions, drop a zone
 * suffix. It then tries each entry of PATTERNS in order and returns the first strict match.
 * .NET-style texts and epoch texts of ten or more digits are recognised before the pattern loop.
 * Each call builds its own SimpleDateFormat instances, so no parser state is shared between
 * threads.
 */
package com.beldetor.business.aution.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the date texts the servers send: "2018-05-02 10:30:00", "2018-05-02T10:30:00(.123)",
 * "2018/05/02 10:30", "2018-05-02", .NET "/Date(1525228200000)/" and plain epoch milliseconds.
 * Texts without a zone are read in the device's zone.
 */
public final class DateParser {

    /**
     * Group 1 holds the epoch milliseconds. The optional offset in group 2 is matched but never
     * used, so "/Date(1525228200000+0800)/" gives the same instant as the text without the offset.
     */
    private static final Pattern NET_DATE = Pattern.compile("/?Date\\((-?\\d+)([+-]\\d{4})?\\)/?");

    /**
     * Order matters. DateFormat.parse(String) may stop before the end of the text, so "yyyy-MM-dd"
     * would accept "2018-05-02 10:30:00" and lose the time. The longer forms therefore come first.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd"
    };

    private DateParser() {
    }

    /**
     * The parsed date, or null when the text is empty or in none of the known forms.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // A JSON string value may still carry its quotes.
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1).trim();
        }
        if (value.length() == 0) {
            return null;
        }

        Matcher matcher = NET_DATE.matcher(value);
        if (matcher.matches()) {
            return new Date(Long.parseLong(matcher.group(1)));
        }
        // At least ten digits are required, so a compact "20180502" is not read as milliseconds.
        // It matches no pattern either and yields null.
        if (value.matches("-?\\d{10,}")) {
            return new Date(Long.parseLong(value));
        }

        // Fractions longer than milliseconds (".1234567") are cut to three digits.
        value = value.replaceAll("(\\.\\d{3})\\d+", "$1");
        // A trailing zone ("Z", "+08:00") is dropped; the date is read in local time.
        value = value.replaceAll("(Z|[+-]\\d{2}:?\\d{2})$", "");

        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as "2018-02-30" instead of
            // rolling them over into March.
            format.setLenient(false);
            try {
                Date date = format.parse(value);
                if (date != null) {
                    return date;
                }
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }
}
