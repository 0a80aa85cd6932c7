/*
 * Declares the user-center operations: a visibility check, a menu load that reports through a
 * StateCallback, and percentage and page-type queries.
 */
package com.q1.sdk.user.service;

import com.q1.sdk.user.callback.StateCallback;

/**
 * 用户中心 Service
 */
public interface UserCenterService  {

    /**
     * 是否显示
     * @return true-显示，false-不显示
     */
    boolean isShowUserCenter();
    void initMenuDetail(StateCallback<String> stateCallback);

    double getPercentage(int position);

    int getPageType();

}
