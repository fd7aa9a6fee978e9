/*
 * Creator for prototype beans: getBeanInstance and createBeanInstance both call
 * doCreateBeanInstance, so every request builds a new object and nothing is cached.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.core.bean.BeanDefinitionCreator;

abstract class PrototypeBeanDefinitionCreator implements BeanDefinitionCreator {

    Object beanInstance;

    @Override
    public Object getBeanInstance() {
        return createBeanInstance();
    }

    @Override
    public Object createBeanInstance() {
        return doCreateBeanInstance();
    }

    public abstract Object doCreateBeanInstance();

}
