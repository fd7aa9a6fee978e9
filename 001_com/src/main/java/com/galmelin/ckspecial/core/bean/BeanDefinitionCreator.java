package com.galmelin.ckspecial.core.bean;

/**
 * BeanDefinitionCreator.
 *
 */
public interface BeanDefinitionCreator {

    /**
     * 根据BeanDefinition创建bean对象.
     *
     * @return {@link Object}BeanDefinition->Bean
     */
    public Object createBeanInstance();

    /**
     * bean实例.
     * 
     * @return {@link Object}
     */
    public Object getBeanInstance();

}
