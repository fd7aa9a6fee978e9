/*
 * Runs one benchmark round: it batch-writes twenty generated rows to log_items through
 * ck-sharding-write and checks that the row count grows by exactly twenty.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.db.ClickhouseDB;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the ClickHouse server on this machine with schema.sql loaded.
 */
class BenchmarkTest {

    @Test
    void oneRoundOfMakeDataAndWriteBatch() {
        ClickhouseDB db = new ClickhouseDB("ck-sharding-write");
        long before = db.count("select count(*) from log_items");
        assertEquals(20, db.writeBatch(Benchmark.makeData(20)).length);
        assertEquals(before + 20, db.count("select count(*) from log_items"));
    }
}
