/*
 * Annotation-based context that creates its scanner, config manager and bean factory lazily on
 * first access; the factory receives this same config manager and scanner. builder runs init and
 * returns this context.
 */
package com.galmelin.ckspecial.core.context;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.bean.impl.AnnotationBeanFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.config.DefaultConfigManager;
import com.galmelin.ckspecial.core.scan.GeneralPackageScanner;
import com.galmelin.ckspecial.core.scan.PackageScanner;

import java.util.Arrays;

public class AnnotationApplicationContext extends AbstractApplicationContext {

	/**
	 * These fields must keep no initialisers: the super constructor already fills them through the
	 * getters, and an initialiser would reset them afterwards.
	 */
	private PackageScanner scanner;

	private ConfigManager config;

	private BeanFactory beanFactory;

	public AnnotationApplicationContext addPackageScanPattern(String... patterns) {
		// scanner is already set here, since the super constructor called getPackageScanner.
		this.scanner.addPattern(Arrays.asList(patterns));
		return this;
	}

	@Override
	public final PackageScanner getPackageScanner() {
		if (null == scanner) {
			scanner = new GeneralPackageScanner();
		}
		return scanner;
	}

	@Override
	public final ConfigManager getConfigManager() {
		if (null == config) {
			config = new DefaultConfigManager();
		}
		return config;
	}

	@Override
	public final BeanFactory getBeanFactory() {
		if (null == beanFactory) {
			beanFactory = new AnnotationBeanFactory(getConfigManager(), getPackageScanner());
		}
		return beanFactory;
	}

	public final ApplicationContext builder() {
		init();
		return this;
	}
}
