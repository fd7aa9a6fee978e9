/*
 * Attaches to a bean definition the creator that builds its instances. handle picks either a
 * singleton creator, which builds the instance at once and keeps it, or a prototype creator, which
 * builds a new one on each request and runs the definition's inject and initial helpers on it.
 * Both build through create. create resolves constructor arguments with getArguments, asks
 * AspectManager for a proxy, and falls back to calling the constructor directly when no proxy is
 * returned.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.aspect.AspectManager;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.BeanDefinitionCreator;
import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.exception.CreatePrototypeBeanDefException;
import com.galmelin.ckspecial.core.exception.CreateSingletonBeanDefException;
import com.galmelin.ckspecial.core.util.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Optional;

public class AnnotationCreateBeanHelper extends AbstractBeanHelper {
    public AnnotationCreateBeanHelper(BeanFactory beanFactory, ConfigManager config) {
        super(beanFactory, config);
    }

    @Override
    public void handle(BeanDefinition beanDefinition) {

        BeanDefinitionCreator creator = null;
        Class<?> beanType = beanDefinition.getBeanType();
        Constructor<?> constructor = beanDefinition.getBeanConstructor();

        // Singleton: the instance is created while handle runs, so a construction failure surfaces
        // here as CreateSingletonBeanDefException, before the creator is set on the definition.
        // This creator runs neither injection nor initialization.
        if (beanDefinition.isSingleton()) {
            creator = new SingletonBeanDefinitionCreator() {
                @Override
                public Object doCreateBeanInstance() {
                    try {
                        return create(beanType, constructor);
                    } catch (Exception e) {
                        throw new CreateSingletonBeanDefException(String.format(
                                "SingletonBeanDefinitionCreator->doCreateBeanInstance 创建单例异常.Class[%s] Constructor[%s]"
                                , beanType.getName(), Arrays.toString(constructor.getParameterTypes())), e);
                    }
                }
            };
            //创建单例实例
            creator.createBeanInstance();
        } else {
            // Prototype: nothing is built now. Every getBeanInstance call runs construction, field
            // injection and the @Initial methods, in that order, and a failure in any of these
            // steps is wrapped in CreatePrototypeBeanDefException.
            creator = new PrototypeBeanDefinitionCreator() {
                @Override
                public Object doCreateBeanInstance() {
                    try {
                        Object beanInstance = create(beanType, constructor);
                        beanDefinition.getBeanHelperFactory().getInjectHelper().handle(beanType,beanInstance);
                        beanDefinition.getBeanHelperFactory().getInitialHelper().handle(beanType,beanInstance);
                        return beanInstance;
                    } catch (Exception e) {
                        throw new CreatePrototypeBeanDefException(String.format(
                                "PrototypeBeanDefinitionCreator->doCreateBeanInstance 创建实例异常.Class[%s] Constructor[%s]"
                                , beanType.getName(), Arrays.toString(constructor.getParameterTypes())), e);
                    }
                }
            };
        }
        //设置 Creator
        beanDefinition.setBeanDefinitionCreator(creator);
    }

    public Object create(Class<?> beanType, Constructor<?> constructor) {

        // Arguments come from the inherited getArguments, resolved from the parameter types and
        // their annotations.
        Object[] arguments = getConstructorArguments(constructor).get();

        Object ob = AspectManager.createProxy(this, beanType, Optional
                .ofNullable(constructor)
                .map(Constructor::getParameterTypes)
                .orElse(null), arguments);

        // When createProxy returns null, the bean is built by plain constructor invocation with
        // the same arguments.
        return ObjectUtil.isNull(ob) ? ReflectionUtil.invokeConstructor(constructor, arguments) : ob;
    }

    public Optional<Object[]> getConstructorArguments(Constructor<?> constructor) {
        return Optional.ofNullable(getArguments(constructor.getParameterTypes(), constructor.getParameterAnnotations()));
    }

    @Override
    public void handle(Class<?> beanType, Object beanInstance) {
        Assert.isTrue(false, "方法未实现.");
    }
}
