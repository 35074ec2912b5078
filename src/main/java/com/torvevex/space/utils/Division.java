package com.torvevex.space.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Thousands separators ("千位分隔"): adds them for display, strips them for computing.
 * Blank input counts as 0; text that is not a number is returned unchanged.
 */
public class Division {

    /** "1234" -> "1,234", "1234.5" -> "1,234.5" (no forced decimals). */
    public static String qianweifenge(String str) {
        return format(str, "#,##0.##");
    }

    /** "1234.5" -> "1,234.50" (always two decimals). */
    public static String qianweifengetwo(String str) {
        return format(str, "#,##0.00");
    }

    /** "1,234.50" -> "1234.50". */
    public static String delQianwei(String str) {
        return str.replace(",", "");
    }

    /** Like delQianwei, but blank becomes "0" so the result can be parsed as a number. */
    public static String delDoubleQianwei(String str) {
        if (str == null || str.trim().length() == 0) {
            return "0";
        }
        return delQianwei(str.trim());
    }

    private static String format(String str, String pattern) {
        try {
            BigDecimal value = new BigDecimal(delDoubleQianwei(str));
            // US symbols keep the separator "," and the point "."; delQianwei strips only ",", so
            // other locales would not round-trip.
            DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
            // BigDecimal keeps the exact decimal, so "1.005" with "#,##0.00" gives "1.01".
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(value);
        } catch (NumberFormatException e) {
            // Not a number: the input comes back as given, separators included.
            return str;
        }
    }
}
