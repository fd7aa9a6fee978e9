/*
 * Writes a single ComplexType row to the ck-test-type source to show list-valued and map-valued
 * fields, along with a random device IP and fixed day, hour and minute.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.db.ClickhouseDB;
import com.clickhouse.client.internal.google.common.collect.ImmutableMap;

import java.util.Arrays;

import org.galmelin.ckspecial.bean.ComplexType;
import org.galmelin.ckspecial.tool.IPUtil;

public class ComplexTypeSamples {
    public static void main(String[] args) {
        ClickhouseDB db = new ClickhouseDB("ck-test-type");
        ComplexType ctype = new ComplexType();
        ctype.setDevip(IPUtil.getRandomIp());
        ctype.setLocation(Arrays.asList(1801,1802,1803));
        // ImmutableMap comes from the Guava copy bundled inside the ClickHouse client.
        ctype.setMeminfo(ImmutableMap.of(1000,"CADE:19383",1001,"VGF:10393",1002,"DKF:33290") );
        ctype.day="20220902";
        ctype.hour=13;
        ctype.minute=7;
        db.write(ctype);
    }
}
