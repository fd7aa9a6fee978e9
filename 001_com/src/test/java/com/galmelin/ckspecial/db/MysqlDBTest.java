/*
 * Tests transactions on the MysqlDB wrapper against a MariaDB server, and checks that ClickHouse
 * wrappers refuse transaction calls. The table uses InnoDB, which supports transactions. Each
 * transaction is opened, ended with commit or rollback, then closed before the next one starts.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.db.exception.DBException;

import java.util.Arrays;
import java.util.Collections;

import org.galmelin.ckspecial.fixture.db.Tables.TxItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Transactions, against the MariaDB server on this machine.
 */
class MysqlDBTest {

    static MysqlDB db;

    @BeforeAll
    static void setUp() {
        db = new MysqlDB("my");
        db.execute("DROP TABLE IF EXISTS tx_items");
        db.execute("CREATE TABLE tx_items (id INT PRIMARY KEY, name VARCHAR(20)) ENGINE = InnoDB");
    }

    @Test
    void commitKeepsRowsAndRollbackDropsThem() {
        db.openTransaction();
        db.execute("insert into tx_items values(?, ?)", 1, "kept");
        db.commitTransaction();
        db.close();

        db.openTransaction();
        db.execute("insert into tx_items values(?, ?)", 2, "dropped");
        db.rollback();
        db.close();

        // Only the committed row 1 remains; row 2 was rolled back, so the count over ids 1 and 2
        // is 1.
        assertEquals(1, db.count("select count(*) from tx_items where id in (1, 2)"));
    }

    @Test
    void failingBatchRollsBack() throws Exception {
        // The second item repeats primary key 10, so the batch fails and the first insert is
        // undone too.
        assertThrows(DBException.class, () -> db.writeBatch(Arrays.asList(new TxItem(10, "a"), new TxItem(10, "b"))));
        assertEquals(0, db.count("select count(*) from tx_items where id = ?", 10));

        // A plain Object as the name makes this batch fail, and the connection afterwards must be
        // back in auto-commit mode.
        assertThrows(DBException.class, () -> db.writeBatch(Arrays.asList(new TxItem(11, "a"), new TxItem(12, new Object()))));
        assertTrue(db.getConnection().getAutoCommit(), "the failed batch's connection is returned");
        db.close();
        // An empty list writes nothing and returns an empty count array.
        assertEquals(0, db.writeBatch(Collections.emptyList()).length);
    }

    @Test
    void clickhouseRefusesTransactions() {
        ClickhouseDB clickhouse = new ClickhouseDB("ck");
        assertThrows(UnsupportedOperationException.class, clickhouse::openTransaction);
        assertThrows(UnsupportedOperationException.class, clickhouse::commitTransaction);
        assertThrows(UnsupportedOperationException.class, clickhouse::rollback);
        // GenericDB on a ClickHouse source throws IllegalStateException, not
        // UnsupportedOperationException.
        GenericDB generic = new GenericDB("ck");
        assertThrows(IllegalStateException.class, generic::openTransaction);
        assertThrows(IllegalStateException.class, generic::commitTransaction);
        assertThrows(IllegalStateException.class, generic::rollback);
    }
}
