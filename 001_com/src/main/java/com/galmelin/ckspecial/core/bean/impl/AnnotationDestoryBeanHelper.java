/*
 * Runs a bean's @Destory methods. handle skips a null instance and collects the @Destory methods
 * that ReflectionUtil.getDeclaredMethods returns for the type. It orders them with this helper's
 * own comparator, then makes each one accessible and invokes it with arguments from
 * getMethodArguments. The first method that throws stops the rest and is rethrown as
 * DestoryBeanException, naming the class and the method.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.annotation.Destory;
import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.exception.DestoryBeanException;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AnnotationDestoryBeanHelper extends AbstractBeanHelper {

    public AnnotationDestoryBeanHelper(BeanFactory beanFactory, ConfigManager config) {
        super(beanFactory, config);
    }

    @Override
    public void handle(Class<?> beanType, Object beanInstance) {

        if (ObjectUtil.isNull(beanInstance)) {
            return;
        }
        getDestoryMethods(beanType, beanInstance).forEach(method -> {
            try {
                Object[] arguments = getMethodArguments(method);
                ReflectionUtil.makeAccessible(method);
                ReflectionUtil.invokeMethod(method, beanInstance, arguments);
            } catch (Exception e) {
                throw new DestoryBeanException(String.format("执行Destory异常.Class[%s] Method[%s]",
                        beanType.getName(), method.getName()), e);
            }
        });
    }

    protected List<Method> getDestoryMethods(Class<?> beanType, Object beanInstance) {
        List<Method> result = new ArrayList<>();
        // sorted(this) uses the comparator this helper inherits, so the call order is whatever
        // AbstractBeanHelper defines for methods.
        ReflectionUtil.getDeclaredMethods(beanType).stream()
                .filter(method -> AnnotationUtil.hasAnnotation(method, Destory.class))
                .sorted(this)
                .forEach(method -> {
                    result.add(method);
                });
        return result;
    }
}
