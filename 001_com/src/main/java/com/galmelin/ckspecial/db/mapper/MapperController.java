/*
 * Handles calls on types marked @DB by finding the MethodData for the called Method and asking it
 * for the result. The cache is static, so each Method is analysed lazily on its first call and
 * then shared by all instances.
 */
package com.galmelin.ckspecial.db.mapper;

import com.galmelin.ckspecial.core.annotation.Component;
import com.galmelin.ckspecial.core.annotation.Interceptor;
import com.galmelin.ckspecial.core.aspect.FlexAspectHandler;
import com.galmelin.ckspecial.db.annotation.DB;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.cglib.proxy.MethodProxy;

/**
 * sql语句映射器.
 * 
 */
@Component
@Interceptor(annotations = { DB.class })
public class MapperController extends FlexAspectHandler {

	static Map<Method, MethodData> methodDataMap = new ConcurrentHashMap<>();

	@Override
	public Object handle(Object object, MethodProxy methodProxy, Class<?> classz, Method method, Object[] arguments) throws Throwable {
		// Methods without @SQL are cached too, as INVOKE_SUPER entries; if build throws, nothing
		// is stored, the exception reaches the caller and the next call tries again.
		MethodData methodData = methodDataMap.computeIfAbsent(method, e -> MethodData.create(classz, method).build());
		return methodData.getResult(methodProxy, object, arguments);
	}

}
