/*
 * Exercises the annotation container end to end against fixture packages. It covers scanning of
 * class directories and jars, lookup by type and name, prototype beans, constructor and field
 * injection, and configuration taken from files, system properties and the environment. It also
 * covers the build errors and the order of lifecycle and plugin hooks. Each test builds a fresh
 * context through the context helper.
 */
package com.galmelin.ckspecial.core;

import com.galmelin.ckspecial.core.config.ConfigHelper;
import com.galmelin.ckspecial.core.context.AnnotationApplicationContext;
import com.galmelin.ckspecial.core.context.ApplicationContext;
import com.galmelin.ckspecial.core.scan.GeneralPackageScanner;
import com.galmelin.ckspecial.core.scan.PackageScanner;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.galmelin.ckspecial.fixture.ioc.Beans;
import org.galmelin.ckspecial.fixture.ioc.Beans.Counter;
import org.galmelin.ckspecial.fixture.ioc.Beans.Endpoint;
import org.galmelin.ckspecial.fixture.ioc.Beans.Service;
import org.galmelin.ckspecial.fixture.plugin.RecordingPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;

import static org.junit.jupiter.api.Assertions.*;

class ContainerTest {

    static final String IOC = "org.galmelin.ckspecial.fixture.ioc";

    /**
     * Each call scans the given patterns and builds a new context.
     */
    static ApplicationContext context(String... patterns) {
        return new AnnotationApplicationContext().addPackageScanPattern(patterns).builder();
    }

    @Test
    void scanTakesAnnotatedClassesUnderThePattern() {
        // The wildcard leaves out the fixture.cycle package, whose beans would fail the build.
        ApplicationContext ctx = context("org.galmelin.ckspecial.fixture.i?c");
        assertNotNull(ctx.getBean(Beans.Repo.class));
        assertNotNull(ctx.getBean(Beans.Row.class), "@Table class through DBPlugin's filter");
        // A class in the scanned package that does not qualify yields null rather than an
        // exception.
        assertNull(ctx.getBean(Beans.NotABean.class));
    }

    @Test
    void scanReadsJars() {
        // Targets a JUnit package so the jar branch of the scanner runs; the accept-all filter is
        // needed because the target class lacks @Component.
        PackageScanner scanner = new GeneralPackageScanner().addPattern("org.junit.jupiter.api.condition");
        scanner.addFilter(type -> true);
        assertTrue(scanner.scan().contains(EnabledOnOs.class));
    }

    @Test
    void beansByTypeByNameAndPrototypes() {
        ApplicationContext ctx = context(IOC);
        assertEquals("bonjour", ctx.<Beans.Greeter>getBean("french").greet());
        assertSame(ctx.getBean(Service.class), ctx.getBean("service"));
        // A type lookup with two candidates returns null rather than choosing one; the named
        // lookup above resolves the ambiguity.
        assertNull(ctx.getBean(Beans.Greeter.class), "two greeters: ambiguous");
        Counter one = ctx.getBean(Counter.class);
        Counter two = ctx.getBean(Counter.class);
        // Counter is a prototype, so each getBean creates and initialises a new instance.
        assertNotSame(one, two);
        assertTrue(one.initialised && two.initialised);
    }

    @Test
    void injection() {
        Beans.events.clear();
        ApplicationContext ctx = context(IOC);
        Service service = ctx.getBean(Service.class);
        // Constructor and field injection must deliver the same singleton Repo.
        assertSame(ctx.getBean(Beans.Repo.class), service.repo);
        assertSame(service.repo, service.fieldRepo);
        assertEquals("bonjour", service.named.greet());
        assertEquals(Arrays.asList("bonjour", "hello"),
                service.greeters.stream().map(Beans.Greeter::greet).collect(Collectors.toList()));
        // counters acts as a provider: each getObject yields a new prototype instance.
        assertNotSame(service.counters.getObject(), service.counters.getObject());
        // Dependencies must be created before their dependents.
        assertTrue(Beans.events.indexOf("create repo") < Beans.events.indexOf("create service"));
    }

    @Test
    void constructorCycleIsRefused() {
        Exception e = assertThrows(IllegalStateException.class, () -> context("org.galmelin.ckspecial.fixture.cycle"));
        // Checked by message text, so changing that text breaks this test.
        assertTrue(e.getMessage().contains("Bean之间存在相互引用"));
    }

    @Test
    void sameNameOfUnrelatedClassesIsRefused() {
        Exception e = assertThrows(RuntimeException.class, () -> context("org.galmelin.ckspecial.fixture.samename"));
        assertTrue(e.getMessage().contains("已经存在"), e.getMessage());
    }

    @Test
    void config() {
        Service service = context(IOC).getBean(Service.class);
        assertEquals("container", service.name);
        assertEquals(8080, service.port);
        assertEquals("fallback", service.fallback);
        assertEquals(System.getProperty("java.specification.version"), service.javaVersion);
        assertEquals(System.getenv("PATH"), service.path);

        Map<String, Endpoint> endpoints = service.endpoints;
        // Section order from the multi-section file is preserved, in line with the LinkedHashMap
        // that MultiProperties fills.
        assertEquals(Arrays.asList("primary", "backup"), Arrays.asList(endpoints.keySet().toArray()));
        assertEquals("ck1.local", endpoints.get("primary").host);
        assertEquals(9000, ConfigHelper.getMultiConfig(Endpoint.class).get("backup").port);

        Beans.Settings settings = ConfigHelper.getConfig(Beans.Settings.class);
        assertEquals("container", settings.name);
        assertEquals(Integer.valueOf(8080), settings.port);
        assertEquals("8080", settings.portText, "read as int by Service first");
        // A second bean type bound to the same multi-section file gets its own mapping.
        assertEquals("ck2.local", ConfigHelper.getMultiConfig(Beans.Mirror.class).get("backup").host,
                "a second type of the same file");
    }

    @Test
    void lifecycleAndPlugins() {
        Beans.events.clear();
        RecordingPlugin.hooks.clear();
        ApplicationContext ctx = context(IOC);
        // Only events starting with "initial" are compared, so other events recorded during the
        // build do not matter; the second initial method must already see injection done.
        assertEquals(Arrays.asList("initial first", "initial second, injected true"),
                Beans.events.stream().filter(e -> e.startsWith("initial")).collect(Collectors.toList()));
        ctx.destory();
        assertTrue(Beans.events.contains("destory"));
        // Plugin hooks must fire once each, in exactly this order.
        assertEquals(Arrays.asList("scan", "config", "create", "inject", "initial", "complete", "destory"),
                RecordingPlugin.hooks);
    }
}
