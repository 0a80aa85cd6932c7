/*
 * Keeps the current user's UserInfo in the in-memory cache and answers questions about it: user
 * id, real-name status and lock status. setUserInfo also mirrors each value into UserData, but
 * reads come only from the memory cache. When nothing is cached, getUserInfo reports a
 * login-status exception and substitutes an empty UserInfo, so callers built on it never get a
 * null object.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.exception.UserExceptionManager;

/**
 * 用于存储用户数据 Repository
 */
public class UserRepository extends AbsRepository {


    private static final String KEY_PRE = "UserRepository_";

    // -------------------------------- Memory ----------------------------------
    private static final String M_KEY_USER_INFO = KEY_PRE + "UserInfo";
    private static final String M_KEY_USER_INFO_BY_U8 = KEY_PRE + "UserInfoByU8";


    // -------------------------------- Disk ----------------------------------
    private static final String D_KEY_USER_INFO = KEY_PRE + "UserInfo";




    @Override
    public void onStart() {

    }

    @Override
    public void doPreRead() {

    }



    // -------------------------------- 方法 ----------------------------------

    // -------------------------------- session ----------------------------------

    /**
     * 获取当前用户id
     * 不推荐使用，可能为null
     * @return 返回用户 id
     */
    public String getUserId() {
        // This call does not fail when no user is cached, because getUserInfo falls back to a
        // blank UserInfo, but the returned id itself can still be null.
        return getUserInfo().getUserId();
    }

    /**
     * 获取当前用户id
     *
     * @return 返回用户 id
     */
    public String getUserIdOrEmpty() {
        // Reads the cache directly rather than through getUserInfo, so a missing user yields ""
        // without reporting a login-status exception; a null or empty id also maps to "".
        UserInfo userInfo = Q1CacheUtils.getMemoryData(M_KEY_USER_INFO, UserInfo.class);
        if (userInfo == null) {
            return "";
        }
        String userId = userInfo.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return "";
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = Q1CacheUtils.getMemoryData(M_KEY_USER_INFO, UserInfo.class);
        if (userInfo == null) {
            UserExceptionManager.onSdkLoginStatusException("userInfo 为空");
            // The substitute is not stored, so every call made before setUserInfo reports the
            // exception again.
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        // 保存到UserData（user Module 无法直接访问的）
        UserData.getInstance().setUserInfo(info);

        // 保存到Memory
        Q1CacheUtils.setMemoryData(M_KEY_USER_INFO, info);
    }

    /**
     * 获取用户当前实名认证状态，
     * @return true: 实名已认证，false：实名未认证，
     */
    public boolean isIdAuth() {
        return getUserInfo().getNoneKid() != 0;
    }

    /**
     * 获取用户当前防沉迷锁定状态
     * @return 【 true: 已防沉迷锁定， false: 未防沉迷锁定】
     */
    public boolean isIdCardLocked() {
        return getUserInfo().getIdCardLockedStatus() == CommConstants.FANG_HAO_STATUES;
    }
}
