/*
 * Binds a bean definition to a BeanHelperFactory so that each lifecycle step forwards to the
 * matching helper, passing this definition. scan does nothing here. The helpers act on the type
 * and current instance.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.core.annotation.Scope;
import com.galmelin.ckspecial.core.bean.BeanHelperFactory;

import java.lang.reflect.Constructor;

/**
 * AnnotationBeanDefinition.
 *
 */
public class AnnotationBeanDefinition extends AbstractBeanDefinition {

    /**
     * bean构造工厂.
     */
    private BeanHelperFactory helperFactory;

    /**
     * 构造函数.
     *
     * @param beanType 构造bean的类型
     * @param beanName 构造bean的名称
     * @param beanScope 构造bean生命周期范围
     * @param constructor 注解构造函数对像
     * @param helperFactory 构造bean工厂
     */
    public AnnotationBeanDefinition(Class<?> beanType, String beanName, Scope beanScope, Constructor<?> constructor,
            BeanHelperFactory helperFactory) {
        // The helper factory is stored as given; every lifecycle method below dereferences it.
        super(beanType, beanName, beanScope, constructor);
        this.helperFactory = helperFactory;
    }

    /**
     * 扫描处理,无操作.
     */
    @Override
    public void scan() {
    };

    /**
     * @see BeanHelper#handle(BeanDefinition)
     */
    @Override
    public void config() {
        // Each step delegates through handle(BeanDefinition), which passes this bean's type and
        // current instance to the helper.
        helperFactory.getConfigHelper().handle(this);
    }

    /**
     * @see BeanHelper#handle(BeanDefinition)
     */
    @Override
    public void create() {
        helperFactory.getCreateHelper().handle(this);
    }

    /**
     * @see BeanHelper#handle(BeanDefinition)
     */
    @Override
    public void inject() {
        // AbstractBeanFactory calls inject only for singleton definitions.
        helperFactory.getInjectHelper().handle(this);
    }

    /**
     * @see BeanHelper#handle(BeanDefinition)
     */
    @Override
    public void initial() {
        // Like inject, this runs only for singletons when driven by AbstractBeanFactory.
        helperFactory.getInitialHelper().handle(this);
    }

    /**
     * @see BeanHelper#handle(BeanDefinition)
     */
    @Override
    public void destory() {
        // AbstractBeanFactory calls this for every definition in sorted order before clearing its
        // registry.
        helperFactory.getDestoryHelper().handle(this);
    }

    /**
     * 得到{@link BeanHelperFactory}.
     *
     * @return {@link BeanHelperFactory}
     */
    @Override
    public BeanHelperFactory getBeanHelperFactory() {
        return helperFactory;
    }

}
