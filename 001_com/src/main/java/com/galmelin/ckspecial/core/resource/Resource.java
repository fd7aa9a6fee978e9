package com.galmelin.ckspecial.core.resource;

import java.io.IOException;
import java.io.InputStream;

/**
 * IOC框架资源文件组件
 */
public interface Resource {

    /**
     * 获取文件名
     */
    String getFileName();

    /**
     * 获取文件路径
     */
    String getFilePath();

    /**
     * 文件是否已存在
     */
    boolean isExists();


    /**
     * 获取文件大小
     *
     * @throws IOException
     */
    long getFileLength() throws IOException;


    /**
     * 获取配置文件的输入流
     *
     * @throws IOException
     */
    InputStream getFileInputStream() throws IOException;

}
