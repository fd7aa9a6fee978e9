/*
 * Logs at info level the SQL text and parameters that the HandleContext holds when before is
 * called; order returns Integer.MAX_VALUE, and the class carries @DBInterceptor.
 */
package org.galmelin.ckspecial;

import com.galmelin.ckspecial.db.annotation.DBInterceptor;
import com.galmelin.ckspecial.db.interceptor.HandleContext;
import com.galmelin.ckspecial.db.interceptor.Interceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DBInterceptor
public class LogSqlInterceptor implements Interceptor {

    private static final Logger log = LoggerFactory.getLogger(LogSqlInterceptor.class);

    @Override
    public int order() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void before(HandleContext ctx) {
        log.info("execute sql:[{}] params:[{}]",ctx.getSql(),ctx.getParams());
    }
}
