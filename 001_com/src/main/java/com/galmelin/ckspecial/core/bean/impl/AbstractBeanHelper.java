/*
 * Base for the lifecycle helpers, holding the bean factory and config manager that subclasses use
 * to work out values. It builds argument arrays for methods or constructors from parameter
 * annotations. A parameter with Autowired is looked up in the bean factory, and one with Property
 * is read from configuration. It also reads generic type arguments of fields.
 * handle(BeanDefinition) unpacks the definition and forwards to handle(Class, Object), which
 * subclasses supply. As a Comparator it orders items by their Order annotation value, ascending.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.annotation.Autowired;
import com.galmelin.ckspecial.core.annotation.Order;
import com.galmelin.ckspecial.core.annotation.Property;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.bean.BeanHelper;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.util.AnnotationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Comparator;

/**
 * <pre>
 * AbstractBeanHelper.
 * BeanDefinition Processor.
 * </pre>
 *
 */
public abstract class AbstractBeanHelper implements BeanHelper, Comparator<Object> {

    /**
     * beanFactory.
     */
    private BeanFactory beanFactory;

    /**
     * configManager.
     */
    private ConfigManager configManager;

    /**
     * <pre>
     * Constructor Function.
     * 得到BeanFactory管理类.
     * 得到配置管理类.
     * </pre>
     * 
     * @param beanFactory beanFactory
     * @param configManager configManager
     */
    public AbstractBeanHelper(BeanFactory beanFactory, ConfigManager configManager) {
        this.beanFactory = beanFactory;
        this.configManager = configManager;
    }

    /**
     * 得到BeanFactory管理类.
     *
     * @return {@link BeanFactory}
     */
    public BeanFactory getBeanFactory() {
        return beanFactory;
    }

    /**
     * 得到配置管理类.
     *
     * @return {@link ConfigManager}
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * 方法参数定义数组获得依赖对像数组.
     *
     * @param method 对应方法对像
     * 
     * @return Object[]
     */
    public Object[] getMethodArguments(Method method) {
        // getArguments never returns null on the paths shown, so this check only guards against
        // overrides that do.
        Object[] arguments = getArguments(method.getParameterTypes(), method.getParameterAnnotations());
        if (null == arguments) {
            return new Object[0];
        }
        return arguments;
    }

    /**
     * 参数数组获得依赖对像数组.
     * 
     * @param parameterTypes 参数类型数组
     * 
     * @param annotations 参数类型对应的注解
     * 
     * @return Object[] 校验属性并注入
     */
    public Object[] getArguments(Class<?>[] parameterTypes, Annotation[][] annotations) {
        // A method with no parameters gets an empty array, so reflective calls can always pass the
        // result.
        if (ObjectUtil.isEmpty(parameterTypes)) {
            return new Object[0];
        }
        // The loop below indexes these arrays by parameter position, so each must be at least as
        // long as parameterTypes, with null where a parameter lacks that annotation.
        Annotation[] autowiredAnnotations = AnnotationUtil.getAnnotation(parameterTypes, annotations, Autowired.class);
        Annotation[] propertyAnnotations = AnnotationUtil.getAnnotation(parameterTypes, annotations, Property.class);
        Object[] result = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> parameterType = parameterTypes[i];
            // Autowired wins when a parameter carries both annotations. A parameter with neither
            // stays null in the result.
            if (ObjectUtil.notNull(autowiredAnnotations[i])) {
                // The Autowired value is the bean name. getBean asserts exactly one match, and
                // when the name and type together match nothing, the factory falls back to
                // matching the type alone.
                result[i] = getBeanFactory().getBean(parameterTypes[i], ((Autowired) autowiredAnnotations[i]).value());
            } else if (ObjectUtil.notNull(propertyAnnotations[i])) {
                // The config value is looked up by region and key and converted to the parameter's
                // declared type.
                result[i] = getConfigManager().getConfigValue(((Property) propertyAnnotations[i]).region(),
                        ((Property) propertyAnnotations[i]).value(), parameterType);
            }
        }
        return result;
    }

    /**
     * 属性得到泛型.
     *
     * @param field 属性对像
     * @param index 泛型索引
     * 
     * @return {@link Class<?>}
     */
    public Class<?> getGenericsTypeByField(Field field, int index) {
        Type genericType = field.getGenericType();
        // Only parameterized declarations have type arguments, so a raw or plain field type gives
        // null.
        if (ParameterizedType.class.isAssignableFrom(genericType.getClass())) {
            // The cast holds only when the argument at index is a plain class. For example,
            // Map<String, Integer> with index 1 gives Integer. An index past the argument count
            // throws.
            return (Class<?>) ((ParameterizedType) genericType).getActualTypeArguments()[index];
        }
        return null;
    }

    /**
     * 通过注解相关处理操作字节码定义对应的实例对象.
     *
     * @param beanDefinition bean定义对像
     */
    @Override
    public void handle(BeanDefinition beanDefinition) {
        // The current instance is passed as held by the creator, which is the ObjectUtil.NULL
        // marker if no creator is set yet.
        handle(beanDefinition.getBeanType(), beanDefinition.getBeanInstance());
    }

    /**
     * compare.
     *
     * @param o1 o1
     * @param o2 o2
     * @return int
     */
    @Override
    public int compare(Object o1, Object o2) {
        int s1 = 0, s2 = 0;
        AnnotatedElement ae1 = null, ae2 = null;
        // The kind of o1 picks the branch, and o2 is cast the same way, so both must be of the
        // same kind.
        if (o1 instanceof BeanDefinition) {
            ae1 = ((BeanDefinition) o1).getBeanType();
            ae2 = ((BeanDefinition) o2).getBeanType();
        } else if (o1 instanceof AnnotatedElement) {
            ae1 = (AnnotatedElement) o1;
            ae2 = (AnnotatedElement) o2;
        } else {
            ae1 = o1.getClass();
            ae2 = o2.getClass();
        }

        // An item without Order counts as 0, so it sorts after negative orders and before positive
        // ones.
        if (AnnotationUtil.hasAnnotation(ae1, Order.class)) {
            s1 = ae1.getAnnotation(Order.class).value();
        }
        if (AnnotationUtil.hasAnnotation(ae2, Order.class)) {
            s2 = ae2.getAnnotation(Order.class).value();
        }
        // Ascending order: Order 5 against Order 2 gives 3, so the 2 sorts first.
        return s1 - s2;
    }

}
