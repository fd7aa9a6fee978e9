/*
 * Config source holding a copy of the JVM system properties.
 */
package com.galmelin.ckspecial.core.config;

/**
 * JVM参数配置
 *
 */
public class ConfigBySystemProperties extends ConfigByProperties {

	public ConfigBySystemProperties() {
		super(System.getProperties());
	}

}
