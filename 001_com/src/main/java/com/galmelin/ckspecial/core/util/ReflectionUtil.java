/*
 * Thin reflection wrappers that turn checked reflection exceptions into BaseRunTimeException. The
 * field and method lists cover only the class's own declarations.
 */
package com.galmelin.ckspecial.core.util;

import com.galmelin.ckspecial.core.exception.BaseRunTimeException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/**
 * 反射工具
 */
public class ReflectionUtil {

    /**
     * 本类声明的属性,不含父类
     */
    public static List<Field> getDeclaredFields(Class<?> type) {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(type.getDeclaredFields());
    }

    /**
     * 本类声明的方法,不含父类
     */
    public static List<Method> getDeclaredMethods(Class<?> type) {
        return Arrays.asList(type.getDeclaredMethods());
    }

    public static void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }

    public static Object invokeMethod(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the invoked method itself, so callers see the real
            // cause rather than the reflection wrapper.
            throw new BaseRunTimeException(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new BaseRunTimeException(e);
        }
    }

    public static Object invokeConstructor(Constructor<?> constructor, Object... args) {
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            // Same unwrapping as invokeMethod, for exceptions thrown inside the constructor body.
            throw new BaseRunTimeException(e.getTargetException());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new BaseRunTimeException(e);
        }
    }
}
