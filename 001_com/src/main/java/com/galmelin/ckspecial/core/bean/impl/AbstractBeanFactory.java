package com.galmelin.ckspecial.core.bean.impl;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.aspect.AspectManager;
import com.galmelin.ckspecial.core.bean.BeanDefinition;
import com.galmelin.ckspecial.core.bean.BeanFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AbstractBeanFactory.
 *
 */
public abstract class AbstractBeanFactory implements BeanFactory {

    /**
     * 保存所有bean.
     */
    private final Map<String, BeanDefinition> definitions = new ConcurrentHashMap<String, BeanDefinition>();

    /**
     * bean存在.
     *
     * @param beanType bean type
     * @param beanName bean name
     * 
     * @return boolean
     */
    @Override
    public boolean contains(Class<?> beanType, String beanName) {
        // Goes through the same type/name resolution as getBeanDefinition, including its fallback
        // to a type-only match.
        return ObjectUtil.notEmpty(getBeanDefinitions(beanType, beanName));
    }

    /**
     * 依赖类型获得bean实例. 类型必须唯一，否则抛出异常
     * 
     * @param beanType class type.
     * 
     * @return {@link Object}
     */
    @Override
    public Object getBean(Class<?> beanType) {
        return getBean(beanType, null);
    }

    /**
     * 根据bean名称获得bean实例,名称必须唯一,否则抛出异常.
     * 
     * @param beanName bean name
     * 
     * @return {@link Object}
     */
    @Override
    public Object getBean(String beanName) {
        return getBean(null, beanName);
    }

    /**
     * 根据beanType and beanName获得bean实例.
     * 
     * @param beanType bean type
     * @param beanName bean name
     * 
     * @return {@link Object}
     */
    @Override
    public Object getBean(Class<?> beanType, String beanName) {
        BeanDefinition beanDefinition = getBeanDefinition(beanType, beanName);
        // getBeanDefinition throws unless exactly one definition matches, so this never sees a
        // null definition.
        return beanDefinition.getBeanInstance();
    }

    /**
     * 根据bean类型获得bean定义.类型必须唯一,否则抛出异常.
     * 
     * @param beanType bean type
     * 
     * @return {@link BeanDefinition}
     */
    @Override
    public BeanDefinition getBeanDefinition(Class<?> beanType) {
        return getBeanDefinition(beanType, null);
    }

    /**
     * 根据bean名称获得bean定义,找不到时抛出异常.
     * 
     * @param beanName bean name
     * 
     * @return {@link BeanDefinition}
     */
    @Override
    public BeanDefinition getBeanDefinition(String beanName) {
        return getBeanDefinition(null, beanName);
    }

    /**
     * 根据beanType and beanName获得bean定义.
     * 
     * @param beanType bean type
     * @param beanName bean name
     * 
     * @return {@link BeanDefinition}
     */
    @Override
    public BeanDefinition getBeanDefinition(Class<?> beanType, String beanName) {
        Map<String, BeanDefinition> mapping = getBeanDefinitions(beanType, beanName);
        //一个Object[class:%s]<-> String[name:%s]->BeanDefinition只有一条记录 
        Assert.isTrue(mapping.size() == 1,
                "取得[beanType：%s,beanName:%s]对应的BeanDefinition为[%d]个,null或返回多个都是异常结果",
                null == beanType ? null : beanType.getName(), beanName, mapping.size());
        return mapping.values().iterator().next();
    }

    /**
     * 获得对应类型所有对像.
     *
     * @param beanType bean type
     * 
     * @return {@link Map<String,Object>}
     */
    @Override
    public Map<String, Object> getBeans(Class<?> beanType) {
        Map<String, BeanDefinition> mapping = getBeanDefinitions(beanType);
        Map<String, Object> result = new HashMap<>();
        mapping.forEach((k, v) -> {
            result.put(k, v.getBeanInstance());
        });
        return result;
    }

    /**
     * 获得对应类型所有对像.
     *
     * @param beanType bean type
     * 
     * @return {@link Map<String,BeanDefinition>}
     */
    @Override
    public Map<String, BeanDefinition> getBeanDefinitions(Class<?> beanType) {
        Map<String, BeanDefinition> mapping = getBeanDefinitions(beanType, null);
        // beanType must be non-null here: a null type would fail on getName while building the
        // message.
        Assert.notEmpty(mapping, "无法找到[%s]对应的BeanDefinition对像.", beanType.getName());
        return mapping;
    }
    
    /**
     * 得到所有BeanDefinitions.
     *
     * @return {@link Map<String,BeanDefinition>}
     */
    @Override
    public Map<String, BeanDefinition> getAllBeanDefinitions() {
        // Read-only view over the live map, so later additions and clears show through it.
        return Collections.unmodifiableMap(this.definitions);
    }

    /**
     * 添加bean.
     *
     * @param beanDefinition bean定义对像
     */
    @Override
    public void addBeanDefinition(BeanDefinition beanDefinition) {
        Assert.notNull(beanDefinition, "BeanDefinition对像不能为空.");
        // The map is keyed by name only, so a clash on the name alone is refused as well.
        Assert.isTrue(!contains(beanDefinition.getBeanType(), beanDefinition.getBeanName())
                && !this.definitions.containsKey(beanDefinition.getBeanName()),
                "BeanDefinition[class:%s]已经存在.", beanDefinition.getBeanType().getName());
        this.definitions.put(beanDefinition.getBeanName(), beanDefinition);
    }

    /**
     * 添加基本类型的bean.
     *
     * @param target bean 对像
     */
    @Override
    public void addBeanDefinition(Class<?> target) {
        BeanDefinition beanDefinition = createBeanDefinition(target);
        addBeanDefinition(beanDefinition);
        // AspectManager is only told after the definition is registered, so a rejected duplicate
        // never reaches it.
        AspectManager.put(beanDefinition);
    }

    /**
     * 通知bean存储器清空所有bean对像.
     */
    protected void clearBeanDefinitions() {
        this.definitions.clear();
    }

    /**
     * 创建定义好的bean对像.
     * 
     * @param target 目标bean类型
     * 
     * @return {@link BeanDefinition}
     */
    public abstract BeanDefinition createBeanDefinition(Class<?> target);

    private Map<String, BeanDefinition> getBeanDefinitions(Class<?> beanType, String beanName) {
        Map<String, BeanDefinition> result = new HashMap<>();
        // Neither type nor name: empty result, which callers treat as not found.
        if (ObjectUtil.isEmpty(beanType) && ObjectUtil.isEmpty(beanName)) {
            return result;
        }
        // beanType is empty && beanName is NotEmpty;
        if (ObjectUtil.isEmpty(beanType) && ObjectUtil.notEmpty(beanName)) {
            // Name only: exact key match, no type check.
            if (this.definitions.containsKey(beanName)) {
                result.put(beanName, this.definitions.get(beanName));
            }
            return result;
        }
        // beanType is NotEmpty && beanName is NotEmpty;
        if (ObjectUtil.notEmpty(beanType) && ObjectUtil.notEmpty(beanName)) {
            // Type and name both given: the entry must have that exact name and an assignable
            // type.
            this.definitions.entrySet().stream()
                    .filter(entry -> (entry.getKey().equals(beanName) && entry.getValue().isAssignable(beanType)))
                    .forEach(e -> result.put(e.getKey(), e.getValue()));
            // If the name given with a type matches nothing, lookup falls through to type-only
            // matching and the name is ignored.
            if (result.size() > 0) {
                return result;
            }
        }
        // beanType is NotEmpty && beanName is empty;
        // beanType is NotEmpty && beanName is NotEmpty && not exist;
        this.definitions.entrySet().stream().filter(entry -> (entry.getValue().isAssignable(beanType))).forEach(e -> result.put(e.getKey(), e.getValue()));
        return result;
    }

    /**
     * 扫描处理.
     *
     */
    @Override
    public void scan() {
        getPackages().forEach(c -> {
            addBeanDefinition(c);
        });
        // Builds the sorted set once, so a dependency cycle fails the scan.
        getBeanDefinitionsSorted();
    }

    /**
     * 配置处理.
     *
     */
    @Override
    public void config() {
        // Phases run in sorted order over every definition; config and create include prototypes.
        getBeanDefinitionsSorted().forEach(b -> {
            b.config();
        });
    }

    /**
     * 对象创建处理.
     */
    @Override
    public void create() {
        getBeanDefinitionsSorted().forEach(b -> b.create());
    }

    /**
     * 注入属性处理.
     */
    @Override
    public void inject() {
        // inject and initial run for singletons only, so prototype instances get neither at
        // startup.
        getBeanDefinitionsSorted().stream().filter(b -> b.isSingleton()).forEach((b) -> b.inject());
    }

    /**
     * 初始化处理.
     */
    @Override
    public void initial() {
        getBeanDefinitionsSorted().stream().filter(b -> b.isSingleton()).forEach((b) -> b.initial());
    }

    /**
     * 销毁处理.
     */
    @Override
    public void destory() {
        // Every definition's destroy step runs before the registry and sorted set are cleared, so
        // helpers can still resolve other beans while destroying.
        getBeanDefinitionsSorted().forEach(b -> {
            b.destory();
        });
        definitions.clear();
        getBeanDefinitionsSorted().clear();
    }

    /**
     * 扫描包.
     *
     * @return {@link Set<Class<?>>}
     */
    public abstract Set<Class<?>> getPackages();

    /**
     * 得到BeanDefinition集合.
     *
     * @return {@link Set<BeanDefinition>}
     */
    public abstract Set<BeanDefinition> getBeanDefinitionsSorted();

}
