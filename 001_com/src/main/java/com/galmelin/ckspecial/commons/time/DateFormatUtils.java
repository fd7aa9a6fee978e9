/*
 * Holds shared FastDateFormat constants for full timestamps and compact day stamps; the private
 * constructor keeps the class a pure constant holder.
 */
package com.galmelin.ckspecial.commons.time;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 常用时间格式,线程安全
 */
public class DateFormatUtils {

    /**
     * 如: 2022-09-02 13:07:00
     */
    public static final FastDateFormat GENERIC_DATETIME_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    /**
     * 如: 20220902
     */
    public static final FastDateFormat GENERIC_DATETIME_TODAY_FORMAT = FastDateFormat.getInstance("yyyyMMdd");

    private DateFormatUtils() {
    }
}
