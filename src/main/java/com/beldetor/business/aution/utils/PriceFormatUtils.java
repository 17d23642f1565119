/*
 * Converts with BigDecimal division so that binary floating-point artefacts never show in the
 * digits. formatPrice and PriceUtils both lead into toTenThousand.
 */
package com.beldetor.business.aution.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Shows amounts (yuan, km) in units of ten thousand (万), with at most two decimals and no
 * trailing zeros: 123400 gives "12.34", 50000 gives "5".
 */
public final class PriceFormatUtils {

    private PriceFormatUtils() {
    }

    public static String formatPrice(float value) {
        return toTenThousand(value);
    }

    static String toTenThousand(double value) {
        // Double.toString gives the short decimal text "123400.0". HALF_UP at scale 2 makes 12350
        // "1.24" and 12345 "1.23". NaN or an infinity makes the constructor throw
        // NumberFormatException.
        BigDecimal result = new BigDecimal(Double.toString(value))
                .divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        // stripTrailingZeros turns 0.00 into 0 but 100 into 1E+2; toPlainString keeps "100".
        return result.compareTo(BigDecimal.ZERO) == 0 ? "0" : result.toPlainString();
    }
}
