/*
 * Runs the ClickHouse and MySQL wrappers against live servers. It gets a ClickhouseDB from a DAO
 * bean that the annotation container builds by scanning the fixture package. setUp recreates
 * test_items and test_tags once, and all tests share those tables and the static db. Counts in
 * writesAndQueries still hold in any test order, because that test truncates its table first.
 * Other tests cover pool lookup by name, @DB resolution on fields, bean mapping with inherited
 * columns and arrays, and the order of interceptor hooks.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.core.context.AnnotationApplicationContext;
import com.galmelin.ckspecial.db.exception.DBException;
import com.galmelin.ckspecial.db.interceptor.HandleContext;
import com.galmelin.ckspecial.db.interceptor.Interceptor;
import com.galmelin.ckspecial.db.pool.DBPool;
import com.galmelin.ckspecial.db.pool.DBType;
import com.galmelin.ckspecial.db.pool.HikariDBPool;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.galmelin.ckspecial.fixture.db.Tables;
import org.galmelin.ckspecial.fixture.db.Tables.Item;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Against the ClickHouse server on this machine, through a container that scanned fixture.db.
 */
class ClickhouseDBTest {

    static Tables.Dao dao;
    static ClickhouseDB db;

    @BeforeAll
    static void setUp() {
        // The container injects the DAO's fields, so dao.ck is already a ClickhouseDB when it is
        // read below.
        dao = new AnnotationApplicationContext().addPackageScanPattern("org.galmelin.ckspecial.fixture.db").builder()
                .getBean(Tables.Dao.class);
        db = dao.ck;
        // Dropping and recreating both tables starts every run from empty tables with the columns
        // that the fixture beans map to.
        db.execute("DROP TABLE IF EXISTS test_items");
        db.execute("CREATE TABLE test_items (id UInt64, item_name String, price Int32) ENGINE = MergeTree() ORDER BY id");
        db.execute("DROP TABLE IF EXISTS test_tags");
        db.execute("CREATE TABLE test_tags (id UInt64, tags Array(Int32)) ENGINE = MergeTree() ORDER BY id");
    }

    @Test
    void poolsByName() throws Exception {
        // An unknown name gives null from getDataSourceStrategy, while the ClickhouseDB
        // constructor turns the same name into a DBException whose message contains it.
        DBPool pool = new HikariDBPool().init();
        assertEquals(DBType.CLICKHOUSE, pool.getDataSourceStrategy("ck").getType());
        assertEquals(DBType.MYSQL, pool.getDataSourceStrategy("my").getType());
        try (Connection connection = pool.getDataSourceStrategy("my").getPool().getConnection()) {
            assertTrue(connection.isValid(1));
        }
        assertNull(pool.getDataSourceStrategy("nope"));
        // Two wrappers built on the same name must share one strategy instance, so constructing a
        // wrapper does not create a separate pool.
        assertSame(new ClickhouseDB("ck").strategy, new ClickhouseDB("ck").strategy, "one pool for all");
        assertTrue(assertThrows(DBException.class, () -> new ClickhouseDB("nope")).getMessage().contains("nope"));
    }

    @Test
    void resourceFieldsGetTheirSource() {
        // dao.ck takes its type from the class-level @DB, while dao.my has a field-level value
        // that wins over the class's.
        assertEquals(DBType.CLICKHOUSE, dao.ck.dbType, "the class's @DB value");
        assertEquals(DBType.MYSQL, dao.my.dbType, "the field's value over the class's");
    }

    @Test
    void writesAndQueries() {
        // Truncating first makes the counts exact: the single write, the two-item batch and the
        // manual batch leave ids 1 to 4.
        db.execute("truncate table test_items");
        assertEquals(1, db.write(new Item(1, "apple", 10)));
        assertEquals(2, db.writeBatch(Arrays.asList(new Item(2, "pear", 20), new Item(3, "plum", 30))).length);
        db.getBatch().addBatch("INSERT INTO test_items(id,item_name,price) VALUES(?,?,?)", 4, "fig", 40).commitAndClose();

        assertEquals(4, db.count("select count(*) from test_items"));
        // Prices are 10, 20, 30 and 40, so price > 20 matches two rows.
        assertEquals(2, db.count("select count(*) from test_items where price > ?", 20));
        // The untyped query returns the first row as an Object array in select order, so index 1
        // is item_name.
        assertEquals("pear", db.query("select id, item_name from test_items where id = ?", 2)[1]);

        // The item_name column is read back into Item's name field.
        Item apple = db.query("select * from test_items where id = ?", Item.class, 1);
        assertEquals("apple", apple.name);
        assertEquals(Integer.valueOf(10), apple.price);
        List<Tables.ItemView> views = db.queryForList("select * from test_items where id < ? order by id",
                Tables.ItemView.class, 3);
        assertEquals(Arrays.asList("1 apple", "2 pear"),
                views.stream().map(v -> v.id + " " + v.name).collect(Collectors.toList()));

        // String is not a @Table class, so the typed query refuses it with a DBException.
        assertThrows(DBException.class, () -> db.query("select 1", String.class), "not a @Table class");

        assertEquals(4, db.queryForList("select item_name from test_items").size());
        Map<String, Object> plum = db.queryForMap("select item_name, price from test_items where id = ?", 3);
        assertEquals("plum", plum.get("item_name"));
        // The price comes back as some Number type, so it is compared through intValue.
        assertEquals(30, ((Number) plum.get("price")).intValue());
        // Prices 30 and 40 meet price >= 30, giving two maps.
        assertEquals(2, db.queryForMapList("select id from test_items where price >= ?", 30).size());
    }

    @Test
    void beansRoundTripInheritedColumnsAndArrays() {
        Tables.ItemView view = new Tables.ItemView();
        view.id = 5;
        view.name = "kiwi";
        view.hidden = "hidden by name";
        // The write must count one row even though id is declared in the superclass, and item_name
        // must be written only once.
        assertEquals(1, db.write(view), "id from the superclass, item_name once");
        assertEquals("kiwi", db.query("select * from test_items where id = ?", Item.class, 5).name);

        Tables.Tagged tagged = new Tables.Tagged();
        tagged.id = 1L;
        // A List of Integer goes into the Array(Int32) column and reads back as an equal list.
        tagged.tags = Arrays.asList(1, 2, 3);
        db.write(tagged);
        assertEquals(Arrays.asList(1, 2, 3), db.query("select * from test_tags where id = 1", Tables.Tagged.class).tags);

        tagged.id = 2L;
        // writeBatch accepts beans of different classes bound for different tables and returns one
        // count per bean.
        assertEquals(2, db.writeBatch(Arrays.asList(new Item(6, "lime", 60), tagged)).length, "one batch, two tables");
        assertEquals("lime", db.query("select * from test_items where id = ?", Item.class, 6).name);
        assertEquals(Arrays.asList(1, 2, 3), db.query("select * from test_tags where id = 2", Tables.Tagged.class).tags);
    }

    @Test
    void interceptorsRunInOrder() {
        Tables.calls.clear();
        // The first interceptor rewrites the SQL so that the result is 7. Before, after and
        // finally hooks each run in registration order, 1 then 2.
        assertEquals(7, ((Number) db.query("select -1")[0]).intValue(), "rewritten by the first interceptor");
        assertEquals(Arrays.asList("1 before", "2 before", "1 after", "2 after", "1 finally", "2 finally"), Tables.calls);

        Tables.calls.clear();
        // A failing query runs the exception hooks instead of the after hooks, still followed by
        // finally, and surfaces as DBException.
        assertThrows(DBException.class, () -> db.query("select * from no_such_table"));
        assertEquals(Arrays.asList("1 before", "2 before", "1 exception", "2 exception", "1 finally", "2 finally"),
                Tables.calls);

        // addInterceptor is static on DB, and the new hook's before sees the SQL of a call made on
        // the existing db instance.
        DB.addInterceptor(new Interceptor() {
            @Override
            public void before(HandleContext ctx) {
                Tables.calls.add("added " + ctx.getSql());
            }
        });
        db.execute("select 1");
        assertTrue(Tables.calls.contains("added select 1"));
    }
}
