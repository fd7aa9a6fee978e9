/*
 * Answers config lookups from a copy of the given Properties taken at construction; a null or
 * empty argument gives an empty source, and a missing name returns null.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;

import java.util.Properties;

public class ConfigByProperties implements Config {

	private Properties properties = new Properties();

	public ConfigByProperties(Properties properties) {
		if (ObjectUtil.notEmpty(properties)) {
			this.properties.putAll(properties);
		}
	}
	
	@Override
	public boolean containsName(String name) {
		return properties.containsKey(name);
	}

	@Override
	public String getValue(String name) {
		return properties.getProperty(name, null);
	}

}
