/*
 * Contract of an application context: lifecycle start and stop, bean lookup by type or name, and
 * access to its scanner, config manager and bean factory.
 */
package com.galmelin.ckspecial.core.context;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.scan.PackageScanner;

public interface ApplicationContext {

    void init();

    void destory();

    <T> T getBean(Class<T> beanType);

    <T> T getBean(String beanName);

    PackageScanner getPackageScanner();

    ConfigManager getConfigManager();

    BeanFactory getBeanFactory();
}
