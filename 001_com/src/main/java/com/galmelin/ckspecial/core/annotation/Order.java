/*
 * Runtime sort key for types and methods; Java annotation inheritance applies only on classes,
 * never to overriding methods.
 */
package com.galmelin.ckspecial.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 排序,值小的在前;可继承,代理子类同样可读到
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
@Inherited
@Documented
public @interface Order {
    // Mandatory, with no default value.
    int value();
}
