/*
 * Turns varargs into a fixed-size list backed by the array, or into an empty ArrayList when the
 * array is null.
 */
package com.galmelin.ckspecial.commons.lang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class ArraysUtil {

    @SuppressWarnings("unchecked")
    public static <T> List<T> asList(T... a) {
        return Optional.ofNullable(a)
            .map(e -> Arrays.asList(e))
            .orElseGet(()->new ArrayList<T>(0));
    }

}
