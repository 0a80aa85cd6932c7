package com.q1.sdk.user.service;

/**
 * 用于记录新增用户 Service
 */
@Deprecated
public interface UserStateService {

    /**
     * 是否为新增用户
     *
     * @param userId 用户标识
     */
    boolean isNewUser(String userId);

    /**
     * 添加新增用户的用户标识
     *
     * @param userId 用户标识
     */
    void addNewUser(String userId);

    /**
     * 删除已登录过游戏的用户标识
     *
     * @param userId 用户标识
     */
    boolean removeNewUser(String userId);

    /**
     * 清除当前保存的信息
     */
    void clear();
}
