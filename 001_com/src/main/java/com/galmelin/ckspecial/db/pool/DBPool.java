package com.galmelin.ckspecial.db.pool;

/**
 * 连接池管理,数据源配置在db.properties
 */
public interface DBPool {

	/**
	 * 按配置创建所有数据源,返回自身
	 */
	DBPool init();

	/**
	 * 取得名称对应的数据源,不存在时为null
	 */
	DataSourceStrategy getDataSourceStrategy(String name);
}
