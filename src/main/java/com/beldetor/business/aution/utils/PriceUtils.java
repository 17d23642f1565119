/*
 * The same conversion as PriceFormatUtils.formatPrice under a second name. The float widens to
 * double before it reaches toTenThousand.
 */
package com.beldetor.business.aution.utils;

/**
 * Price helpers for the bid dialogs.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * A price in yuan shown in 万 (ten thousand), e.g. 123400 gives "12.34".
     */
    public static String formatTenThousand(float yuan) {
        return PriceFormatUtils.toTenThousand(yuan);
    }
}
