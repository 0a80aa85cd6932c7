/*
 * Stand-in for the hot-patch instrumentation's redirect (not served by any registry). A loaded
 * patch would set one on an instrumented class; none is ever loaded here.
 */
package com.q1.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(int methodNumber, Object current, Object[] args);

    Object accessDispatch(int methodNumber, Object current, Object[] args);
}
