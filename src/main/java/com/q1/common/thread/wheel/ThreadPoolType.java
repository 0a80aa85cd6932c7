package com.q1.common.thread.wheel;

/**
 * 线程池类型：MAIN 为主线程（主 Looper），IO 为后台线程池
 */
public enum ThreadPoolType {
    MAIN,
    IO
}
