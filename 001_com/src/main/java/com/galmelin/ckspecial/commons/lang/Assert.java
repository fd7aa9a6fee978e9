/*
 * Guard helpers that throw an AspectException with the message and its format parameters when a
 * condition fails. The null and emptiness checks delegate to ObjectUtil, so the NULL placeholder
 * also counts as null.
 */
package com.galmelin.ckspecial.commons.lang;

/**
 * 断言工具,不满足条件时抛出{@link AspectException},消息为String.format格式
 */
public class Assert {

    public static void notNull(Object obj, String message, Object... params) {
        isTrue(ObjectUtil.notNull(obj), message, params);
    }

    public static void isNull(Object obj, String message, Object... params) {
        isTrue(ObjectUtil.isNull(obj), message, params);
    }

    public static void notEmpty(Object obj, String message, Object... params) {
        isTrue(ObjectUtil.notEmpty(obj), message, params);
    }

    public static void isTrue(boolean expression, String message, Object... params) {
        if (!expression) {
            throw new AspectException(message, params);
        }
    }
}
