/*
 * Converts the row at the ResultSet's current cursor, without advancing it, into an array, a
 * label-to-value map, or a bean. toBean builds on toMap and fills fields that it looks up by
 * column label in DBPlugin's per-type cache.
 */
package com.galmelin.ckspecial.db.handler;

import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.db.DBPlugin;
import com.galmelin.ckspecial.db.exception.DBException;

import java.lang.reflect.Field;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 当前行的转换:数组、列名->值、@Table对象
 */
public class BasicRowHandler {

	public Object[] toArray(ResultSet rs) throws SQLException {
		// JDBC columns are 1-based, hence i + 1 for array slot i.
		Object[] result = new Object[rs.getMetaData().getColumnCount()];
		for (int i = 0; i < result.length; i++) {
			result[i] = rs.getObject(i + 1);
		}
		return result;
	}

	public Map<String, Object> toMap(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		Map<String, Object> result = new LinkedHashMap<>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			// Keyed by label, so an alias such as count(*) AS n becomes key n; duplicate labels
			// keep the last value.
			result.put(meta.getColumnLabel(i), rs.getObject(i));
		}
		return result;
	}

	/**
	 * 按DBPlugin缓存的列名->Field填充,值与Field类型不同时按TypeUtil转换,如UInt64的BigInteger转long
	 */
	public <T> T toBean(ResultSet rs, Class<T> type) throws SQLException {
		Map<String, Field> fields = DBPlugin.getTableFieldInfo(type);
		try {
			// Requires an accessible no-argument constructor.
			T bean = type.newInstance();
			for (Map.Entry<String, Object> column : toMap(rs).entrySet()) {
				Field field = fields.get(column.getKey());
				if (field != null) {
					Object value = column.getValue();
					// isAssignableFrom(List.class) accepts fields declared as List, Collection or
					// Object, so an ArrayList fits each of them.
					if (value instanceof Array && field.getType().isAssignableFrom(List.class)) {
						// 数组列按元素放入List,如Array(Int32)的int[]
						Object elements = ((Array) value).getArray();
						List<Object> list = new ArrayList<>();
						for (int i = 0; i < java.lang.reflect.Array.getLength(elements); i++) {
							list.add(java.lang.reflect.Array.get(elements, i));
						}
						value = list;
					} else if (value != null && !field.getType().isInstance(value)) {
						Object converted = TypeUtil.convert(field.getType(), Optional.of(value.toString()));
						value = converted == null ? value : converted;
					}
					field.setAccessible(true);
					field.set(bean, value);
				}
			}
			return bean;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new DBException(String.format("无法创建[%s]对象", type.getName()), e);
		}
	}
}
