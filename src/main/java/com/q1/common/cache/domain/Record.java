/*
 * Wraps a read, so a stored null differs from a missing key's null Record.
 */
package com.q1.common.cache.domain;

/**
 * 一次缓存读取的结果
 */
public class Record<T> {

    private final T data;

    public Record(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
