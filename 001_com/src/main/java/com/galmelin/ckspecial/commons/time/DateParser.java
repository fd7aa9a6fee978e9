/*
 * Defines how text is parsed into Date values under a pattern, time zone and locale. One variant
 * throws ParseException. Another reports progress through a ParsePosition. A third fills a
 * caller's Calendar and returns a success flag.
 */
package com.galmelin.ckspecial.commons.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date时间解析接口
 * <p>
 * 将字符串解析成Date类型的时间
 */
public interface DateParser {

    public Date parse(String source) throws ParseException;

    public Date parse(String source, ParsePosition pos);

    public boolean parse(String source, ParsePosition pos, Calendar calendar);

    public String getPattern();

    public TimeZone getTimeZone();

    public Locale getLocale();

    public Object parseObject(String source) throws ParseException;

    public Object parseObject(String source, ParsePosition pos);
}
