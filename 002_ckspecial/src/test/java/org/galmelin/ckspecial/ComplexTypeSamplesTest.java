/*
 * Writes one ComplexType row to type_test and reads it back by IP and day. The row holds a random
 * IP, a location list and a meminfo map, and each is compared with what was written.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.db.ClickhouseDB;

import java.sql.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.galmelin.ckspecial.bean.ComplexType;
import org.galmelin.ckspecial.tool.IPUtil;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the stand-in of stubs/ with type_test of schema.sql.
 */
class ComplexTypeSamplesTest {

    @Test
    void writesAndReadsBackAnIpListAndMap() throws Exception {
        ClickhouseDB db = new ClickhouseDB("ck-test-type");
        ComplexType ctype = new ComplexType();
        // The random IP together with the fixed day picks this run's row out of rows left by
        // earlier runs.
        ctype.setDevip(IPUtil.getRandomIp());
        ctype.setLocation(Arrays.asList(1801, 1802));
        ctype.setMeminfo(Collections.singletonMap(1000, "CADE:19383"));
        ctype.day = "20220902";
        assertEquals(1, db.write(ctype));

        Map<String, Object> row = db.queryForMap("select * from type_test where dev_ip = ? and day = ?",
                ctype.getDevip(), ctype.day);
        assertEquals(ctype.getDevip(), row.get("dev_ip"));
        // The location column comes back as a java.sql.Array, and its getArray yields an int[]
        // rather than a List.
        assertArrayEquals(new int[]{1801, 1802}, (int[]) ((Array) row.get("location")).getArray());
        assertEquals(ctype.getMeminfo(), row.get("meminfo"));
    }
}
