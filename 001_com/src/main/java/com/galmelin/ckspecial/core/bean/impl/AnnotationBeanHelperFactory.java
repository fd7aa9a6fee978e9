/*
 * Holds the five lifecycle helpers of one bean definition: creation, configuration loading,
 * injection, initialization and destruction. All of them are built at construction with the same
 * bean factory and ConfigManager. Each getter returns that same instance on every call, so one
 * helper serves every use within the definition.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.bean.BeanHelper;
import com.galmelin.ckspecial.core.bean.BeanHelperFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;

public class AnnotationBeanHelperFactory implements BeanHelperFactory {

    private final BeanHelper destoryHelper;
    private final BeanHelper initialHelper;
    private final BeanHelper injectHelper;
    private final BeanHelper configHelper;
    private final BeanHelper createHelper;

    /**
     * Every helper gets the same factory, so they all look up dependencies in the container that
     * created this definition.
     */
    public AnnotationBeanHelperFactory(BeanFactory beanFactory, ConfigManager config) {
        this.injectHelper = new AnnotationInjectBeanHelper(beanFactory,config);
        this.initialHelper = new AnnotationInitialBeanHelper(beanFactory,config);
        this.destoryHelper = new AnnotationDestoryBeanHelper(beanFactory,config);
        this.configHelper = new AnnotationConfigBeanHelper(beanFactory,config);
        this.createHelper = new AnnotationCreateBeanHelper(beanFactory,config);
    }

    @Override
    public BeanHelper getDestoryHelper() {
        return destoryHelper;
    }

    @Override
    public BeanHelper getInitialHelper() {
        return initialHelper;
    }

    @Override
    public BeanHelper getInjectHelper() {
        return injectHelper;
    }

    @Override
    public BeanHelper getConfigHelper() {
        return configHelper;
    }

    @Override
    public BeanHelper getCreateHelper() {
        return createHelper;
    }
}
