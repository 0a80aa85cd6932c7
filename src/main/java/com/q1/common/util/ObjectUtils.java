/*
 * Provides a close helper that ignores null input and swallows any exception thrown by close.
 */
package com.q1.common.util;

import java.io.Closeable;

/**
 * 对象相关工具
 */
public class ObjectUtils {

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
