/*
 * Stand-in for the hot-patch instrumentation's result: isSupported tells the instrumented method
 * that a patch answered, with result as its value.
 */
package com.q1.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
