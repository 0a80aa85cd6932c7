package com.q1.sdk.apm.utils;

import java.util.ArrayList;

/**
 * A list that keeps only the newest limit elements: adding past the limit drops the oldest.
 */
public class LimitedSizeQueue<E> extends ArrayList<E> {
    private final int limit;

    public LimitedSizeQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) {
            remove(0);
        }
        return added;
    }
}
