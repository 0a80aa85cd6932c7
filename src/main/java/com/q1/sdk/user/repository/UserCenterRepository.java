/*
 * Keeps the user-center visibility flag in the in-memory cache under a key prefixed with the class
 * name; setShowUserCenter writes it and isShowUserCenter reads it back.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

public class UserCenterRepository extends AbsRepository {

    // -------------------------------- Memory ----------------------------------
    private static final String KEY_PRE = "UserCenterRepository_";
    private static final String M_KEY_SHOW_USERCENTER = KEY_PRE + "ShowUserCenter";

    public boolean isShowUserCenter(){
        Boolean showUserCenter = Q1CacheUtils.getMemoryData(M_KEY_SHOW_USERCENTER, Boolean.class);
        // A flag that was never set reads as null and is treated as hidden.
        return showUserCenter != null && showUserCenter;
    }

    public void setShowUserCenter(boolean show){
        Q1CacheUtils.setMemoryData(M_KEY_SHOW_USERCENTER, show);
    }

}
