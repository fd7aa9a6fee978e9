/*
 * Turns a configuration Resource into a parsed structure, each constant holding its own converter:
 * flat key=value properties, or section name to a key/value map. Both converters read the stream
 * as UTF-8 and wrap an IOException in ConfigReaderException with the file path. convert passes the
 * converter result through TypeUtil.parseType before returning it as the caller's T.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.exception.ConfigReaderException;
import com.galmelin.ckspecial.core.resource.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public enum ConfigType {

	/**
	 * key=value的properties文件
	 */
	Properties(new ConfigConverter<java.util.Properties>() {

		@Override
		public java.util.Properties convert(Resource resource) {
			java.util.Properties properties = new java.util.Properties();
			try (InputStream in = resource.getFileInputStream()) {
				// An explicit UTF-8 reader is used because Properties.load on a bare InputStream
				// decodes ISO-8859-1.
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new ConfigReaderException(resource.getFilePath(), e);
			}
			return properties;
		}
	}),
	/**
	 * 分节的properties文件,[节名称]开始一节,节内为key=value,#开头为注释
	 */
	MultiProperties(new ConfigConverter<Map<String, Map<String, String>>>() {

		@Override
		public Map<String, Map<String, String>> convert(Resource resource) {
			Map<String, Map<String, String>> result = new LinkedHashMap<>();
			// Key lines before any [header] go into an unnamed section; '#' marks a comment only
			// at the start of a trimmed line.
			String section = "";
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(resource.getFileInputStream(), StandardCharsets.UTF_8))) {
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[") && line.endsWith("]")) {
						section = line.substring(1, line.length() - 1).trim();
						// A repeated header replaces the section's earlier map, so only the last
						// block of a duplicated name survives.
						result.put(section, new LinkedHashMap<>());
					} else {
						// Splits at the first '=' only, so 'a=b=c' gives a -> b=c; a line without
						// '=' maps its key to an empty value.
						String[] kv = line.split("=", 2);
						result.computeIfAbsent(section, k -> new LinkedHashMap<>()).put(kv[0].trim(),
								kv.length > 1 ? kv[1].trim() : "");
					}
				}
			} catch (IOException e) {
				throw new ConfigReaderException(resource.getFilePath(), e);
			}
			return result;
		}
	});

	private ConfigConverter<?> configConverter;

	private ConfigType(ConfigConverter<?> configConverter) {
		this.configConverter = configConverter;
	}

	public <T> T convert(Resource resource) {
		return TypeUtil.parseType(configConverter.convert(resource));
	}
}
