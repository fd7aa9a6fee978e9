/*
 * Runtime annotation for parameters whose value names the {name} placeholder in the @SQL text that
 * this argument fills.
 */
package com.galmelin.ckspecial.db.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * sql语句参数注解.
 *
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLParam {

	String value() default "";

}
