/*
 * Loads every Plugin through ClassUtil.loadServices, sorts them by order() and hands each the
 * shared BeanFactory. Each public on-method then forwards one hook to all plugins in list order,
 * and onBeforePackageScan also passes the scanner given at construction.
 */
package com.galmelin.ckspecial.core.plugin;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.scan.PackageScanner;
import com.galmelin.ckspecial.core.util.ClassUtil;

import java.util.Collections;
import java.util.List;

public class PluginManager {

	BeanFactory cache;

	PackageScanner scanner;

	List<Plugin> plugins;

	public PluginManager(BeanFactory cache, PackageScanner scanner) {
		this.cache = cache;
		this.scanner = scanner;
		plugins = ClassUtil.loadServices(Plugin.class);
		// Kept in order(), so every hook runs the plugins in that order.
		Collections.sort(plugins);
		// Done once here, so plugins already hold the cache when the first hook fires.
		plugins.forEach(e -> {
			// 预先为插件中设置缓存管理类
			e.setBeanCacheManager(cache);
		});
	}

	public void onBeforePackageScan() {
		plugins.forEach((e) -> e.onBeforePackageScan(scanner));
	}

	public void onBeforeConfig() {
		plugins.forEach((e) -> e.onBeforeConfig());
	}

	public void onBeforeCreate() {
		plugins.forEach((e) -> e.onBeforeCreate());
	}

	public void onBeforeInject() {
		plugins.forEach((e) -> e.onBeforeInject());
	}

	public void onBeforeInitial() {
		plugins.forEach((e) -> e.onBeforeInitial());
	}

	/**
	 * IOC框架已完成
	 */
	public void onComplete() {
		plugins.forEach((e) -> e.onComplete());
	}

	/**
	 * IOC框架销毁之前
	 */
	public void onBeforeDestory() {
		plugins.forEach((e) -> e.onBeforeDestory());
	}

}
