/*
 * Base class for wrapping aspects. ProxyChain calls onBegin, then onBefore and onAfter only when
 * onIntercept returns true, then onEnd in either case. Every hook here does nothing, and
 * onIntercept returns true.
 */
package com.galmelin.ckspecial.core.aspect;

import java.lang.reflect.Method;

/**
 * 自定义增强处理类必须继承该类
 *
 */
public abstract class AspectHandler implements Aspect {
	/**
	 * 是否拦截该类该方法，返回true拦截并执行增强，返回false不拦截跳过增强
	 * 
	 * @return
	 */
	public boolean onIntercept(Class<?> targetClass, Method targetMethod, Object[] arguments) {
		return true;
	};

	public void onBefore(Class<?> targetClass, Method targetMethod, Object[] arguments) {
	};

	public void onAfter(Class<?> targetClass, Method targetMethod, Object[] arguments, Object result) {
	};

	public void onException(Class<?> targetClass, Method targetMethod, Object[] arguments, Throwable exception) {
	};

	public void onBegin() {
	};

	public void onEnd() {
	};
}
