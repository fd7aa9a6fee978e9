/*
 * Implements ConfigManager by delegating every call to the static ConfigHelper, so all instances
 * read and write the same process-wide sources, caches and section beans.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.core.resource.Resource;

import java.lang.reflect.Field;
import java.util.Map;

public class DefaultConfigManager implements ConfigManager {

	@Override
	public void addConfig(Class<?> beanType, Resource resource, ConfigType configType) {
		ConfigHelper.addConfig(beanType, resource, configType);
	}

	@Override
	public <T> T getConfigValue(String configName, Class<T> type) {
		// ConfigName treats the empty region as no region, so the name is looked up as written,
		// e.g. port:8080 looks up port with default 8080.
		return getConfigValue("", configName, type);
	}

	@Override
	public <T> T getConfigValue(String region, String configName, Class<T> type) {
		return ConfigHelper.getConfigValue(region, configName, type);
	}

	@Override
	public Map<String, Object> getMultiPropertiesMap(Class<?> type) {
		return ConfigHelper.getMultiPropertiesMap(type);
	}

	@Override
	public void setField(Object beanInstance, Class<?> beanType, Field field, String region) {
		ConfigHelper.setField(beanInstance, beanType, field, region);
	}

	@Override
	public void setField(Object beanInstance, Class<?> beanType, Field field) {
		ConfigHelper.setField(beanInstance, beanType, field);
	}
}
