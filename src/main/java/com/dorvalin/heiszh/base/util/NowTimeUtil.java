/*
 * Formats the current device time in the default time zone and locale. HH is 24-hour, so 3 pm
 * gives "15". A new SimpleDateFormat is made on each call, so no formatter is shared between
 * threads.
 */
package com.dorvalin.heiszh.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NowTimeUtil {
    /**
     * 获取当前日期格式yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String getNowTime() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateTime2 = sdf.format(calendar.getTime());
        return dateTime2;
    }

    /**
     * 获取当前日期格式yyyy-MM-dd
     *
     * @return
     */
    public static String getNowTimeDaty() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime2 = sdf.format(calendar.getTime());
        return dateTime2;
    }
}
