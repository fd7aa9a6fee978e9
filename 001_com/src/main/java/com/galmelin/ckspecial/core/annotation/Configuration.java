/*
 * Runtime-visible type annotation holding a list of ImportConfig entries; the list is empty when
 * none are given.
 */
package com.galmelin.ckspecial.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface Configuration {
    ImportConfig[] configs() default {};
}
