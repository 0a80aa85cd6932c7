package com.q1.sdk.entity;

/**
 * One ad attribution event. Only the fields of the event are set; empty ids are filled from the
 * current user and role by the ad managers.
 */
public class AdParams {
    public String userId;
    public String roleId;
    public String roleName;
    public int level;
    public boolean loginResult;
    public boolean registerResult;
    public double payNum;
    public long gameRoleLastLoginTime;
    public String orderId;
    public String productId;
    public String productName;
    public String productDesc;
}
