package com.galmelin.ckspecial.core.bean;

import com.galmelin.ckspecial.core.annotation.Scope;

import java.lang.reflect.Constructor;

/**
 * BeanDefinition.
 *
 */
public interface BeanDefinition extends CycleHandle {

    /**
     * 得到Bean的原始类型.
     *
     * @return Class<?>
     */
    public Class<?> getBeanType();

    /**
     * 得到名称.
     *
     * @return String
     */
    public String getBeanName();

    /**
     * 得到Bean的生命周期.
     *
     * @return Scope
     */
    public Scope getBeanScope();

    /**
     * 判断生命周期范围，是单例.
     *
     * @return boolean
     */
    public boolean isSingleton();

    /**
     * 判断生命周期范围，是新建.
     * 
     * @return boolean
     */
    public boolean isPrototype();

    /**
     * 判断类型范围，是来自目标的适用类型.
     * 
     * @param target bean类型
     * 
     * @return boolean
     */
    public boolean isAssignable(Class<?> target);

    /**
     * bean instance of.
     * 
     * @return {@link Object}
     */
    public Object getBeanInstance();

    /**
     * 适配目标属性类型.
     *
     * @param <T> 适配目标类型
     * 
     * @return {@link T}
     */
    public <T> T getAdaptBeanInstance();

    /**
     * 对应的构造函数.
     *
     * @return {@link Constructor<?>}
     */
    public Constructor<?> getBeanConstructor();

    /**
     * 得到{@link BeanHelperFactory}.
     *
     * @return {@link BeanHelperFactory}
     */
    public BeanHelperFactory getBeanHelperFactory();

    /**
     * 得到{@link BeanDefinitionCreator}.
     *
     * @return {@link BeanDefinitionCreator}
     */
    public BeanDefinitionCreator getBeanDefinitionCreator();

    /**
     * 设置{@link BeanDefinitionCreator}.
     *
     * @param creator {@link BeanDefinitionCreator}
     */
    public void setBeanDefinitionCreator(BeanDefinitionCreator creator);

}
