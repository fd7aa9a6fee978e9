/*
 * Class-level helpers: default bean naming, the class loader used for scanning and service lookup,
 * and collection of ServiceLoader results.
 */
package com.galmelin.ckspecial.core.util;

import com.galmelin.ckspecial.commons.lang.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.ServiceLoader;

/**
 * 类工具
 */
public class ClassUtil {

    /**
     * 未指定名称时用类的简单名称,首字母小写,如 MapperController -> mapperController
     */
    public static String formatBeanName(Class<?> type, String beanName) {
        if (StringUtil.isNotEmpty(beanName)) {
            return beanName;
        }
        String name = type.getSimpleName();
        // Anonymous classes have an empty simple name, so they fall back to the fully qualified
        // name.
        return name.isEmpty() ? type.getName() : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    public static ClassLoader getDefaultClassLoader() {
        // Prefers the thread context loader and falls back to the loader of this class when none
        // is set.
        return Optional.ofNullable(Thread.currentThread().getContextClassLoader())
                .orElseGet(() -> ClassUtil.class.getClassLoader());
    }

    /**
     * 加载META-INF/services下注册的实现
     */
    public static <T> List<T> loadServices(Class<T> type) {
        List<T> result = new ArrayList<>();
        ServiceLoader.load(type, getDefaultClassLoader()).forEach(result::add);
        return result;
    }
}
