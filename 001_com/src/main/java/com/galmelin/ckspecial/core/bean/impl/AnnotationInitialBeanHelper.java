/*
 * Runs a bean's @Initial methods; the prototype creator calls it right after field injection. For
 * a non-null instance it gathers the @Initial methods from ReflectionUtil.getDeclaredMethods,
 * orders them with the inherited comparator, and invokes each one, after making it accessible,
 * with arguments from getMethodArguments. A null instance is skipped, and the first method that
 * fails ends the loop with InitialBeanException.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.annotation.Initial;
import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.exception.InitialBeanException;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ReflectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AnnotationInitialBeanHelper extends AbstractBeanHelper {

    public AnnotationInitialBeanHelper(BeanFactory beanFactory, ConfigManager config) {
        super(beanFactory, config);
    }

    @Override
    public void handle(Class<?> beanType, Object beanInstance) {
        if (ObjectUtil.notNull(beanInstance)) {
            getInitialMethods(beanType, beanInstance).forEach(method -> {
                try {
                    Object[] arguments = getMethodArguments(method);
                    // Lets non-public @Initial methods be invoked reflectively.
                    ReflectionUtil.makeAccessible(method);
                    ReflectionUtil.invokeMethod(method, beanInstance, arguments);
                } catch (Exception e) {
                    throw new InitialBeanException(String.format("Bean执行@Initial注解的方法异常.Class[%s] Method[%s]",
                            beanType.getName(), method.getName()), e);
                }
            });
        }
    }


    protected List<Method> getInitialMethods(Class<?> beanType, Object beanInstance) {

        List<Method> result = new ArrayList<>();
        // The order comes from the comparator inherited from AbstractBeanHelper.
        ReflectionUtil.getDeclaredMethods(beanType).stream()
                .filter(method -> AnnotationUtil.hasAnnotation(method, Initial.class))
                .sorted(this)
                .forEach(method -> {
                   result.add(method);
                });
        return result;
    }


}
