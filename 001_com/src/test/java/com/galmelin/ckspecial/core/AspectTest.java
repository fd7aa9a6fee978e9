/*
 * Builds containers from aspect fixture packages and checks three things: that handlers wrap
 * matching bean methods in before, call, after order; that a false onIntercept skips only the
 * handler; and that two replacing handlers on one class make the build fail.
 */
package com.galmelin.ckspecial.core;

import com.galmelin.ckspecial.core.context.AnnotationApplicationContext;
import com.galmelin.ckspecial.core.context.ApplicationContext;

import java.util.Arrays;

import org.galmelin.ckspecial.fixture.aspect.Aspects;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class AspectTest {

    @Test
    void handlersWrapMatchingBeans() {
        ApplicationContext ctx = new AnnotationApplicationContext()
                .addPackageScanPattern("org.galmelin.ckspecial.fixture.aspect").builder();
        Aspects.Greeting greeting = ctx.getBean(Aspects.Greeting.class);

        // calls is a shared static list, so it is cleared before each expectation.
        Aspects.calls.clear();
        assertEquals("hi bob", greeting.hello("bob"));
        assertEquals(Arrays.asList("before bob", "call", "after hi bob"), Aspects.calls);

        Aspects.calls.clear();
        assertEquals("quiet", greeting.quiet(), "onIntercept false skips the handler, not the call");
        assertEquals(Arrays.asList("quiet call"), Aspects.calls);

        assertEquals("flex real", ctx.<Aspects.Replaced>getBean(Aspects.Replaced.class).value());
        assertEquals("plain", ctx.<Aspects.Replaced>getBean(Aspects.Replaced.class).plain(), "onIntercept false");
    }

    @Test
    void twoFlexibleHandlersOnOneClassAreRefused() {
        Exception e = assertThrows(RuntimeException.class, () -> new AnnotationApplicationContext()
                .addPackageScanPattern("org.galmelin.ckspecial.fixture.flexconflict").builder());
        // Walks to the innermost cause, so the message check targets the root error whatever
        // wrapping the build adds.
        Throwable cause = e;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause.getMessage().contains("设置了多个InnerAspectHandler"), cause.getMessage());
    }
}
