/*
 * Runtime annotation for fields that holds a single string value, which is empty unless it is set.
 */
package com.galmelin.ckspecial.db.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动态注入资源.
 *
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DBResource {

	String value() default "";

}
