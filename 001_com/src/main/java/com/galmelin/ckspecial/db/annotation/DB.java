/*
 * Runtime annotation for types that names a data source, "default" unless set; MethodData.build
 * uses it when a method's @SQL gives no source.
 */
package com.galmelin.ckspecial.db.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库操作组件.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Documented
public @interface DB {
	
	String value() default "default";
	
	
}
