/*
 * Date helpers using the device's default time zone and locale: formatting millis with a pattern,
 * parsing a day string and naming the weekday.
 */
package com.quatavio.hyehome.driver.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化/解析
 */
public class DateUtils {

    private static final String[] WEEKDAY_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * 解析 yyyy-MM-dd（月、日可不补零），格式不对时返回0
     */
    public static Long parseDate(String date) {
        try {
            // A new formatter is made on each call, since SimpleDateFormat keeps mutable state.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String getWeekdayName(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // table. Wednesday is 4, which gives index 3.
        return WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
