/*
 * Starts the application through DBSpecial and calls the mapper methods of the AnnotationSamples
 * bean against the rows its init wrote. It then checks that set stores quotes and backslashes as
 * literal text and rejects null.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.DBSpecial;
import com.galmelin.ckspecial.db.exception.DBException;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs the ClickHouse server on this machine with schema.sql loaded.
 */
class AnnotationSamplesTest {

    @Test
    void mapperMethodsRunThroughTheContainer() {
        // Starting the context runs init(): users holds 10000..10009 and (2000, 'tester').
        AnnotationSamples samples = DBSpecial.run(AnnotationSamples.class).getApplicationContext()
                .getBean(AnnotationSamples.class);
        assertEquals(Long.valueOf(9), samples.getLong(10000));
        assertEquals(4, samples.getObjectArrayList(Arrays.asList(10001, 10002, 10003, 10004)).size());
        assertEquals(4, samples.getBeanList(10003).size());
        assertTrue(samples.getMapList(100).isEmpty());
        assertEquals("Martin10000", samples.getMap(10000).get("username"));
        assertEquals("tester", samples.getUserById(2000).getUsername());

        // A name holding a single quote, then one holding backslashes, must each be stored and
        // read back unchanged.
        assertEquals(1, samples.set(3000, "O'Brien"));
        assertEquals("O'Brien", samples.getBean(3000).getUsername());
        assertEquals(1, samples.set(3001, "D:\\data\\"), "a backslash stays text");
        assertEquals("D:\\data\\", samples.getBean(3001).getUsername());
        // A null name must reach the server as SQL NULL, not as the text null, and the write fails
        // with a DBException.
        assertThrows(DBException.class, () -> samples.set(3002, null), "SQL NULL, not the text null");
    }
}
