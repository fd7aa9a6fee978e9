/*
 * Base class for a handler that takes the place of the original method at the end of ProxyChain.
 * If onIntercept returns true, which is the default, ProxyChain calls handle with the MethodProxy.
 * Otherwise ProxyChain invokes the original method itself. Whether handle calls the original is up
 * to the subclass.
 */
package com.galmelin.ckspecial.core.aspect;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodProxy;

/**
 * 灵活增强处理类增强后就不在进行增强，类似于{@link MethodProxy}
 * <p>
 */
public abstract class FlexAspectHandler implements Aspect {

    /**
     * 拦截代理，true-拦截，false-不拦截
     *
     * @param targetClass
     * @param targetMethod
     * @param arguments
     * @return
     */
    public boolean onIntercept(Class<?> targetClass, Method targetMethod, Object[] arguments) {
        return true;
    }

    public abstract Object handle(Object targetObject, MethodProxy methodProxy, Class<?> targetClass,
                                  Method targetMethod, Object[] arguments) throws Throwable;
}
