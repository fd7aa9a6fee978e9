/*
 * Its target lets it mark annotation types, and Configuration.configs takes it as an array
 * element. It has a required value and a ConfigType that defaults to Properties.
 */
package com.galmelin.ckspecial.core.annotation;

import com.galmelin.ckspecial.core.config.ConfigType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE })
@Documented
public @interface ImportConfig {
    String value();

    ConfigType type() default ConfigType.Properties;
}
