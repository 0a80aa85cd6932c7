package com.q1.sdk.pay.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * An overseas order: the game's order fields, the store product and the billing platform.
 */
public class PayParams {
    public int serverId;
    public String userId;
    public String roleId;
    public String money;
    public String orderItem;
    public String orderNo;
    public String orderSign;
    public String developerPayload;
    public String currencyType;
    public String productId;
    public String productName;
    public String desc;
    public String roleName;
    public int roleLevel;
    public String payNotifyUrl;
    /** 1 一次性购买，2 订阅 */
    public int googlePayType;
    public String extParams;
    public PlatformConstants platformConstants;
}
