/*
 * Converts an optional string into a requested wrapper or primitive type, a String or a
 * BigDecimal. An empty Optional gives that type's default: zero, false, "" or BigDecimal.ZERO.
 * Unchecked casts all go through parseType, and an unsupported target type returns null.
 */
package com.galmelin.ckspecial.commons.lang;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Optional;

/**
 * 转换类型工具
 */
public class TypeUtil {

  /**
   * Results that convert returns when the Optional is empty; every numeric default is zero and the
   * boolean default is false.
   */
  private static int     defaultNullIntValue     = 0x00;
  private static short   defaultNullShortValue   = 0x00;
  private static long    defaultNullLongValue    = 0x00;
  private static double  defaultNullDoubleValue  = 0x00;
  private static float   defaultNullFloatValue   = 0x00;
  private static boolean defaultNullBooleanValue = false;

  @SuppressWarnings("unchecked")
  public static <T> T parseType(Object object) {
    return (T) object;
  }

  @SuppressWarnings("unchecked")
  public static <K, V> Map<K, V> parseType(Map<?, ?> object) {
    return (Map<K, V>) object;
  }

  /**
   * Each branch accepts both the wrapper class and the primitive class. For int.class,
   * Optional.of("42") gives 42 and Optional.empty() gives 0. A malformed number string throws
   * NumberFormatException, while Boolean.parseBoolean gives false for anything but "true" in any
   * case.
   */
  public static <T> T convert(Class<T> type, Optional<String> value) {
    T result = null;
    if (type.equals(Integer.class) || int.class.equals(type)) {
      result = parseType(value.map(Integer::parseInt)
              .orElseGet(() -> defaultNullIntValue));
    } else if (type.equals(Short.class) || short.class.equals(type)) {
      result = parseType(value.map(Short::parseShort)
              .orElseGet(() -> defaultNullShortValue));
    } else if (type.equals(Long.class) || long.class.equals(type)) {
      result = parseType(value.map(Long::parseLong)
              .orElseGet(() -> defaultNullLongValue));
    } else if (type.equals(Double.class) || double.class.equals(type)) {
      result = parseType(value.map(Double::parseDouble)
              .orElseGet(() -> defaultNullDoubleValue));
    } else if (type.equals(Float.class) || float.class.equals(type)) {
      result = parseType(value.map(Float::parseFloat)
              .orElseGet(() -> defaultNullFloatValue));
    } else if (type.equals(Boolean.class) || boolean.class.equals(type)) {
      result = parseType(value.map(Boolean::parseBoolean)
              .orElseGet(() -> defaultNullBooleanValue));
    } else if (String.class.equals(type)) {
      // An absent value becomes "" rather than null.
      result = parseType(value.orElse(""));
    } else if (BigDecimal.class.equals(type)) {
      result = parseType(value.map(v -> new BigDecimal(v))
              .orElse(BigDecimal.ZERO));
    }
    return result;
  }
}
