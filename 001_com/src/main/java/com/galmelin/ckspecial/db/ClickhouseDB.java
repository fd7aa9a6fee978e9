/*
 * A GenericDB whose openTransaction, commitTransaction and rollback always throw
 * UnsupportedOperationException. GenericDB's Batch and writeBatch skip those calls when the
 * strategy's type is CLICKHOUSE.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.db.pool.DataSourceStrategy;

public final class ClickhouseDB extends GenericDB {

    public ClickhouseDB(DataSourceStrategy strategy) {
        super(strategy);
    }

    public ClickhouseDB(String name) {
        super(name);
    }

    @Override
    public void openTransaction() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void commitTransaction() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void rollback() {
        throw new UnsupportedOperationException();
    }
}
