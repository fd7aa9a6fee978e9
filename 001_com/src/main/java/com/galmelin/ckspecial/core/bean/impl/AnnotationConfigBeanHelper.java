/*
 * Configuration helper whose handle ignores the instance and passes only the bean's class to
 * ConfigHelper.loadConfigs, so configuration loading is driven by type alone.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.config.ConfigHelper;
import com.galmelin.ckspecial.core.config.ConfigManager;

public class AnnotationConfigBeanHelper extends AbstractBeanHelper {
    public AnnotationConfigBeanHelper(BeanFactory beanFactory, ConfigManager config) {
        super(beanFactory, config);
    }

    @Override
    public void handle(Class<?> beanType, Object beanInstance) {
        ConfigHelper.loadConfigs(beanType);
    }
}
