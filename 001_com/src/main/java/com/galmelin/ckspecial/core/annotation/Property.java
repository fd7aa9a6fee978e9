package com.galmelin.ckspecial.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置注入,应用于成员变量和参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.PARAMETER })
@Documented
public @interface Property {
    /**
     * 配置名称,可带默认值,如 "port:8080".
     */
    String value() default "";

    /**
     * 区域,即MultiProperties中的节名称.
     */
    String region() default "";
}
