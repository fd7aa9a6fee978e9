/*
 * Null and emptiness tests used by the assertion helpers. A single sentinel object is treated
 * exactly like null, and isEmpty builds on that test before checking lengths by type.
 */
package com.galmelin.ckspecial.commons.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class ObjectUtil {

    /**
     * 空对象占位,判断时与null等同
     */
    public static final Object NULL = new Object();

    public static boolean isNull(Object obj) {
        return null == obj || NULL == obj;
    }

    public static boolean notNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * null、空字符串、空数组、空集合、空Map均为空
     */
    public static boolean isEmpty(Object obj) {
        // Checked first so that the NULL sentinel counts as empty and the getClass call below
        // never sees null.
        if (isNull(obj)) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other object, numbers and beans included, counts as non-empty.
        return false;
    }

    public static boolean notEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
