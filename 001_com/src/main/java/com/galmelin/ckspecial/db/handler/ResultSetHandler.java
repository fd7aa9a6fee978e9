/*
 * Functional strategy for turning a ResultSet into a result, with factories built on one shared
 * BasicRowHandler. Single-row handlers read only the first row and return null when there is none;
 * list handlers return an empty list instead.
 */
package com.galmelin.ckspecial.db.handler;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结果集处理
 */
public interface ResultSetHandler<T> {

	BasicRowHandler ROW = new BasicRowHandler();

	T handle(ResultSet rs) throws SQLException;

	/**
	 * 第一行第一列,如count(*)
	 */
	static ResultSetHandler<BigDecimal> bigDecimalHandler() {
		// Goes through the string form, so a Long, BigInteger or other numeric column becomes a
		// BigDecimal.
		return rs -> rs.next() ? new BigDecimal(String.valueOf(rs.getObject(1))) : null;
	}

	static ResultSetHandler<Object[]> arrayHandler() {
		return rs -> rs.next() ? ROW.toArray(rs) : null;
	}

	static ResultSetHandler<List<Object[]>> arrayListHandler() {
		return rs -> toList(rs, ROW::toArray);
	}

	static <T> ResultSetHandler<T> beanHandler(Class<T> type) {
		return rs -> rs.next() ? ROW.toBean(rs, type) : null;
	}

	static <T> ResultSetHandler<List<T>> beanListHandler(Class<T> type) {
		return rs -> toList(rs, row -> ROW.toBean(row, type));
	}

	static ResultSetHandler<Map<String, Object>> mapHandler() {
		return MapResultSetHandler.INSTANCE;
	}

	static ResultSetHandler<List<Map<String, Object>>> mapListHandler() {
		return rs -> toList(rs, ROW::toMap);
	}

	/**
	 * Advances the cursor before each call, so row handlers must not call next themselves.
	 */
	static <R> List<R> toList(ResultSet rs, ResultSetHandler<R> rowHandler) throws SQLException {
		List<R> result = new ArrayList<>();
		while (rs.next()) {
			result.add(rowHandler.handle(rs));
		}
		return result;
	}
}
