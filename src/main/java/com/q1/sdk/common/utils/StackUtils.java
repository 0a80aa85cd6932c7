package com.q1.sdk.common.utils;

/**
 * The message followed by the stack of the calling thread, for error logs.
 */
public class StackUtils {

    public static String getStackTrace(String msg) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // 0 is getStackTrace itself, 1 this method
        for (int i = 2; i < elements.length; i++) {
            sb.append("\n\tat ").append(elements[i]);
        }
        return sb.toString();
    }
}
