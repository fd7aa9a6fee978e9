/*
 * Resolves named configuration values and injects them into @Property fields of bean types,
 * through static maps shared by the whole process. Sources live in configs, keyed by name: env and
 * system are added when the class loads, and loadConfigs adds each file imported by a
 * @Configuration type. getConfig and getMultiConfig call loadConfigs first, then build instances
 * and call setField on each declared field, which resolves the value through getConfigValue and
 * its cache. For multi-properties files, addConfig builds one bean per section and stores them in
 * multiPropertiesMap for getMultiConfig to return.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.commons.lang.StringUtil;
import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.annotation.Configuration;
import com.galmelin.ckspecial.core.annotation.ImportConfig;
import com.galmelin.ckspecial.core.annotation.Property;
import com.galmelin.ckspecial.core.exception.ConfigReaderException;
import com.galmelin.ckspecial.core.exception.PropertyInjectException;
import com.galmelin.ckspecial.core.resource.Resource;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ReflectionUtil;
import com.galmelin.ckspecial.core.util.ResourceUtil;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigHelper {

	final static String SPLIT_TAG = ":";
	/**
	 * Iteration order of this ConcurrentHashMap is not insertion order, so when several sources
	 * hold the same name, which one answers is not set by the order they were added.
	 */
	final static Map<String, Config> configs = new ConcurrentHashMap<>();
	final static Map<ConfigName, String> caches = new ConcurrentHashMap<>();

	/**
	 * Per bean type, one injected instance for each section, kept in the order the sections were
	 * read.
	 */
	final static Map<Class<?>, Map<String, Object>> multiPropertiesMap = new ConcurrentHashMap<>();

	static {
		/* load environment properties */
		configs.put("env", new ConfigByEnvironment());
		/* load system properties */
		configs.put("system", new ConfigBySystemProperties());
	}

	/**
	 * Only Properties and MultiProperties add a source; a null resource or type, or any other
	 * type, adds nothing.
	 */
	static void addConfig(Class<?> beanType, Resource resource, ConfigType configType) {
		if (ObjectUtil.notNull(resource) && ObjectUtil.notNull(configType)
				&& configType == ConfigType.Properties) {
			configs.put(resource.getFileName(), new ConfigByProperties(configType.convert(resource)));
		} else if (ObjectUtil.notNull(resource) && ObjectUtil.notNull(configType)
				&& configType == ConfigType.MultiProperties) {
			Map<String, Map<String, String>> sections = configType.convert(resource);
			configs.put(resource.getFileName(), new ConfigByMultiProperties(sections));
			Map<String, Object> beans = new LinkedHashMap<>();
			sections.forEach((section, entries) -> {
				try {
					// Needs an accessible no-arg constructor; checked exceptions cannot leave the
					// lambda, so they are wrapped.
					Object beanInstance = beanType.newInstance();
					for (Field field : ReflectionUtil.getDeclaredFields(beanType)) {
						// The section name is passed as the region, so a @Property value host in
						// section db resolves the key db#host.
						setField(beanInstance, beanType, field, section);
					}
					beans.put(section, beanInstance);
				} catch (Exception e) {
					throw new PropertyInjectException(e);
				}
			});
			multiPropertiesMap.put(beanType, beans);
		}
	}

	static void setField(Object beanInstance, Class<?> beanType, Field field) {
		setField(beanInstance, beanType, field, null);
	}

	static void setField(Object beanInstance, Class<?> beanType, Field field, String region) {
		// Every declared field is passed here; fields without the annotation are left untouched.
		Property property = AnnotationUtil.getAnnotation(field, Property.class);
		if (ObjectUtil.notNull(property) && StringUtil.isNotEmpty(property.value())) {
			Object fieldValue = null;
			try {
				// Any non-null region, even an empty one, overrides the region on the annotation.
				fieldValue = getConfigValue(Optional.ofNullable(region).orElse(property.region()), property.value(),
						field.getType());
				ReflectionUtil.makeAccessible(field);
				field.set(beanInstance, fieldValue);
			} catch (Exception e) {
				throw new PropertyInjectException(String.format(
						"Property注入异常 Class[%s] Field[%s] Property Region[%s] Property Name[%s] Property Value[%s]",
						beanType.getName(), field.getName(), property.region(), property.value(), fieldValue), e);
			}
		}
	}

	/**
	 * Returns a new instance on each call, filled from the sources after this type's imports are
	 * loaded.
	 */
	public static <T> T getConfig(Class<T> type) {
		loadConfigs(type);
		try {
			T beanInstance = type.newInstance();
			for (Field field : ReflectionUtil.getDeclaredFields(type)) {
				setField(beanInstance, type, field);
			}
			return beanInstance;
		} catch (Exception e) {
			throw new PropertyInjectException(e);
		}
	}

	public static <T> Map<String, T> getMultiConfig(Class<T> type) {
		loadConfigs(type);
		Map<String, Object> sections = getMultiPropertiesMap(type);
		if (!ObjectUtil.isEmpty(sections)) {
			Map<String, T> beans = new LinkedHashMap<>();
			sections.forEach((k, v) -> {
				beans.put(k, TypeUtil.parseType(v));
			});

			return beans;
		}
		// Null when the type has no section beans, e.g. it imports no MultiProperties file.
		return null;
	}

	static <T> T getConfigValue(final String region, final String configName, final Class<T> type) {
		// A blank name or a bare ":" yields null before any lookup.
		if (StringUtil.isEmpty(configName) || configName.trim().equals(SPLIT_TAG)) {
			return null;
		}
		final ConfigName name = ConfigName.create(region, configName);
		// The text is cached per resolved name (region#name) for the process lifetime, so a source
		// added later never changes a value already looked up; each caller converts it to its type.
		return TypeUtil.convert(type, Optional.ofNullable(caches.computeIfAbsent(name, k -> {
			// computeIfAbsent stores nothing when this returns null, so a name with no source and
			// no default is searched again on every call.
			for (Config config : configs.values()) {
				if (config.containsName(name.getRelName())) {
					return config.getValue(name.getRelName());
				}
			}

			return name.getDefValue();
		})));
	}

	public static void loadConfigs(Class<?> beanType) {
		// Types without @Configuration load nothing here.
		if (AnnotationUtil.hasAnnotation(beanType, Configuration.class)) {
			try {
				for (ImportConfig ic : AnnotationUtil.getAnnotation(beanType, Configuration.class).configs()) {
					// Each imported resource is loaded only once per process, keyed by its name; a
					// multi-properties one once more for each further type, which gets its own beans.
					if (!configs.containsKey(ic.value())
							|| ic.type() == ConfigType.MultiProperties && !multiPropertiesMap.containsKey(beanType)) {
						addConfig(beanType, ResourceUtil.getResource(ic.value()), ic.type());
					}
				}
			} catch (Exception e) {
				// Any failure, including a PropertyInjectException from building section beans,
				// surfaces as ConfigReaderException.
				throw new ConfigReaderException(String.format("配置文件加载异常.Class[%s]", beanType.getName()), e);
			}
		}
	}

	static Map<String, Object> getMultiPropertiesMap(Class<?> type) {
		return multiPropertiesMap.get(type);
	}
}
