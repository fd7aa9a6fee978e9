/*
 * On the first init call, builds one HikariCP data source for each name prefix in db.properties
 * and caches it by name for getDataSourceStrategy.
 */
package com.galmelin.ckspecial.db.pool;

import com.galmelin.ckspecial.core.config.ConfigType;
import com.galmelin.ckspecial.core.util.ResourceUtil;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * HikariCP连接池.
 * <p>
 * db.properties中每个数据源的配置项以"名称."开头,其后为HikariCP的配置名,如:
 * ck-read.jdbcUrl=jdbc:clickhouse://127.0.0.1:8123/default?compress=false
 * <p>
 * jdbcUrl以jdbc:clickhouse开头的为ClickHouse,其他为MySQL.
 */
public class HikariDBPool implements DBPool {

	final static String CONFIG_FILE = "db.properties";

	private final Map<String, DataSourceStrategy> strategies = new HashMap<>();

	@Override
	public synchronized DBPool init() {
		// Loads only while the map is empty; synchronized keeps concurrent first calls from
		// building the pools twice.
		if (strategies.isEmpty()) {
			Properties properties = ConfigType.Properties.convert(ResourceUtil.getResource(CONFIG_FILE));
			Map<String, Properties> sources = new HashMap<>();
			properties.stringPropertyNames().forEach(key -> {
				// Splits at the first dot only: ck-read.jdbcUrl gives source ck-read and key
				// jdbcUrl, and keys such as ck-read.dataSource.x keep their inner dots.
				String[] name = key.split("\\.", 2);
				sources.computeIfAbsent(name[0], k -> new Properties()).setProperty(name[1], properties.getProperty(key));
			});
			sources.forEach((name, config) -> {
				HikariConfig hikariConfig = new HikariConfig(config);
				hikariConfig.setPoolName(name);
				DBType type = hikariConfig.getJdbcUrl().startsWith("jdbc:clickhouse") ? DBType.CLICKHOUSE : DBType.MYSQL;
				// A HikariDataSource built from a config starts its pool at once, so connection
				// problems surface during init.
				strategies.put(name, new DataSourceStrategy(type, new HikariDataSource(hikariConfig)));
			});
		}
		return this;
	}

	@Override
	public DataSourceStrategy getDataSourceStrategy(String name) {
		return strategies.get(name);
	}
}
