package com.galmelin.ckspecial.db.interceptor;

import com.galmelin.ckspecial.core.plugin.ComparableOrder;

/**
 * 数据库操作拦截器.
 */
public interface Interceptor extends ComparableOrder{

	/**
	 * 在数据库操作之前触发
	 * 
	 * @param ctx  数据管理
	 */
	default void before(HandleContext ctx) {

	}

	/**
	 * 在数据库操作之后触发
	 * 
	 * @param ctx  数据管理
	 * @param result  操作结果
	 */
	default void after(HandleContext ctx, Object result) {

	}

	/**
	 * 当数据库操作遇到异常时触发
	 * 
	 * @param ctx  数据管理
	 * @param e  异常
	 */
	default void onException(HandleContext ctx, Exception e) {

	}

	/**
	 * 当数据库操作完成时触发
	 * 
	 * @param ctx  数据管理
	 * @param result  操作结果
	 */
	default void onFinally(HandleContext ctx, Object result) {

	}
	
}
