/*
 * Stand-in for the Douyin host SDK's data-link service (attribution events), handed out by
 * GBCommonSDK.getService. Each call answers whether the event was taken.
 */
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {

    boolean onGameActive();

    boolean onAccountRegister(String userId);

    boolean onAccountLogin(String userId, long lastLoginTime);

    boolean onRoleRegister(String userId, String roleId);

    boolean onRoleLogin(String userId, String roleId, long lastLoginTime);

    boolean onPay(String userId, String roleId, String orderId, long amountFen, String productId,
                  String productName, String productDesc);
}
