/*
 * Flattens sectioned properties into one lookup table keyed by section, "#" and key, e.g. section
 * db and key host become db#host, the form ConfigName builds for a region; null or empty input
 * leaves it empty.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigByMultiProperties implements Config {

	private Map<String, String> configs = new HashMap<>();

	public ConfigByMultiProperties(Map<String, Map<String, String>> sections) {
		if (ObjectUtil.notEmpty(sections)) {
			sections.forEach((section, entries) -> {
				entries.forEach((key, value) -> {
					configs.put(section.concat("#").concat(key), value);
				});
			});
		}
	}

	@Override
	public boolean containsName(String name) {
		return configs.containsKey(name);
	}

	@Override
	public String getValue(String name) {
		return configs.get(name);
	}

}
