/*
 * Runs the bean factory through its lifecycle once, calling the plugin hook for each stage before
 * it: scan, config, create, inject, initial, then onComplete. The lock serialises init and
 * destory, and isInit keeps a second init from doing anything.
 */
package com.galmelin.ckspecial.core.context;

import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.plugin.PluginManager;

public abstract class AbstractApplicationContext implements ApplicationContext {

	private final Object lock = new Object();

	private PluginManager plugins;

	private volatile boolean isInit;

	public AbstractApplicationContext() {
		// Calls the subclass's getBeanFactory and getPackageScanner before subclass fields are
		// initialised, so those getters must work at that point.
		this.plugins = new PluginManager(getBeanFactory(), getPackageScanner());
		this.isInit = false;
	}

	@Override
	public <T> T getBean(Class<T> beanType) {
		try {
			return TypeUtil.parseType(getBeanFactory().getBean(beanType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T> T getBean(String beanName) {
		try {
			return TypeUtil.parseType(getBeanFactory().getBean(beanName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void init() {
		synchronized (lock) {
			if (!isInit) {
				/* 包扫描事件前执行的插件 */
				plugins.onBeforePackageScan();

				/* 扫描包 */
				this.getBeanFactory().scan();

				/* 配置类事件前执行的插件 */
				plugins.onBeforeConfig();

				/* 加载配置 */
				this.getBeanFactory().config();

				/* 创建事件前执行的插件 */
				plugins.onBeforeCreate();

				/* 创建 */
				this.getBeanFactory().create();

				/* 注入属性事件前执行的插件 */
				plugins.onBeforeInject();

				/* 注入属性 */
				this.getBeanFactory().inject();

				/* 初始化事件前执行的插件 */
				plugins.onBeforeInitial();

				/* 初始化 */
				this.getBeanFactory().initial();

				/* 初始化完成事件时执行的插件 */
				plugins.onComplete();

				/* 标记初始化完成 */
				isInit = true;
			}
		}
	}

	@Override
	public final void destory() {
		synchronized (lock) {
			// isInit is not reset here, so calling init after destory does nothing.
			plugins.onBeforeDestory();
			this.getBeanFactory().destory();
		}
	}

}
