/*
 * Parses a reference like name:default into a lookup key and default text, prefixing the key with
 * region and "#" when a region is given; equality and hash use only the key.
 */
package com.galmelin.ckspecial.core.config;

import com.galmelin.ckspecial.commons.lang.StringUtil;

public class ConfigName {

	private String region;

	private String rawName;

	private String relName;

	private String defValue;

	public static ConfigName create(String region, String configName) {
		return new ConfigName(region, configName);
	}

	private ConfigName(String region, String rawName) {
		this.region = region;
		this.rawName = rawName;
		resolve();
	}

	private void resolve() {
		if (rawName.indexOf(ConfigHelper.SPLIT_TAG) > 0) {
			String[] temp = rawName.split(ConfigHelper.SPLIT_TAG, 2);
			relName = temp[0].trim();
			defValue = temp[1].trim();
		} else {
			relName = rawName;
			defValue = null;
		}
		relName = StringUtil.isEmpty(region) ? relName : region.concat("#").concat(relName);
	}

	public String getRelName() {
		return relName;
	}

	public String getDefValue() {
		// A trailing colon, as in port:, leaves no default.
		if (StringUtil.isEmpty(defValue)) {
			return null;
		}
		return defValue;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj instanceof ConfigName) {
			return obj.toString().equals(toString());
		}
		return false;
	}

	@Override
	public String toString() {
		return relName;
	}
}
