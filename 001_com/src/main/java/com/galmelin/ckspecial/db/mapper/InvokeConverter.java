/*
 * Strategy that turns a proxied call and its MethodData into the call's result.
 */
package com.galmelin.ckspecial.db.mapper;

import net.sf.cglib.proxy.MethodProxy;

public interface InvokeConverter<R> {

	R convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) throws Throwable;

}
