/*
 * Pairs a database kind with the DataSource that serves it; both are fixed at construction.
 */
package com.galmelin.ckspecial.db.pool;

import javax.sql.DataSource;

/**
 * 数据源策略:数据库类型与其连接池
 */
public class DataSourceStrategy {

	private final DBType type;

	private final DataSource pool;

	public DataSourceStrategy(DBType type, DataSource pool) {
		this.type = type;
		this.pool = pool;
	}

	public DBType getType() {
		return type;
	}

	public DataSource getPool() {
		return pool;
	}
}
