/*
 * JDBC queries, updates, inserts and batches, run on the calling thread's connection from DB.
 * Every query and execute overload leads to one of two core methods. These run the interceptor
 * hooks, prepare and bind the statement, then return the connection when it was in auto-commit
 * mode or the type is CLICKHOUSE. openTransaction turns auto-commit off, and commitTransaction and
 * rollback leave it off, so the thread keeps its connection until close() is called. write and
 * writeBatch build INSERTs from DBPlugin's column map, and Batch groups statements in one
 * transaction and closes the connection when committed.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.commons.lang.StringUtil;
import com.galmelin.ckspecial.db.annotation.Column;
import com.galmelin.ckspecial.db.annotation.Exclude;
import com.galmelin.ckspecial.db.annotation.Table;
import com.galmelin.ckspecial.db.exception.DBException;
import com.galmelin.ckspecial.db.handler.ResultSetHandler;
import com.galmelin.ckspecial.db.interceptor.HandleContext;
import com.galmelin.ckspecial.db.pool.DBType;
import com.galmelin.ckspecial.db.pool.DataSourceStrategy;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public class GenericDB extends DB {

    public GenericDB(DataSourceStrategy strategy) {
        super(strategy);
    }

    public GenericDB(String configName) {
        super(configName);
    }

    /**
     * 此方法只允许在同一个线程中连续调用,也就是有start就需要效stop
     */
    public void openTransaction() {
        // Rejects a CLICKHOUSE strategy before touching any connection; commitTransaction and
        // rollback open with the same guard.
        Assert.isTrue(dbType != DBType.CLICKHOUSE, "不支持此方法%s", dbType);
        // Must run on the thread that later issues the statements, because each thread has its own
        // connection.
        Connection connection = getConnection();
        if (connection != null) {
            try {
                //打开事务
                connection.setAutoCommit(false);
            } catch (SQLException e) {
                throw new DBException("开启事务异常", e);
            }
        }
    }


    /**
     * 提交事务
     */
    public void commitTransaction() {
        Assert.isTrue(dbType != DBType.CLICKHOUSE, "不支持此方法%s", dbType);
        Connection connection = getConnection();
        if (connection != null) {
            try {
                // JDBC commit and rollback need auto-commit off, so it is switched off first. It
                // stays off afterwards, so this thread's later calls keep the connection until
                // close().
                connection.setAutoCommit(false);
                connection.commit();
            } catch (SQLException e) {
                throw new DBException("提交事务异常", e);
            }
        }
    }

    /**
     * 回滚事务
     */
    public void rollback() {
        Assert.isTrue(dbType != DBType.CLICKHOUSE, "不支持此方法%s", dbType);
        Connection connection = getConnection();
        if (connection != null) {
            try {
                connection.setAutoCommit(false);
                connection.rollback();
            } catch (SQLException e) {
                throw new DBException("回滚事务异常", e);
            }
        }
    }

    public long count(String sql, Object... params) {
        // longValue truncates the handler's BigDecimal, so 12.9 would become 12.
        return query(sql, ResultSetHandler.bigDecimalHandler(), params).longValue();
    }

    public Object[] query(String sql, Object... params) {
        return query(sql, ResultSetHandler.arrayHandler(), params);
    }

    public List<Object[]> queryForList(String sql, Object... params) {
        return query(sql, ResultSetHandler.arrayListHandler(), params);
    }

    public <T> T query(String sql, Class<T> clazz, Object... params) {
        return query(sql, ResultSetHandler.beanHandler(clazz), params);
    }

    /**
     * 此查询方法在自动提交模式下每次查询后都会关闭当前连接
     */
    public <T> T query(String sql, ResultSetHandler<T> handler, Object... params) {
        // Arrays.asList wraps the varargs array, so a List passed as the only parameter binds as
        // one value. The List overloads of queryForList, queryForMap and queryForMapList pass
        // lists through unwrapped.
        return query(sql, handler, Arrays.asList(params));
    }

    private <T> T query(String sql, ResultSetHandler<T> handler, List<Object> params) {
        Connection connection = getConnection();
        try {
            // The auto-commit flag read here becomes closeCon. True closes the connection after
            // the query, while false keeps it for the open transaction.
            return query(connection, sql, handler, params, connection.getAutoCommit());
        } catch (SQLException e) {
            throw new DBException("query异常", e);
        }
    }

    public <T> List<T> queryForList(String sql, Class<T> clazz, Object... params) {
        return query(sql, ResultSetHandler.beanListHandler(clazz), params);
    }

    public <T> List<T> queryForList(String sql, Class<T> clazz, List<Object> params) {
        return query(sql, ResultSetHandler.beanListHandler(clazz), params);
    }

    public Map<String, Object> queryForMap(String sql, Object... params) {
        return query(sql, ResultSetHandler.mapHandler(), params);
    }

    public Map<String, Object> queryForMap(String sql, List<Object> params) {
        return query(sql, ResultSetHandler.mapHandler(), params);
    }

    public List<Map<String, Object>> queryForMapList(String sql, Object... params) {
        return query(sql, ResultSetHandler.mapListHandler(), params);
    }

    public List<Map<String, Object>> queryForMapList(String sql, List<Object> params) {
        return query(sql, ResultSetHandler.mapListHandler(), params);
    }


    /**
     * 查询返回集
     */
    public <T> T query(Connection connection, String sql, ResultSetHandler<T> handler, List<Object> params, boolean closeCon) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        T result = null;
        // The statement is prepared from ctx.getSql() and ctx.getParams(), read after before(ctx),
        // so a before hook that replaces them changes what runs.
        HandleContext ctx = new HandleContext().setSql(sql).setParams(params);

        try {
            before(ctx);
            stmt = connection.prepareStatement(ctx.getSql());
            fillStatement(stmt, ctx.getParams());
            rs = stmt.executeQuery();
            result = handler.handle(rs);
            after(ctx, result);
        } catch (Exception e) {
            // after() is skipped on failure. onException gets the original exception, which the
            // DBException keeps as its cause.
            onException(ctx, e);
            throw new DBException("query异常", e);
        } finally {
            try {
                if (ObjectUtil.notNull(rs)) {
                    rs.close();
                }
                if (ObjectUtil.notNull(stmt)) {
                    stmt.close();
                }
            } catch (SQLException e) {
                // A failure while closing still runs close() and onFinally before it is thrown.
                throw new DBException("query关闭异常", e);
            } finally {
                // CLICKHOUSE closes after every statement whatever the auto-commit flag, since
                // transactions are refused for that type.
                if (closeCon || dbType == DBType.CLICKHOUSE) {
                    close();
                }
                // On failure result is still null, and onFinally receives that null.
                onFinally(ctx, result);
            }
        }

        return result;
    }


    public int execute(String sql, Object... params) {
        Connection connection = getConnection();
        try {
            return execute(connection, sql, Arrays.asList(params), connection.getAutoCommit());
        } catch (SQLException e) {
            throw new DBException("execute异常", e);
        }
    }

    public int execute(String sql, List<Object> params) {
        Connection connection = getConnection();
        try {
            return execute(connection, sql, params, connection.getAutoCommit());
        } catch (SQLException e) {
            throw new DBException(e);
        }
    }

    /**
     * Mirrors the core query method with the same hooks and closing rule, but returns the update
     * count.
     */
    private int execute(Connection connection, String sql, List<Object> params, boolean closeCon) {
        PreparedStatement stmt = null;
        int rows = 0;
        HandleContext ctx = new HandleContext().setSql(sql).setParams(params);
        try {
            before(ctx);
            stmt = connection.prepareStatement(ctx.getSql());
            fillStatement(stmt, ctx.getParams());
            rows = stmt.executeUpdate();
            after(ctx, rows);
        } catch (Exception e) {
            onException(ctx, e);
            throw new DBException("execute异常", e);
        } finally {
            try {
                if (ObjectUtil.notNull(stmt)) {
                    stmt.close();
                }
            } catch (SQLException e) {
                throw new DBException("query关闭异常", e);
            } finally {
                if (closeCon || dbType == DBType.CLICKHOUSE) {
                    close();
                }
                // A failed update reports 0 rows here.
                onFinally(ctx, rows);
            }
        }
        return rows;
    }


    /**
     * Binds positionally from index 1 in list order; a null or empty list binds nothing.
     */
    void fillStatement(PreparedStatement stmt, List<Object> params) throws SQLException {
        if (params != null && !params.isEmpty()) {
            int len = params.size();
            for (int i = 0; i < len; i++) {
                stmt.setObject(i + 1, params.get(i));
            }
        }
    }

    /**
     * 获取一个batch实例
     */
    public Batch getBatch() {
        // The constructor opens a transaction on the calling thread's connection unless the type
        // is CLICKHOUSE. A Batch must therefore be filled and committed on the thread that created
        // it.
        return new Batch();
    }

    /**
     * 写入一个对象
     */
    public int write(Object obj) {
        SQLEntity entity = DBSupport.getSQLEntity(obj);
        // execute reads auto-commit, so inside an open transaction the insert joins it and the
        // connection stays open.
        return execute(entity.sql, entity.value);
    }

    /**
     * An empty list creates no statement, so commitAndClose runs nothing, commits, closes the
     * connection and returns an empty array.
     */
    public int[] writeBatch(List<?> list) {
        Batch batch = getBatch();
        try {
            list.forEach(o -> {
                SQLEntity entity = DBSupport.getSQLEntity(o);
                batch.addBatch(entity.sql, entity.value);
            });
        } catch (RuntimeException e) {
            // An item that fails rolls back and returns the connection, which closes its statements.
            if (strategy.getType() != DBType.CLICKHOUSE) {
                rollback();
            }
            close();
            throw e;
        }
        return batch.commitAndClose();
    }

    /**
     * 批量操作支持
     */
    public final class Batch {
        /**
         * A plain Statement after the single-argument addBatch, otherwise a PreparedStatement for
         * preparedSql.
         */
        Statement statement;
        String preparedSql;
        /**
         * Update counts from every run so far, in the order the rows were added.
         */
        int[] executed = new int[0];

        private Batch() {
            if (strategy.getType() != DBType.CLICKHOUSE) {
                openTransaction();
            }
        }

        public Batch addBatch(String sql) {
            try {
                // The first addBatch call creates the statement; the driver refuses a plain SQL
                // after prepared rows, while prepared rows after plain ones run those first.
                if (statement == null) {
                    statement = getConnection().createStatement();
                }
                statement.addBatch(sql);
                return this;
            } catch (SQLException e) {
                throw new DBException("add batch exception", e);
            }
        }

        public Batch addBatch(String sql, Object... params) {
            return addBatch(sql, Arrays.asList(params));
        }

        public Batch addBatch(String sql, List<Object> params) {
            try {
                // Example: two rows for SQL a, then one for SQL b. The switch runs a's two rows,
                // so after commitAndClose executed holds a's two counts followed by b's one.
                if (statement != null && !sql.equals(preparedSql)) {
                    // Another SQL string: the rows added so far run first, then it is prepared.
                    runBatch();
                    statement.close();
                    statement = null;
                }
                if (statement == null) {
                    statement = getConnection().prepareStatement(sql);
                    preparedSql = sql;
                }
                PreparedStatement ps = (PreparedStatement) statement;
                fillStatement(ps, params);
                ps.addBatch();
                return this;
            } catch (SQLException e) {
                throw new DBException("add batch exception", e);
            }
        }

        /**
         * 执行已加入的行,结果接在executed之后
         */
        void runBatch() throws SQLException {
            // IntStream.concat appends the new counts without losing those of earlier runs.
            executed = IntStream.concat(Arrays.stream(executed), Arrays.stream(statement.executeBatch())).toArray();
        }

        /**
         * 提交批量并关闭
         */
        public int[] commitAndClose() {
            int[] result = null;
            try {
                try {
                    // With nothing added no statement exists and nothing runs.
                    if (statement != null) {
                        runBatch();
                    }
                    result = executed;
                    // Commit comes only after every run succeeds; a SQLException from any run
                    // leads to rollback instead.
                    if (strategy.getType() != DBType.CLICKHOUSE) {
                        commitTransaction();
                    }
                } catch (SQLException e) {
                    if (strategy.getType() != DBType.CLICKHOUSE) {
                        rollback();
                    }
                    throw new DBException(e);
                }
            } finally {
                try {
                    // The connection is returned whether or not commit succeeded, and a failure
                    // closing the statement is printed, not thrown.
                    if (statement != null && !statement.isClosed()) {
                        statement.close();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                GenericDB.this.close();
            }
            return result;
        }
    }


    private static class SQLEntity {
        String sql;
        /**
         * Values in the same order as the placeholders in sql.
         */
        List<Object> value;

        public SQLEntity(String sql, List<Object> value) {
            this.sql = sql;
            this.value = value;
        }
    }


    private static class DBSupport {

        protected static SQLEntity getSQLEntity(Object t) {

            // Columns as in DBPlugin's table cache: superclass fields too, a subclass field hiding a
            // superclass field of the same column.
            String tableName = getTableName(t.getClass());
            List<Object> valueList = new ArrayList<>();
            // Example: @Table("user") class User with long id and @Column("user_name") String name
            // gives INSERT INTO user(id,user_name) VALUES(?,?) with values [id, name].
            String sql = "INSERT INTO " + tableName;
            String left = "(";
            String right = "(";

            Column column;
            for (Map.Entry<String, Field> entry : DBPlugin.getColumnFields(t.getClass()).entrySet()) {
                Field f = entry.getValue();
                column = f.getAnnotation(Column.class);
                f.setAccessible(true);
                // Excluded columns get neither a name nor a placeholder, which keeps names,
                // placeholders and values aligned.
                if (column != null && column.exclude() == Exclude.Enable) {
                    continue;
                }
                left = left + entry.getKey() + ",";
                right = right + "?,";

                try {
                    valueList.add(f.get(t));
                } catch (Exception e) {
                    throw new DBException(e);
                }
            }

            // Drops the trailing comma from each list before closing the parenthesis.
            left = left.substring(0, left.length() - 1) + ")";
            right = right.substring(0, right.length() - 1) + ")";
            sql = sql + left + " VALUES" + right;
            return new SQLEntity(sql, valueList);
        }

        private static String getTableName(Class<?> clazz) {
            // Without a non-empty @Table value the simple name is lowercased, so OrderItem becomes
            // orderitem.
            String tableName = clazz.getSimpleName();
            Table table = clazz.getAnnotation(Table.class);
            if (ObjectUtil.notNull(table) && StringUtil.isNotEmpty(table.value())) {
                return table.value();
            } else {
                return tableName.toLowerCase();
            }
        }

    }
}
