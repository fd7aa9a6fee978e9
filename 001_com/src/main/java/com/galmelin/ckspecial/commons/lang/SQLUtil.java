/*
 * Joins list or array values into a comma-separated SQL literal fragment. Strings are quoted and
 * any embedded single quote is doubled; other values are written through String.valueOf.
 */
package com.galmelin.ckspecial.commons.lang;

import java.util.List;

public class SQLUtil {

    public static String converArray(List<?> l) {
        StringBuilder sb = new StringBuilder();
        l.forEach(o -> {
            // Only exact String instances get quotes; a null element throws NullPointerException
            // at getClass.
            if (String.class.equals(o.getClass())) {
                // 单引号转义，防止SQL注入
                sb.append(",").append("'").append(String.valueOf(o).replace("'", "''")).append("'");
            } else {
                sb.append(",").append(String.valueOf(o));
            }
        });

        // Each element is written with a leading comma, so the first character is dropped: ["a",
        // 2] builds ",'a',2" and returns "'a',2". An empty list returns "".
        if (sb.length() > 1) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

    public static String converArray(List<?> a, List<?> b) {
        return converArray(a).concat(",").concat(converArray(b));
    }

    public static String converArray(String[] l, boolean isStr) {
        StringBuilder sb = new StringBuilder();

        for (String t : l) {
            // isStr applies to every element, so a null entry becomes null, or 'null' when isStr
            // is true.
            if (isStr) {
                sb.append(",").append("'").append(String.valueOf(t).replace("'", "''")).append("'");
            } else {
                sb.append(",").append(String.valueOf(t));
            }
        }

        if (sb.length() > 1) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }

}
