/*
 * Final GenericDB subclass that adds nothing; unlike ClickhouseDB, it keeps GenericDB's
 * transaction methods.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.db.pool.DataSourceStrategy;

public final class MysqlDB extends GenericDB {


    public MysqlDB(DataSourceStrategy strategy) {
        super(strategy);

    }

    public MysqlDB(String name) {
        super(name);
    }


}
