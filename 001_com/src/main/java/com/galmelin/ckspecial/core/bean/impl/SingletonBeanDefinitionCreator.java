/*
 * Creator for singleton beans: createBeanInstance builds through doCreateBeanInstance once, under
 * a lock, and caches the result. getBeanInstance returns the cached field, which is null until
 * createBeanInstance has run.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.core.bean.BeanDefinitionCreator;

import java.util.Optional;

abstract class SingletonBeanDefinitionCreator implements BeanDefinitionCreator {

    @Override
    public Object getBeanInstance() {
        return beanInstance;
    }

    private final Object lock = new Object();

    Object beanInstance;

    @Override
    public Object createBeanInstance() {
        synchronized (lock) {
            // If doCreateBeanInstance returned null, nothing is cached and the next call builds
            // again.
            return Optional.ofNullable(beanInstance)
                    .orElseGet(() -> {
                        beanInstance = doCreateBeanInstance();
                        return beanInstance;
                    });
        }
    }

    public abstract Object doCreateBeanInstance();
}
