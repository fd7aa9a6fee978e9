package org.galmelin.ckspecial.tool;

import java.util.concurrent.ThreadLocalRandom;

public class IPUtil {

    /**
     * A random IPv4 address in dotted form, e.g. 10.21.3.178.
     */
    public static String getRandomIp() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        return r.nextInt(1, 255) + "." + r.nextInt(256) + "." + r.nextInt(256) + "." + r.nextInt(1, 255);
    }
}
