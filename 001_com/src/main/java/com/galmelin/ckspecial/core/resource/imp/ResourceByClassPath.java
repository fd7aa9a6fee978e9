/*
 * Classpath-backed Resource: the constructor rejects an empty path, normalises it with
 * ResourceUtil.cleanPath and falls back to the default class loader when none is given.
 * getFileName works from the cleaned path, and getFileInputStream opens a fresh stream each call,
 * failing through Assert when the resource cannot be found.
 */
package com.galmelin.ckspecial.core.resource.imp;

import com.galmelin.ckspecial.commons.lang.Assert;
import com.galmelin.ckspecial.commons.lang.ObjectUtil;
import com.galmelin.ckspecial.core.util.ClassUtil;
import com.galmelin.ckspecial.core.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

/**
 * IOC框架资源文件组件实现类
 */
public class ResourceByClassPath extends AbstractResource {

    /**
     * 文件路径，相对于classpath而言
     */
    private String path;

    /**
     * 类加载器
     */
    private ClassLoader classLoader;

    public ResourceByClassPath(String path, ClassLoader classLoader) {
        Assert.notEmpty(path, "path参数不能为空.");
        //规范化classpath路径
        this.path = ResourceUtil.cleanPath(path);
        // orElseGet calls getDefaultClassLoader only when classLoader is null; if the field still
        // ends up null, getFileInputStream uses the system class loader instead.
        this.classLoader = Optional.ofNullable(classLoader).orElseGet(() -> ClassUtil.getDefaultClassLoader());
    }

    @Override
    public String getFileName() {
        return ResourceUtil.getFileName(path);
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public InputStream getFileInputStream() throws IOException {
        InputStream inputStream = null;
        if (ObjectUtil.notNull(classLoader)) {
            inputStream = classLoader.getResourceAsStream(path);
        } else {
            inputStream = ClassLoader.getSystemResourceAsStream(path);
        }
        Assert.notNull(inputStream, String.format("资源文件无法打开或不存在:[%s]", path));
        // The stream is not kept here, so the caller owns it and must close it.
        return inputStream;
    }

}
