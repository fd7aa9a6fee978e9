/*
 * Base class for extensions notified at stages of the container lifecycle; every hook defaults to
 * a no-op, so subclasses override only what they need. PluginManager sets the shared BeanFactory
 * before any hook runs.
 */
package com.galmelin.ckspecial.core.plugin;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.scan.PackageScanner;

/**
 * IOC框架插件接口
 */
public abstract class Plugin implements ComparableOrder {

	private BeanFactory cache;

	public BeanFactory getBeanCacheManager() {
		return cache;
	}

	public void setBeanCacheManager(BeanFactory cache) {
		this.cache = cache;
	}

	/**
	 * 包扫描之前的事件
	 *
	 * @param scan
	 *            包扫描组件
	 */
	public void onBeforePackageScan(PackageScanner scan) {

	}

	public void onBeforeConfig() {

	}

	public void onBeforeCreate() {

	}

	public void onBeforeInject() {

	}

	public void onBeforeInitial() {

	}

	/**
	 * IOC框架已完成
	 */
	public void onComplete() {

	}

	/**
	 * IOC框架销毁之前
	 */
	public void onBeforeDestory() {

	}

}
