package com.q1.sdk.core;

import com.q1.sdk.core.module.InitObserver;

/**
 * The SDK's start state: whether init runs, succeeded or failed, and the observer of the other
 * start signals.
 */
public class StateManage {

    public enum InitState {
        /**
         * init was not called yet.
         */
        IDLE,
        RUNNING,
        SUCCESS,
        FAILED
    }

    private static volatile StateManage sInstance;

    private final InitObserver mInitObserver = new InitObserver();
    private InitState mInitState = InitState.IDLE;

    public static StateManage getInstance() {
        if (sInstance == null) {
            synchronized (StateManage.class) {
                if (sInstance == null) {
                    sInstance = new StateManage();
                }
            }
        }
        return sInstance;
    }

    public InitObserver getInitObserver() {
        return mInitObserver;
    }

    public synchronized InitState getInitState() {
        return mInitState;
    }

    /**
     * Moves to RUNNING when init may start: it never ran, or its last run failed. Returns false,
     * changing nothing, while init runs or after it succeeded.
     */
    public synchronized boolean startInit() {
        if (mInitState == InitState.RUNNING || mInitState == InitState.SUCCESS) {
            return false;
        }
        mInitState = InitState.RUNNING;
        return true;
    }

    public synchronized void finishInit(boolean success) {
        mInitState = success ? InitState.SUCCESS : InitState.FAILED;
    }
}
