/*
 * Mutable holder for one statement's SQL and parameters; the setters return the instance so calls
 * can be chained.
 */
package com.galmelin.ckspecial.db.interceptor;

import java.util.List;

/**
 * 一次数据库操作的sql与参数,拦截器可在before中修改
 */
public class HandleContext {

	private String sql;

	private List<Object> params;

	public String getSql() {
		return sql;
	}

	public HandleContext setSql(String sql) {
		this.sql = sql;
		return this;
	}

	public List<Object> getParams() {
		return params;
	}

	public HandleContext setParams(List<Object> params) {
		this.params = params;
		return this;
	}
}
