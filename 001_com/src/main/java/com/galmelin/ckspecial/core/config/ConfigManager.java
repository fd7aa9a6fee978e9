/*
 * Instance-level contract for the configuration operations: registering a loaded resource,
 * injecting @Property fields, resolving a value with or without a region, and reading the
 * per-section beans built for a type.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.core.resource.Resource;

import java.lang.reflect.Field;
import java.util.Map;

public interface ConfigManager {

	void addConfig(Class<?> beanType, Resource resource, ConfigType configType);

	void setField(Object beanInstance, Class<?> beanType, Field field, String region);

	void setField(Object beanInstance, Class<?> beanType, Field field);

	<T> T getConfigValue(final String configName, final Class<T> type);

	<T> T getConfigValue(final String region, final String configName, final Class<T> type);

	Map<String, Object> getMultiPropertiesMap(Class<?> type);
}
