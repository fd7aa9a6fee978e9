/*
 * Null-safe emptiness checks for character sequences; text of only whitespace counts as not empty.
 */
package com.galmelin.ckspecial.commons.lang;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return null == str || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
