/*
 * Keeps static registries of interceptor beans and builds CGLIB subclass proxies whose calls are
 * routed through DefauldMethodInterceptor. put sorts each Interceptor-annotated bean into the
 * ordinary or the flexible registry by its base class. The registries are read when a proxy's
 * interceptor is built, so handlers registered later do not reach proxies that already exist.
 */
package com.galmelin.ckspecial.core.aspect;

import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.annotation.Interceptor;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.impl.AbstractBeanHelper;
import com.galmelin.ckspecial.core.util.AnnotationUtil;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.cglib.proxy.Enhancer;

public class AspectManager {

	/**
	 * Keyed by handler class, so registering the same class again replaces its definition.
	 */
	static Map<Class<?>, BeanDefinition> aspects = new ConcurrentHashMap<>();
	static Map<Class<?>, BeanDefinition> flexAspects = new ConcurrentHashMap<>();

	public static <T> T createProxy(AbstractBeanHelper abh, Class<?> classz, Class<?>[] parameterTypes,
			Object[] parameterDatas) {
		Enhancer enhancer = new Enhancer();
		enhancer.setSuperclass(classz);
		enhancer.setCallback(new DefauldMethodInterceptor(abh, classz));

		// 无构造参数类型时使用无参构造
		return TypeUtil.<T>parseType(Optional.ofNullable(parameterTypes).map(o -> enhancer.create(o, parameterDatas))
				.orElseGet(() -> enhancer.create()));
	}

	public static void put(BeanDefinition bean) {
		Class<?> type = bean.getBeanType();
		if (AnnotationUtil.hasAnnotation(type, Interceptor.class)) {
			// An Interceptor-annotated type that extends neither base class is not registered.
			if (AspectHandler.class.isAssignableFrom(type)) {
				aspects.put(type, bean);
			} else if (FlexAspectHandler.class.isAssignableFrom(type)) {
				flexAspects.put(type, bean);
			}
		}
	}

}
