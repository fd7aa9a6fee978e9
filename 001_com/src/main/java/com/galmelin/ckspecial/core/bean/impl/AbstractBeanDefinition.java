/*
 * Describes one bean from its type, name, scope and constructor, and hands out its instance
 * through a BeanDefinitionCreator that can be attached after construction. The type, name and
 * scope are fixed once built. Equality and hashing both rest on the same toString text. Lifecycle
 * steps and the helper factory are left to subclasses.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.annotation.Scope;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.BeanDefinitionCreator;
import com.galmelin.ckspecial.core.util.ClassUtil;

import java.lang.reflect.Constructor;

/**
 * AbstractBeanDefinition.
 *
 */
public abstract class AbstractBeanDefinition implements BeanDefinition {

    /**
     * 基础bean类型.
     */
    private final Class<?> beanType;

    /**
     * 定义的bean名称.
     */
    private final String beanName;

    /**
     * bean生命周期范围.
     */
    private final Scope beanScope;

    /**
     * bean 构造函数.
     */
    private Constructor<?> beanConstructor;

    /**
     * bean 创建机制.
     */
    private BeanDefinitionCreator beanCreator;

    /**
     * 构造函数.
     *
     * @param beanType bean type
     * @param beanName bean name
     * @param beanScope bean scope
     * @param beanConstructor bean构造函数对象
     */
    public AbstractBeanDefinition(Class<?> beanType, String beanName, Scope beanScope,
            Constructor<?> beanConstructor) {
        // The type is required because toString, the name format and isAssignable all read it; a
        // null type is rejected here before any field is set.
        Assert.notNull(beanType, "beanType对像不能为空.");
        this.beanType = beanType;
        this.beanScope = beanScope;
        // The stored name comes from ClassUtil.formatBeanName using both the type and the given
        // name, so it may differ from the beanName argument.
        this.beanName = ClassUtil.formatBeanName(beanType, beanName);
        this.beanConstructor = beanConstructor;
    }

    /**
     * @see BeanDefinition#getBeanType()
     */
    @Override
    public Class<?> getBeanType() {
        return beanType;
    }

    /**
     * @see BeanDefinition#getBeanName()
     */
    @Override
    public String getBeanName() {
        return beanName;
    }

    /**
     * @see BeanDefinition#getBeanScope()
     */
    @Override
    public Scope getBeanScope() {
        return beanScope;
    }

    /**
     * @see BeanDefinition#isSingleton()
     */
    @Override
    public boolean isSingleton() {
        // Scope is matched by identity, so a null scope makes both isSingleton and isPrototype
        // false.
        return this.beanScope == Scope.Singleton;
    }

    /**
     * @see BeanDefinition#isPrototype()
     */
    @Override
    public boolean isPrototype() {
        return this.beanScope == Scope.Prototype;
    }

    /**
     * @see BeanDefinition#isAssignable(Class)
     */
    @Override
    public boolean isAssignable(Class<?> target) {
        // A null target answers false instead of throwing, so lookups filtering on an absent type
        // just match nothing.
        if (null == target) {
            return false;
        }
        // True when the bean type is the target or a subtype of it: a bean of ArrayList matches
        // target List, but a bean of List does not match target ArrayList.
        return target.isAssignableFrom(this.beanType);
    }

    /**
     * @see BeanDefinition#getBeanConstructor()
     */
    @Override
    public Constructor<?> getBeanConstructor() {
        return beanConstructor;
    }

    /**
     * 摘要.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashing the same text that equals compares keeps the two consistent.
        return toString().hashCode();
    }

    /**
     * equals.
     *
     * @param obj 目标比较对象
     *
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectUtil.isNull(obj)) {
            return false;
        }
        if (obj instanceof BeanDefinition) {
            // Any BeanDefinition with the same scope, type name and bean name counts as equal,
            // even if its constructor or creator differs.
            return toString().equals(obj.toString());
        }
        return false;
    }

    /**
     * bean instance.
     * 
     * @return {@link Object}
     */
    @Override
    public Object getBeanInstance() {
        if (ObjectUtil.isNull(beanCreator)) {
            // Without a creator there is no instance yet, so the ObjectUtil.NULL marker is
            // returned in place of one.
            return ObjectUtil.NULL;
        }
        return beanCreator.getBeanInstance();
    }

    /**
     * 适配目标属性类型.
     *
     * @param <T> 适配目标类型
     * @return {@link T}
     */
    @Override
    public <T> T getAdaptBeanInstance() {
        // Unchecked cast: a wrong target type shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) getBeanInstance();
    }

    /**
     * to string.
     * 
     * @return {@link String}
     */
    @Override
    public String toString() {
        // Gives text of the form "[scope]type name -> bean name", which is the key for both equals
        // and hashCode.
        return String.format("[%s]%s -> %s", this.beanScope, this.beanType.getName(), this.beanName);
    }

    /**
     * 得到{@link BeanDefinitionCreator}.
     *
     * @return {@link BeanDefinitionCreator}
     */
    @Override
    public BeanDefinitionCreator getBeanDefinitionCreator() {
        return beanCreator;
    }

    /**
     * 设置{@link BeanDefinitionCreator}.
     *
     * @param creator {@link BeanDefinitionCreator}
     */
    @Override
    public void setBeanDefinitionCreator(BeanDefinitionCreator creator) {
        // Until this is called, getBeanInstance returns the ObjectUtil.NULL marker.
        this.beanCreator = creator;
    }
    
}
