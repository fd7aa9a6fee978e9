/*
 * Contract for finding beans by type, by name, or both, and for registering definitions. Each
 * single lookup has a twin that returns the BeanDefinition instead of the instance, and the plural
 * lookups by type return String-keyed maps.
 */
package com.galmelin.ckspecial.core.bean;

import java.util.Map;

/**
 * BeanFactory.
 *
 */
public interface BeanFactory extends CycleHandle {

    boolean contains(Class<?> beanType, String beanName);

    Object getBean(Class<?> beanType);

    Object getBean(String beanName);

    Object getBean(Class<?> beanType, String beanName);

    BeanDefinition getBeanDefinition(Class<?> beanType);

    BeanDefinition getBeanDefinition(String beanName);

    BeanDefinition getBeanDefinition(Class<?> beanType, String beanName);

    Map<String, Object> getBeans(Class<?> beanType);

    Map<String, BeanDefinition> getBeanDefinitions(Class<?> beanType);

    Map<String, BeanDefinition> getAllBeanDefinitions();

    void addBeanDefinition(BeanDefinition beanDefinition);

    void addBeanDefinition(Class<?> target);
}
