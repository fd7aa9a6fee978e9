/*
 * Defines how epoch milliseconds, Date or Calendar values are rendered as text under a pattern,
 * time zone and locale. Each input can be returned as a String, appended to a StringBuffer through
 * the deprecated forms, or appended to any Appendable.
 */
package com.galmelin.ckspecial.commons.time;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date时间输出接口
 * <p>
 * 用于将Date类型的时间输出为字符串类型
 */
public interface DatePrinter {

    public String format(long millis);

    public String format(Date date);

    public String format(Calendar calendar);

    @Deprecated
    public StringBuffer format(long millis, StringBuffer buf);

    @Deprecated
    public StringBuffer format(Date date, StringBuffer buf);

    @Deprecated
    public StringBuffer format(Calendar calendar, StringBuffer buf);

    /**
     * The return type is the caller's own buffer type B, so no cast is needed to keep appending.
     */
    public <B extends Appendable> B format(long millis, B buf);

    public <B extends Appendable> B format(Date date, B buf);

    public <B extends Appendable> B format(Calendar calendar, B buf);

    public String getPattern();

    public TimeZone getTimeZone();

    public Locale getLocale();

    public StringBuffer format(Object obj, StringBuffer toAppendTo,
                               FieldPosition pos);
}
