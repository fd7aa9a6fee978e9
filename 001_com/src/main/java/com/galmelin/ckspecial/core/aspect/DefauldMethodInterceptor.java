/*
 * CGLIB callback for a single proxied class. At construction it picks the matching AspectHandler
 * beans, ordered by the AbstractBeanHelper comparator, plus at most one matching
 * FlexAspectHandler, and stores them in a ProxyChain. Each intercepted call starts that chain at
 * index 0. A handler matches when its Interceptor packages name the class exactly or match it as a
 * pattern, or when its listed annotations appear on the class.
 */
package com.galmelin.ckspecial.core.aspect;

import com.galmelin.ckspecial.commons.lang.ArraysUtil;
import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.annotation.Interceptor;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.impl.AbstractBeanHelper;
import com.galmelin.ckspecial.core.scan.DefaultPathMatcher;
import com.galmelin.ckspecial.core.scan.PathMatcher;
import com.galmelin.ckspecial.core.util.AnnotationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

class DefauldMethodInterceptor implements MethodInterceptor {
	final PathMatcher pathMatcher = new DefaultPathMatcher(".");
	final ProxyChain proxyChain;

	public DefauldMethodInterceptor(AbstractBeanHelper abh, Class<?> classz) {
		// Handlers are chosen once, here, so changes to AspectManager's registries later do not
		// alter this proxy's chain.
		proxyChain = new ProxyChain(classz, getAspectList(abh, classz), getFlexAspect(classz));
	}

	@Override
	public Object intercept(Object targetObject, Method targetMethod, Object[] methodParams, MethodProxy methodProxy)
			throws Throwable {
		return proxyChain.doProxyChain(targetObject, targetMethod, methodParams, methodProxy, 0);
	}

	/**
	 * 同一个类可能会有多个Interceptor
	 * 
	 * @param abh
	 * @param beanType
	 * @return
	 */
	List<BeanDefinition> getAspectList(AbstractBeanHelper abh, Class<?> beanType) {
		List<BeanDefinition> result = new ArrayList<>();
		// Aspect types get no handlers, so handlers never wrap one another; a null type gives an
		// empty list.
		if (ObjectUtil.isNull(beanType) || Aspect.class.isAssignableFrom(beanType)) {
			return result;
		}
		// sorted(abh) uses the bean helper as the Comparator, so the first handler in that order
		// runs onBefore first and onAfter last, wrapping all the others.
		AspectManager.aspects.values().stream().filter(
				b -> isInterceptTargetClass(AnnotationUtil.getAnnotation(b.getBeanType(), Interceptor.class), beanType,
						b.getBeanType()))
				.sorted(abh).forEach(b -> result.add(b));
		return result;
	}

	BeanDefinition getFlexAspect(Class<?> beanType) {
		BeanDefinition flexAspectBean = null;
		if (ObjectUtil.isNull(beanType) || Aspect.class.isAssignableFrom(beanType)) {
			return null;
		}

		for (BeanDefinition bean : AspectManager.flexAspects.values()) {
			if (isInterceptTargetClass(AnnotationUtil.getAnnotation(bean.getBeanType(), Interceptor.class), beanType,
					bean.getBeanType())) {
				// At most one flexible handler may match a class: the check runs before each
				// assignment, so a second match is tested against the one already held.
				Assert.isNull(flexAspectBean, "%s设置了多个InnerAspectHandler,限制为一个!", beanType.getName());
				flexAspectBean = bean;
			}
		}

		return flexAspectBean;
	}

	boolean isInterceptTargetClass(Interceptor interceptor, Class<?> beanType, Class<?> interceptorType) {
		// A handler is never applied to its own class.
		if (beanType.equals(interceptorType)) {
			return false;
		}

		List<String> packages = ArraysUtil.asList(interceptor.packages());
		List<Class<? extends Annotation>> annotations = ArraysUtil.asList(interceptor.annotations());

		String className = beanType.getName();
		// An entry matches if it is a pattern that matches the class name or if it equals that
		// name, so "com.example.Service" selects only that class.
		if (packages.stream().filter(p -> pathMatcher.isPattern(p) && pathMatcher.match(p, className) || p.equals(className))
				.count() > 0) {
			return true;
		}

		// Otherwise any listed annotation present on the class selects it; when both lists are
		// empty the class is not selected.
		if (annotations.stream().filter(a -> AnnotationUtil.hasAnnotation(beanType, a)).count() > 0) {
			return true;
		}
		return false;
	}
}
