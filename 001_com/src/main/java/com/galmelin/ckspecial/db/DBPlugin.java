/*
 * Startup plugin that wires the database layer into the bean container. Before the package scan it
 * adds its own package and a filter that accepts classes marked @DB, @Table or @DBInterceptor.
 * Before bean initialisation it starts the shared pool, registers interceptor beans with DB,
 * caches column maps for @Table classes and injects DB instances into @DBResource fields. DB and
 * GenericDB read the static pool and table cache at run time through getDBPool, getTableFieldInfo
 * and getColumnFields.
 */
package com.galmelin.ckspecial.db;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.commons.lang.StringUtil;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.exception.FieldInjectException;
import com.galmelin.ckspecial.core.plugin.Plugin;
import com.galmelin.ckspecial.core.scan.PackageScanner;
import com.galmelin.ckspecial.core.scan.PackageScannerFilter;
import com.galmelin.ckspecial.core.util.AnnotationUtil;
import com.galmelin.ckspecial.core.util.ReflectionUtil;
import com.galmelin.ckspecial.db.annotation.Column;
import com.galmelin.ckspecial.db.annotation.DBInterceptor;
import com.galmelin.ckspecial.db.annotation.DBResource;
import com.galmelin.ckspecial.db.annotation.Table;
import com.galmelin.ckspecial.db.exception.DBException;
import com.galmelin.ckspecial.db.interceptor.Interceptor;
import com.galmelin.ckspecial.db.pool.DBPool;
import com.galmelin.ckspecial.db.pool.DataSourceStrategy;
import com.galmelin.ckspecial.db.pool.HikariDBPool;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBPlugin extends Plugin {

    private final static Logger log = LoggerFactory.getLogger(DBPlugin.class);

    /**
     * Filled only by loadTableClass; getTableFieldInfo throws for any class missing here.
     */
    static Map<Class<?>, Map<String, Field>> tableCache = new HashMap<>();

    /**
     * The one pool behind every source name; onBeforeInitial calls init() on it before
     * autowiredSource looks up strategies.
     */
    static DBPool pool = new HikariDBPool();


    @Override
    public int order() {
        return 2;
    }

    @Override
    public void onBeforePackageScan(PackageScanner scan) {
        scan.addPattern(getClass().getPackage().getName());

        scan.addFilter(new PackageScannerFilter() {
            @Override
            public boolean doFilter(Class<?> target) {
                return AnnotationUtil.hasAnnotation(target, com.galmelin.ckspecial.db.annotation.DB.class) || AnnotationUtil.hasAnnotation(target, Table.class) || AnnotationUtil.hasAnnotation(target, DBInterceptor.class);
            }
        });
    }

    @Override
    public void onBeforeInitial() {
        Map<String, BeanDefinition> definitions = getBeanCacheManager().getAllBeanDefinitions();
        // With no bean definitions the method returns before pool.init(), so nothing is
        // registered, cached or injected.
        if (ObjectUtil.isEmpty(definitions)) {
            log.warn("DBPlugin::getAllBeanDefinitions() is empty.");
            return;
        }
        //初始化连接池
        pool.init();

        loadInterceptors(definitions);
        loadTableClass(definitions);
        autowiredSource(definitions);


    }

    //加载拦截器
    void loadInterceptors(Map<String, BeanDefinition> definitions) {
        // Only beans that are both annotated @DBInterceptor and implement Interceptor qualify.
        // sorted() uses the instances' natural ordering, which therefore decides the order in
        // which DB runs them.
        definitions.values().stream().filter(e ->
                e.getBeanType().isAnnotationPresent(DBInterceptor.class)
        ).filter(e ->
                Interceptor.class.isAssignableFrom(e.getBeanType())
        ).map(e -> (Interceptor) e.getAdaptBeanInstance()).sorted().forEach(DB::addInterceptor);
    }

    //注入属性
    void autowiredSource(Map<String, BeanDefinition> definitions) {
        definitions.values().forEach(beanDefinition -> {
            // Only beans whose class carries @DB take part, and its value is the fallback source
            // name for @DBResource fields. Example: a @DB("main") class with @DBResource MysqlDB a
            // and @DBResource("log") ClickhouseDB b gets a built from strategy "main" and b from
            // strategy "log".
            com.galmelin.ckspecial.db.annotation.DB db = beanDefinition.getBeanType().getAnnotation(com.galmelin.ckspecial.db.annotation.DB.class);
            if (ObjectUtil.notNull(db)) {
                String globalSourceName = db.value();
                List<Field> fields = ReflectionUtil.getDeclaredFields(beanDefinition.getBeanType());
                for (Field field : fields) {
                    if (AnnotationUtil.hasAnnotation(field, DBResource.class)) {
                        //不支持基本数据类型
                        if (field.getType().isPrimitive()) {
                            continue;
                        }
                        DBResource resource = AnnotationUtil.getAnnotation(field, DBResource.class);
                        String fieldSourceName = StringUtil.isEmpty(resource.value()) ? globalSourceName : resource.value();
                        // The name check runs before the type check, so a nameless @DBResource
                        // field of a non-DB type still fails here. With a name, such a field is
                        // left untouched.
                        Assert.notEmpty(fieldSourceName, "请在@DB或@DBAutowired中指定一个数据源名称,配置信息在db.properties");
                        if (DB.class.isAssignableFrom(field.getType())) {
                            DataSourceStrategy ds = pool.getDataSourceStrategy(fieldSourceName);
                            Assert.notNull(ds, "找不到数据源[%s],请查看配置文件", fieldSourceName);
                            try {
                                // The field's type needs a public constructor taking
                                // DataSourceStrategy. A field typed as the abstract DB fails at
                                // newInstance, and that or any other reflective failure becomes a
                                // FieldInjectException.
                                Constructor<?> constructor = field.getType().getConstructor(DataSourceStrategy.class);
                                field.setAccessible(true);
                                //注入属性
                                field.set(beanDefinition.getBeanInstance(), constructor.newInstance(ds));
                            } catch (Exception e) {
                                throw new FieldInjectException(
                                        String.format("Field注入异常 Class[%s] Field[%s]", beanDefinition.getBeanType().getName(), field.getName()), e);
                            }
                        }
                    }
                }
            }
        });


    }

    //加载表对应的实体类
    void loadTableClass(Map<String, BeanDefinition> definitions) {
        definitions.values().forEach(beanDefinition -> {
            Table table = beanDefinition.getBeanType().getAnnotation(Table.class);
            if (ObjectUtil.notNull(table)) {
                // computeIfAbsent builds each class's map once, even when several definitions
                // share the class.
                tableCache.computeIfAbsent(beanDefinition.getBeanType(), DBPlugin::getColumnFields);
            }
        });
    }

    /**
     * 列名->Field,含父类的Field;读取(表缓存)与写入(GenericDB.write)共用
     */
    static Map<String, Field> getColumnFields(Class<?> type) {
        Map<String, Field> columns = new LinkedHashMap<>();
        // Walks from the class up to, but not including, Object, and a null type yields an empty
        // map. Subclass fields are visited first.
        while (type != null && type != Object.class) {
            for (Field field : type.getDeclaredFields()) {
                // A static field, such as a constant, is no column.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = field.getName();
                // Fields marked exclude are still mapped here; only GenericDB's insert builder
                // drops them.
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.value().length() > 0) {
                    name = column.value();
                }
                // The first field seen for a column name wins. Example: A has @Column("id") long
                // key and B extends A has long id; B's map is {id -> B.id}.
                columns.putIfAbsent(name, field);
            }
            type = type.getSuperclass();
        }
        return columns;
    }


    /**
     * 通过对象类型拿到field信息
     */
    public static Map<String, Field> getTableFieldInfo(Class<?> type) {
        // Throws DBException for any class that loadTableClass did not cache because it was not
        // among the @Table bean definitions.
        return Optional.ofNullable(tableCache.get(type)).orElseThrow(() -> new DBException(String.format("没有找到[%s]的Field信息,请查看此类是否添加@Table注解", type.getName())));
    }


    public static DBPool getDBPool() {
        return pool;
    }
}
