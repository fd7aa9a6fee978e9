/*
 * Runtime-visible annotation allowed on fields, methods and parameters, with an optional value
 * string that defaults to empty.
 */
package com.galmelin.ckspecial.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 应用于成员变量、方法和参数
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface Autowired {
    String value() default "";
}
