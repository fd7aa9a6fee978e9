package com.galmelin.ckspecial.core.aspect;

import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.bean.BeanDefinition;

import java.lang.reflect.Method;
import java.util.List;

import net.sf.cglib.proxy.MethodProxy;

class ProxyChain {
	final Class<?> targetClass;
	final List<BeanDefinition> aspects;
	final BeanDefinition flexAspectBeanDefinition;
	
	public ProxyChain(Class<?> targetClass,List<BeanDefinition> aspects,BeanDefinition flexAspectBeanDefinition) {
		this.targetClass = targetClass;
		this.aspects = aspects;
		this.flexAspectBeanDefinition = flexAspectBeanDefinition;
	}
	
	
	public Class<?> getTargetClass() {
        return targetClass;
    }



    /**
	 * 递归依次执行增强链，链尾执行灵活增强或真实方法
	 * 
	 * @param targetObject
	 * @param targetMethod
	 * @param methodParams
	 * @param methodProxy
	 * @param index
	 * @return
	 * @throws Throwable
	 */
	public Object doProxyChain(Object targetObject, Method targetMethod, Object[] methodParams, MethodProxy methodProxy,
			int index) throws Throwable {
		Object methodResult = null;
		if (index < aspects.size()) {
			// Each call fetches the handler through the bean definition, so prototype handlers may
			// differ per call.
			AspectHandler aspectHandler = aspects.get(index).getAdaptBeanInstance();
			aspectHandler.onBegin();
			// If onIntercept is false this handler's onBefore and onAfter are skipped, and the
			// rest of the chain still runs.
			if (aspectHandler.onIntercept(targetClass, targetMethod, methodParams)) {
				aspectHandler.onBefore(targetClass, targetMethod, methodParams);
				index++;
				// Recursion nests handlers, so the first handler's onAfter runs last.
				methodResult = doProxyChain(targetObject, targetMethod, methodParams, methodProxy, index);
				aspectHandler.onAfter(targetClass, targetMethod, methodParams, methodResult);
			} else {
				methodResult = doProxyChain(targetObject, targetMethod, methodParams, methodProxy, index + 1);
			}
			aspectHandler.onEnd();
		} else {
			// The flexible handler replaces the real call at the chain's end instead of wrapping
			// it; where its onIntercept is false the real method runs.
			if (!ObjectUtil.isNull(flexAspectBeanDefinition)) {
				FlexAspectHandler flexAspectHandler = flexAspectBeanDefinition.getAdaptBeanInstance();
				methodResult = flexAspectHandler.onIntercept(targetClass, targetMethod, methodParams)
						? flexAspectHandler.handle(targetObject,methodProxy, targetClass, targetMethod, methodParams)
						: methodProxy.invokeSuper(targetObject, methodParams);
			} else {
				// 执行真实的方法
				methodResult = methodProxy.invokeSuper(targetObject, methodParams);
			}
		}
		return methodResult;
	}

}
