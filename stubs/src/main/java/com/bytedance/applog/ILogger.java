/*
 * Stand-in for the Bytedance AppLog SDK's log sink (see AppLog).
 */
package com.bytedance.applog;

public interface ILogger {

    void log(String msg, Throwable t);
}
