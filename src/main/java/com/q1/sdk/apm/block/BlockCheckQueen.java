package com.q1.sdk.apm.block;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * The last length frame times (ns) of the block checker, oldest first: adding past the length
 * drops the oldest.
 */
public class BlockCheckQueen implements Iterable<Long> {
    private final int length;
    private final ArrayDeque<Long> frames;

    public BlockCheckQueen(int length) {
        this.length = Math.max(1, length);
        this.frames = new ArrayDeque<>(this.length);
    }

    public void add(long frameTimeNanos) {
        if (frames.size() == length) {
            frames.pollFirst();
        }
        frames.addLast(frameTimeNanos);
    }

    /**
     * The oldest frame time kept, 0 when empty.
     */
    public long getOldest() {
        Long oldest = frames.peekFirst();
        return oldest == null ? 0 : oldest;
    }

    public int size() {
        return frames.size();
    }

    public void clear() {
        frames.clear();
    }

    @Override
    public Iterator<Long> iterator() {
        return frames.iterator();
    }
}
