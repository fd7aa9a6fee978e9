/*
 * Answers config lookups from a snapshot of the OS environment variables, copied once when the
 * object is built, so later changes to the environment are not seen.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * OS环境变量配置
 */
public class ConfigByEnvironment implements Config {

	private Map<String, String> configs = new HashMap<>();

	public ConfigByEnvironment() {
		Map<String, String> temp = System.getenv();
		if (ObjectUtil.notEmpty(temp)) {
			configs.putAll(temp);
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
