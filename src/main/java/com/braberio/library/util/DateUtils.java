/*
 * Formats and parses dates with SimpleDateFormat in Locale.CHINA, with two fixed patterns for the
 * common cases; the fixed-pattern helpers lead into formatDateWithPattern or parseDate, while
 * formatDateWith uses the caller's formatter. Relative dates come from Calendar.add in the default
 * time zone. Blank text and parse failures give null rather than an exception.
 */
package com.braberio.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类。
 * 日期串为 yyyy-MM-dd，日期时间串为 yyyy-MM-dd HH:mm:ss；两者都是定长数字，字符串比较即按时间先后。
 */
public final class DateUtils {

    /**
     * 日期格式，例如 2020-01-02
     */
    private static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * 日期时间格式，例如 2020-01-02 08:05:09
     */
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /**
     * 按指定格式格式化(每次新建 SimpleDateFormat，线程安全)
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        // A fixed locale keeps the output the same whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 用调用方给的格式器格式化。SimpleDateFormat 不是线程安全的，这里对它加锁。
     */
    public static String formatDateWith(Date date, SimpleDateFormat format) {
        // Callers passing the same instance are serialized on it; code that uses that instance
        // without going through this method is not.
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return formatDateWithPattern(date, PATTERN_DATE);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return formatDateWithPattern(date, PATTERN_DATE_TIME);
    }

    /**
     * 毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimestamp(long millis) {
        return formatDateTime(new Date(millis));
    }

    /**
     * 按指定格式解析
     *
     * @return 解析失败或文本为空时返回 null
     */
    public static Date parseDate(String text, String pattern) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            // The trim lets padded text parse; parse(String) also accepts extra text after the
            // match, and the default lenient mode rolls over out-of-range fields, so month 13
            // becomes January of the next year instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss
     *
     * @return 解析失败或文本为空时返回 null
     */
    public static Date parseDateTime(String text) {
        return parseDate(text, PATTERN_DATE_TIME);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return formatDate(new Date());
    }

    /**
     * 今年，例如 2020
     */
    public static int getCurrentYear() {
        // Read from a calendar in the default time zone and locale.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 相对今天偏移若干天的日期，yyyy-MM-dd；负数为之前，例如 -1 为昨天
     */
    public static String getDateStringOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        // add carries across month and year ends, so -1 on the first day of a month gives the last
        // day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar.getTime());
    }

    /**
     * 同 {@link #getDateStringOffset(int)}
     */
    public static String getDateStringAfterDays(int days) {
        return getDateStringOffset(days);
    }

    /**
     * 昨天，yyyy-MM-dd
     */
    public static String getYesterdayDate() {
        return getDateStringOffset(-1);
    }

    /**
     * 前天，yyyy-MM-dd
     */
    public static String getDateTwoDaysAgo() {
        return getDateStringOffset(-2);
    }
}
