/*
 * Thin wrappers: parse delegates to DateParser, and secondsBetween does integer arithmetic on
 * milliseconds.
 */
package com.beldetor.business.aution.utils;

import java.util.Date;

/**
 * Date helpers for the auction countdowns.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Parses a server date text (see DateParser); null when it cannot be read.
     */
    public static Date parse(String text) {
        return DateParser.parseDate(text);
    }

    /**
     * Whole seconds from {@code to} until {@code from}, both in epoch milliseconds; negative when
     * {@code from} is earlier.
     */
    public static int secondsBetween(long from, long to) {
        // The division truncates toward zero: a difference of 1999 gives 1, and -1500 gives -1.
        return (int) ((from - to) / 1000);
    }
}
