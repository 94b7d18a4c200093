/*
 * Formats prices as text with exactly two decimals, rounding half up, so 12.345 gives "12.35"; a
 * blank string gives "0.00", and non-numeric text throws NumberFormatException.
 */
package com.belsarel.baselibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 价格保留两位小数，如 1280 -> "1280.00"
     */
    public static String getThePrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getThePrice(String price) {
        if (price == null || price.trim().length() == 0) {
            return "0.00";
        }
        return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
