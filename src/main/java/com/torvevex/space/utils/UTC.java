package com.torvevex.space.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Conversions between local time and the UTC times the server stores ("yyyy-MM-dd HH:mm:ss").
 * A UTC string that cannot be parsed is returned unchanged.
 */
public class UTC {

    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    /** Current UTC date and time, "yyyy-MM-dd HH:mm:ss". */
    public static String Local2UTCf() {
        return formatUtcNow(DATETIME);
    }

    /** Current UTC date, "yyyy-MM-dd". */
    public static String Local2UTC() {
        return formatUtcNow("yyyy-MM-dd");
    }

    /** Current local date, "yyyy-MM-dd". */
    public static String Local() {
        // Uses the device zone, unlike Local2UTC, so near midnight the two can give different
        // dates.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** UTC "yyyy-MM-dd HH:mm:ss" to local date "yyyy-MM-dd". */
    public static String utc2Local(String utcTime) {
        return utcToLocal(utcTime, "yyyy-MM-dd");
    }

    /** UTC "yyyy-MM-dd HH:mm:ss" to local "yyyy-MM-dd HH:mm". */
    public static String utc2LocalF(String utcTime) {
        return utcToLocal(utcTime, "yyyy-MM-dd HH:mm");
    }

    /** UTC "yyyy-MM-dd HH:mm:ss" to local "yyyy-MM-dd HH:mm:ss". */
    public static String utc2Localf(String utcTime) {
        return utcToLocal(utcTime, DATETIME);
    }

    /**
     * Local "yyyy-MM-dd HH:mm:ss" to a Date that, formatted in the local zone, shows the UTC wall time.
     */
    public static Date localToUTC(String localTime) {
        try {
            // A new formatter is made on every call. SimpleDateFormat keeps state while parsing,
            // so one shared instance could not be used from several threads.
            Date localDate = new SimpleDateFormat(DATETIME, Locale.getDefault()).parse(localTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(localDate);
            int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
            int dstOffset = calendar.get(Calendar.DST_OFFSET);
            // The offsets are taken at the parsed time, DST included. In a UTC+8 zone, 10:00:00
            // becomes a Date that formats locally as 02:00:00.
            calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
            return calendar.getTime();
        } catch (ParseException e) {
            // Unlike utcToLocal, bad input throws here instead of coming back unchanged.
            throw new IllegalArgumentException("bad local time: " + localTime, e);
        }
    }

    private static String formatUtcNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String utcToLocal(String utcTime, String pattern) {
        SimpleDateFormat utcFormat = new SimpleDateFormat(DATETIME, Locale.getDefault());
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utcFormat.parse(utcTime);
            // The output is in the device zone, so the date can move as well: in a UTC+8 zone,
            // 16:30:00 UTC becomes 00:30 the next day.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return utcTime;
        }
    }
}
