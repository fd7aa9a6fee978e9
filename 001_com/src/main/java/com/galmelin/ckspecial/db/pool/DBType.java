/*
 * Database kinds that HikariDBPool derives from the jdbcUrl prefix.
 */
package com.galmelin.ckspecial.db.pool;

/**
 * 数据库类型
 */
public enum DBType {

	CLICKHOUSE, MYSQL;

}
