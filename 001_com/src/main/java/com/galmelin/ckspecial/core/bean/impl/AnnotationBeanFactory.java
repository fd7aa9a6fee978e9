/*
 * Turns scanned classes into bean definitions and orders them by their constructor dependencies.
 * The scanner supplies the classes through getPackages. createBeanDefinition picks each class's
 * constructor with getBeanConstructor and reads the name and scope from @Component.
 * getBeanDefinitionsSorted builds a directed graph over all definitions from the superclass, where
 * processDirectedGraph adds an edge from each bean to every bean its @Autowired constructor
 * parameters resolve to. The sorted set is built once under a lock and then reused, and a
 * dependency cycle fails the assertion instead of producing an order.
 */
package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.commons.lang.TypeUtil;
import com.galmelin.ckspecial.core.annotation.Autowired;
import com.galmelin.ckspecial.core.annotation.Component;
import com.galmelin.ckspecial.core.annotation.Initial;
import com.galmelin.ckspecial.core.annotation.Scope;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.graph.DirectedGraph;
import com.galmelin.ckspecial.core.bean.graph.DirectedGraphHandle;
import com.galmelin.ckspecial.core.config.ConfigManager;
import com.galmelin.ckspecial.core.scan.PackageScanner;
import com.galmelin.ckspecial.core.util.AnnotationUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * 所有Bean注册容器
 *
 */
public class AnnotationBeanFactory extends AbstractBeanFactory {
    public AnnotationBeanFactory(ConfigManager config, PackageScanner scanner) {
        this.config = config;
        this.scanner = scanner;
    }

    @Override
    public BeanDefinition createBeanDefinition(Class<?> target) {

        // Without @Component the name stays null and the scope stays Singleton; with it, both come
        // from the annotation.
        String beanName = null;
        Scope beanScope = Scope.Singleton;

        //获取加载的类构造方法
        Optional<Constructor<?>> constructor = getBeanConstructor(target);

        if (AnnotationUtil.hasAnnotation(target, Component.class)) {
            Component component = AnnotationUtil.getAnnotation(target, Component.class);
            beanName = component.value();
            beanScope = component.scope();
        }
        // Each definition gets its own helper factory, bound to this bean factory and the shared
        // ConfigManager.
        return new AnnotationBeanDefinition(target, beanName, beanScope,
                constructor.get(), new AnnotationBeanHelperFactory(this,config));
    }

    @Override
    public Set<Class<?>> getPackages() {
        return scanner.scan();
    }

    /**
     * 获取Bean注入的构造方法
     *
     */
    public Optional<Constructor<?>> getBeanConstructor(Class<?> beanType) {

        if (ObjectUtil.isNull(beanType)) {
            return Optional.empty();
        }

        // A class with no public constructors yields an empty Optional, since getConstructors
        // returns only public ones.
        if (ObjectUtil.isEmpty(beanType.getConstructors())) {
            return Optional.empty();
        }

        List<Constructor<?>> constructors = new ArrayList<>(Arrays.asList(beanType.getConstructors()));
        // Choice order: the first constructor carrying @Initial, else the first whose parameter
        // annotations include @Autowired, else the first one getConstructors returns, an order the
        // JDK does not fix. For example, with a no-argument constructor and one taking an
        // @Autowired parameter, and neither marked @Initial, the second is chosen.
        return Optional.of(
                constructors
                        .stream()
                        .filter(c -> AnnotationUtil.hasAnnotation(c, Initial.class))
                        .findFirst()
                        .orElseGet(() ->
                                constructors.stream()
                                        .filter(c -> AnnotationUtil.hasAnnotation(c.getParameterAnnotations(), Autowired.class))
                                        .findFirst()
                                        .orElseGet(() -> constructors.iterator().next())
                        )
        );
    }

    /**
     * Guards the one-time build of sortBeanSet.
     */
    private final Object lock = new Object();
    private ConfigManager config;
    private PackageScanner scanner;
    /**
     * Cached dependency order; null until the first getBeanDefinitionsSorted call and never reset
     * here, so definitions registered later are not reflected.
     */
    private Set<BeanDefinition> sortBeanSet;

    /**
     * 获取所有BeanDefinition 并按 Bean间依赖关系进行排序
     */
    @Override
    public Set<BeanDefinition> getBeanDefinitionsSorted() {

        synchronized (lock) {
            // Only the first caller builds the graph; later callers get the same set.
            if (ObjectUtil.isNull(sortBeanSet)) {
                DirectedGraph<BeanDefinition> directedGraph = new DirectedGraph<>();
                DirectedGraphHandle<BeanDefinition> directedGraphUtil = new DirectedGraphHandle<>(directedGraph);
                getAllBeanDefinitions().entrySet().forEach(d -> processDirectedGraph(d.getValue(), directedGraph));
                Assert.isTrue(!directedGraphUtil.hasCycle(), "Bean之间存在相互引用");
                sortBeanSet = directedGraphUtil.getSort();
            }
            return sortBeanSet;
        }
    }

    /*
        直接根据构造方法获取依赖注册类
     */
    protected void processDirectedGraph(BeanDefinition beanDefinition, DirectedGraph<BeanDefinition> directedGraph) {

        // Only constructor parameters count as dependencies here, so @Autowired fields are not
        // part of the graph or its cycle check. The node itself is added after the edges so that a
        // bean with no dependencies still appears in the graph.
        Class<?>[] parameterTypes = beanDefinition.getBeanConstructor().getParameterTypes();
        //先添加依赖关系
        if (ObjectUtil.notEmpty(parameterTypes)) {
            //只处理使用@Autowired注解的构造参数
            Map<Class<?>, Annotation> bmap = AnnotationUtil.getAnnotationAndTypes(parameterTypes
                    , beanDefinition.getBeanConstructor().getParameterAnnotations()
                    , Autowired.class);
            // Entries whose annotation is null are dropped. Each remaining parameter is looked up
            // by its type plus the annotation's value as the name, and an edge from this bean to
            // that dependency is added.
            bmap
                    .entrySet()
                    .stream()
                    .filter(e -> ObjectUtil.notNull(e.getValue()))
                    .forEach(
                            e -> {
                                Autowired autowired = TypeUtil.parseType(e.getValue());
                                BeanDefinition dependencyBeanDefinition = getBeanDefinition(e.getKey(), autowired.value());
                                directedGraph.addEdge(beanDefinition, dependencyBeanDefinition);
                            }
                    );

        }
        //追加
        directedGraph.addNode(beanDefinition);
    }


}
