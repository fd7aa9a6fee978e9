/*
 * Holds time zone ID constants; the private constructor blocks instantiation.
 */
package com.galmelin.ckspecial.commons.time;

/**
 * 时区相关常量
 */
public class TimeZones {

    public static final String GMT_ID = "GMT";

    private TimeZones() {
    }

}
