/*
 * A HashMap subclass that adds only a fixed serialVersionUID.
 */
package com.q1.common.base;

import java.util.HashMap;

/**
 * 通用库使用的 HashMap
 */
public class Q1HashMap<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;
}
