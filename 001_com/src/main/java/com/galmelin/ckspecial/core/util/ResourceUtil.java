/*
 * Path-string helpers for classpath resources, plus a factory for classpath resources.
 */
package com.galmelin.ckspecial.core.util;

import com.galmelin.ckspecial.core.resource.Resource;
import com.galmelin.ckspecial.core.resource.imp.ResourceByClassPath;

/**
 * 资源文件工具
 */
public class ResourceUtil {

    /**
     * classpath下的资源
     */
    public static Resource getResource(String path) {
        return new ResourceByClassPath(path, null);
    }

    /**
     * 统一为"/"分隔,去掉开头的"/",如 \conf\a.properties -> conf/a.properties
     */
    public static String cleanPath(String path) {
        // Trims before replacing, so surrounding whitespace never survives; every leading slash is
        // removed, not only the first.
        String result = path.trim().replace('\\', '/');
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * 路径中的文件名,如 conf/a.properties -> a.properties
     */
    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
