/*
 * Base for database access objects. It holds a pool strategy, its DBType and one connection per
 * thread, which the pool supplies on a thread's first getConnection call and which is kept until
 * close() releases it. A single static interceptor list is shared by every instance of every
 * subclass. The four package-private hooks run each interceptor in list order around the
 * statements that subclasses such as GenericDB execute. DBPlugin fills the list through
 * addInterceptor while starting up.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.db.exception.DBException;
import com.galmelin.ckspecial.db.interceptor.HandleContext;
import com.galmelin.ckspecial.db.interceptor.Interceptor;
import com.galmelin.ckspecial.db.pool.DBType;
import com.galmelin.ckspecial.db.pool.DataSourceStrategy;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class DB {

    /**
     * 拦截器集合
     */
    final static List<Interceptor> interceptor = new ArrayList<>(4);

    /**
     * 数据源策略,实际上就是连接池
     */
    final DataSourceStrategy strategy;

    /**
     * 数据库类型
     */
    final DBType dbType;

    /**
     * 当前连接,使用ThreadLocal隔离,为当前线程独享
     */
    final ThreadLocal<Connection> currentSource;

    /**
     * The ThreadLocal supplier runs lazily, so a pool failure surfaces as DBException at a
     * thread's first getConnection call, not in this constructor.
     */
    public DB(DataSourceStrategy strategy) {
        this.strategy = strategy;
        this.dbType = strategy.getType();
        this.currentSource = ThreadLocal.withInitial(() -> {
            try {
                return strategy.getPool().getConnection();
            } catch (SQLException e) {
                throw new DBException("取得连接异常", e);
            }
        });
    }

    /**
     * Throws DBException naming configName when the pool has no strategy under that name.
     */
    public DB(String configName) {
        // Takes the source from DBPlugin's pool, which the first such call initialises.
        this(Optional.ofNullable(DBPlugin.getDBPool().init().getDataSourceStrategy(configName))
                .orElseThrow(() -> new DBException(String.format("找不到数据源[%s],请查看db.properties", configName))));
    }

    public Connection getConnection() {
        return currentSource.get();
    }

    /**
     * 关闭当前线程连接
     */
    public void close() {
        // The ThreadLocal creates on demand, so a thread that holds no connection borrows one here
        // only to close it.
        Connection connection = getConnection();
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                throw new DBException("关闭连接异常", e);
            } finally {
                // Removal runs even when closing fails, so the thread's next getConnection takes a
                // fresh connection from the pool.
                currentSource.remove();
            }
        }
    }


    void before(HandleContext ctx) {
        for (Interceptor interceptor : DB.interceptor) {
            interceptor.before(ctx);
        }
    }

    void after(HandleContext ctx, Object result) {
        for (Interceptor interceptor : DB.interceptor) {
            interceptor.after(ctx, result);
        }
    }

    void onException(HandleContext ctx, Exception e) {
        for (Interceptor interceptor : DB.interceptor) {
            interceptor.onException(ctx, e);
        }
    }

    void onFinally(HandleContext ctx, Object result) {
        for (Interceptor interceptor : DB.interceptor) {
            interceptor.onFinally(ctx, result);
        }
    }

    //*****static area*********

    /**
     * 加入自定义拦截器
     */
    public static void addInterceptor(Interceptor inter) {
        interceptor.add(inter);
    }

    /**
     * Returns the live list, so any change made through it affects every DB.
     */
    public static List<Interceptor> getInterceptors() {
        return interceptor;
    }
}
