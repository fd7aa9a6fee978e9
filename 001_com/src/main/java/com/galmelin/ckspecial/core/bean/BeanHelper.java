package com.galmelin.ckspecial.core.bean;

/**
 * <pre>
 * BeanHelper.
 * BeanDefinition Cycle Handler Helper class.
 * </pre>
 *
 */
public interface BeanHelper {

    /**
     * 处理BeanDefinition.
     *
     * @param beanDefinition bean定义对像
     */
    public void handle(BeanDefinition beanDefinition);

    /**
     * 通过注解相关处理操作字节码定义对应的实例对象.
     *
     * @param beanClass 处理beanClass
     * @param beanObject 实例对象
     */
    public void handle(Class<?> beanClass, Object beanObject);

}
