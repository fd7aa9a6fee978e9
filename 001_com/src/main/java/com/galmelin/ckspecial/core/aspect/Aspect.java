package com.galmelin.ckspecial.core.aspect;

import java.lang.reflect.Method;

/**
 * Common base of both handler kinds; returning false skips the handler for that call.
 */
public interface Aspect {
	/**
	 * 拦截代理，true-拦截，false-不拦截
	 * 
	 * @param targetClass
	 * @param targetMethod
	 * @param arguments
	 * @return
	 */
	boolean onIntercept(Class<?> targetClass, Method targetMethod, Object[] arguments);

}
