/*
 * Reads only the first row of a result set into a map through the inherited toMap, returns null
 * when there is no row, and rethrows SQLException as DBException.
 */
package com.galmelin.ckspecial.db.handler;

import com.galmelin.ckspecial.db.exception.DBException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class MapResultSetHandler extends BasicRowHandler implements ResultSetHandler<Map<String, Object>> {

	public static final MapResultSetHandler INSTANCE = new MapResultSetHandler();

	@Override
	public Map<String, Object> handle(ResultSet rs){
		try {
			return rs.next() ? toMap(rs) : null;
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}
	
}
