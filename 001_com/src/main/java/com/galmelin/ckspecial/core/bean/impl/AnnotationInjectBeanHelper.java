/*
 * Fills a bean's fields after construction, going through each field from
 * ReflectionUtil.getDeclaredFields. A non-primitive @Autowired field is set according to its type:
 * a List gets all beans of its element type, a Map gets the MultiProperties map for its value
 * type, an ObjectFactory gets a lazy handle on a definition, and any other type gets one bean by
 * type and the annotation's name. @Property fields are handed to the ConfigManager instead. A
 * failure while setting an @Autowired field becomes FieldInjectException.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.core.annotation.Autowired;
import com.galmelin.ckspecial.core.annotation.Property;
import com.galmelin.ckspecial.core.bean.BeanFactory;
import com.galmelin.ckspecial.core.bean.ObjectFactory;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.exception.FieldInjectException;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * @Autowired注解处理
 *
 */
public class AnnotationInjectBeanHelper extends AbstractBeanHelper {

    public AnnotationInjectBeanHelper(BeanFactory beanFactory, ConfigManager config) {
        super(beanFactory, config);
    }

    @Override
    public void handle(Class<?> beanInstanceType, Object beanInstance) {

        List<Field> fields = ReflectionUtil.getDeclaredFields(beanInstanceType);
        for (Field field : fields) {
            // A primitive field with @Autowired is not injected; it falls through to the @Property
            // check.
            if (AnnotationUtil.hasAnnotation(field, Autowired.class)
                    && !field.getType().isPrimitive()) {

                Autowired autowired = AnnotationUtil.getAnnotation(field, Autowired.class);
                Class<?> fieldType = field.getType();
                String beanName = autowired.value();

                try {
                    ReflectionUtil.makeAccessible(field);
                    // The checks run List, then Map, then ObjectFactory, so a type that matches
                    // more than one takes the first branch it matches.
                    if (List.class.isAssignableFrom(fieldType)) {
                        Class<?> genericClazz = getGenericsTypeByField(field, 0);
                        Assert.notNull(genericClazz, "获取List泛型类型为Null. Class[%s] Field[%s]",
                                beanInstanceType.getName(), field.getName());
                        // Example: for a field List<Handler>, generic argument 0 resolves to
                        // Handler, and every Handler bean from getBeans is collected into a list
                        // ordered by this helper's comparator.
                        field.set(beanInstance
                                , getBeanFactory().getBeans(genericClazz).values().stream().sorted(this).collect(Collectors.toList()));
                    } else if (Map.class.isAssignableFrom(fieldType)) {
                        // Index 1 is the map's value type: for Map<String, DbProps>, the
                        // MultiProperties map for DbProps is injected.
                        Class<?> genericClazz = getGenericsTypeByField(field, 1);
                        //必须注入MultiProperties类
                        Map<String, Object> configMap = getConfigManager().getMultiPropertiesMap(genericClazz);
                        Assert.notNull(configMap, "获取MultiProperties信息为Null. Class[%s] Field[%s]",
                                beanInstanceType.getName(), field.getName());
                        field.set(beanInstance, configMap);
                    } else if (ObjectFactory.class.isAssignableFrom(fieldType)) {
                        Class<?> genericClazz = getGenericsTypeByField(field, 0);
                        Assert.notNull(genericClazz, "获取ObjectFactory泛型类型为Null. Class[%s] Field[%s]",
                                beanInstanceType.getName(), field.getName());
                        // The definition is looked up now, but its instance is fetched only when
                        // getObject is called.
                        field.set(beanInstance, new AnnotationObjectFactory(getBeanFactory().getBeanDefinition(genericClazz)));
                    } else {
                        field.set(beanInstance, getBeanFactory().getBean(fieldType, beanName));
                    }
                } catch (Exception e) {
                    throw new FieldInjectException(String.format("Field注入异常 Class[%s] Field[%s]",
                            beanInstanceType.getName(), field.getName()), e);
                }
            } else if (AnnotationUtil.hasAnnotation(field, Property.class)) {
                getConfigManager().setField(beanInstance, beanInstanceType, field);
            }
        }

    }
}
