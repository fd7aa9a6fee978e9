/*
 * Annotation lookups on elements and on the per-parameter annotation arrays that reflection
 * returns for methods and constructors. The array helpers share find, which scans one parameter's
 * annotations and returns the first one of the wanted type, or null.
 */
package com.galmelin.ckspecial.core.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 注解工具
 */
public class AnnotationUtil {

    public static boolean hasAnnotation(AnnotatedElement element, Class<? extends Annotation> annotationType) {
        // Presence check that includes class annotations inherited through @Inherited, but not
        // meta-annotations.
        return element.isAnnotationPresent(annotationType);
    }

    /**
     * 任一参数带有该注解
     */
    public static boolean hasAnnotation(Annotation[][] parameterAnnotations, Class<? extends Annotation> annotationType) {
        for (Annotation[] annotations : parameterAnnotations) {
            if (find(annotations, annotationType) != null) {
                return true;
            }
        }
        return false;
    }

    public static <A extends Annotation> A getAnnotation(AnnotatedElement element, Class<A> annotationType) {
        return element.getAnnotation(annotationType);
    }

    /**
     * 每个参数一项,没有该注解的参数为null
     */
    public static Annotation[] getAnnotation(Class<?>[] parameterTypes, Annotation[][] parameterAnnotations,
            Class<? extends Annotation> annotationType) {
        // parameterTypes and parameterAnnotations must be parallel arrays of equal length, as
        // getParameterTypes and getParameterAnnotations return for the same executable.
        Annotation[] result = new Annotation[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            result[i] = find(parameterAnnotations[i], annotationType);
        }
        return result;
    }

    /**
     * 参数类型 -> 该参数上的注解,只含带有该注解的参数
     */
    public static Map<Class<?>, Annotation> getAnnotationAndTypes(Class<?>[] parameterTypes,
            Annotation[][] parameterAnnotations, Class<? extends Annotation> annotationType) {
        // Keyed by parameter type, so two annotated parameters of the same type collapse into one
        // entry holding the later annotation.
        Map<Class<?>, Annotation> result = new LinkedHashMap<>();
        Annotation[] annotations = getAnnotation(parameterTypes, parameterAnnotations, annotationType);
        for (int i = 0; i < parameterTypes.length; i++) {
            if (annotations[i] != null) {
                result.put(parameterTypes[i], annotations[i]);
            }
        }
        return result;
    }

    private static Annotation find(Annotation[] annotations, Class<? extends Annotation> annotationType) {
        for (Annotation annotation : annotations) {
            if (annotationType.isInstance(annotation)) {
                return annotation;
            }
        }
        return null;
    }
}
