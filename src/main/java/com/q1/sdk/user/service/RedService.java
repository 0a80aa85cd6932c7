package com.q1.sdk.user.service;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.user.callback.StateCallback;
import com.q1.sdk.user.constants.enums.RedPacketActiveState;
import com.q1.sdk.user.entity.RedPacketEntity;

/**
 * 用于配置红包 Service
 */
public interface RedService {



    /***
     * 查询是否存在现金红包
     *
     * @param callback 回调
     */
    void queryExistRedPacket(StateCallback<String> callback);

    /**
     * 当前是否可以打开进入提现页面，判断依据是 当前是否有红包需要提现
     * @return true: 可以， false：不可以
     */
    boolean isExistRedPacket();


    void showRedPacketPage();

    void setGameRedPacket(boolean enabled);

    /**
     * 获取阳光活动状态
     * @return 返回的阳光活动状态
     */
    RedPacketActiveState getRedPacketSyncState();

    /***
     * 展示外部浮动现金红包
     */
    void showRedPacketView();


    /**
     * The result arrives only through callback; the flag's effect is left entirely to the
     * implementation.
     */
    void getRedPacketPage(InnerCallback<RedPacketEntity> callback, boolean checkPreViewRedPacketStatus);


  /**
     * 上报红包提现
     * @param activityId 活动ID
     * @param source 游戏来源
     * @param activityList 当前处在已领取状态的活动列表
     * @param callback 接口请求返回
     */
    void postRedPacketWalletReceive(long activityId, int source, Integer[] activityList, InnerCallback<String> callback);

    /**
     * Returns a whole number, unlike UserCenterService.getPercentage, which returns a double for a
     * given position.
     */
    int getPercentage();


}
