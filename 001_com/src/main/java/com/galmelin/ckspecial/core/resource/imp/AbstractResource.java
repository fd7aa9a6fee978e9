/*
 * Derives existence and length purely from getFileInputStream, so subclasses need only supply the
 * stream.
 */
package com.galmelin.ckspecial.core.resource.imp;

import com.galmelin.ckspecial.core.resource.Resource;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源文件组件的通用实现,由输入流得出是否存在与文件大小
 */
public abstract class AbstractResource implements Resource {

    @Override
    public boolean isExists() {
        // Any failure to open, runtime exceptions included, reports the resource as missing.
        try (InputStream in = getFileInputStream()) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getFileLength() throws IOException {
        long length = 0;
        // Reads the whole stream in 8 KB chunks, so the cost grows with the resource size.
        try (InputStream in = getFileInputStream()) {
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n != -1; n = in.read(buf)) {
                length += n;
            }
        }
        return length;
    }
}
