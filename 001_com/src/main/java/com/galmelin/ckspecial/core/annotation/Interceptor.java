/*
 * Selects the classes an aspect handler applies to, either by package names or patterns or by
 * annotations on the target class. Both default to empty, and then no class matches.
 */
package com.galmelin.ckspecial.core.annotation;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 拦截器
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Interceptor {
	String[] packages() default {};

	Class<? extends Annotation>[] annotations() default {};
}
