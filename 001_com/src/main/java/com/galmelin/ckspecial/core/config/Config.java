/*
 * Looks up string values by name from one configuration source.
 */
package com.galmelin.ckspecial.core.config;

public interface Config {

	String getValue(String name);

	boolean containsName(String name);
}
