/*
 * Holds the logged-in account as one mutable bean of identity, session, verification and channel
 * fields, all filled through setters. It implements Serializable with a fixed serialVersionUID, so
 * serialized copies still read back after compatible changes. Renaming a field or changing its
 * type breaks older copies. toString prints only seven fields and leaves out the session token,
 * phone numbers and real-name data.
 */
package com.q1.sdk.entity;

import java.io.Serializable;

/**
 * The logged-in account, parsed from the access token and the login response.
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized copies fail to read.
     */
    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private String userId;
    /** 用户名 */
    private String userName;
    /** 会话，登录的 access token */
    private String session;
    /** 是否游客 */
    private boolean visitor;
    /** 是否绑定手机 */
    private boolean isBindMobile;
    /** 是否设置过密码 */
    private boolean isPassWord;
    /** 实名状态 */
    private int readNameStatus;
    /** 角色为幼儿0，非幼儿1，未成年2 */
    private int noneKid;
    /** 是否成年，1 成年 */
    private int isAdult;
    /** token 中的手机号 */
    private String mobileNumber;
    /** 登录返回的手机号 */
    private String mobile;
    /** 登录返回的实名信息 */
    private String realName;
    /** token 过期时间（秒） */
    private long exp;
    /** 身份证封号状态 */
    private int idCardLockedStatus;
    /** 身份证封号提示 */
    private String idCardLockedMsg;
    /** 新用户 */
    private boolean newUser;
    /** 注册，需开启注册上报 */
    private boolean register;
    /** 渠道用户ID */
    private String channelUserID;
    /** 抖音 openId */
    private String openId;
    /** 渠道的 open 信息（json） */
    private String openInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public boolean isBindMobile() {
        return isBindMobile;
    }

    /**
     * Named setIsBindMobile while the getter is isBindMobile(), so bean tools that pair accessors
     * by name see two different properties.
     */
    public void setIsBindMobile(boolean isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public boolean isPassWord() {
        return isPassWord;
    }

    /**
     * Same naming mismatch as setIsBindMobile: the getter isPassWord() pairs with setPassWord by
     * bean rules, not with this method.
     */
    public void setIsPassWord(boolean isPassWord) {
        this.isPassWord = isPassWord;
    }

    public int getReadNameStatus() {
        return readNameStatus;
    }

    public void setReadNameStatus(int readNameStatus) {
        this.readNameStatus = readNameStatus;
    }

    public int getNoneKid() {
        return noneKid;
    }

    public void setNoneKid(int noneKid) {
        this.noneKid = noneKid;
    }

    /**
     * An int rather than a boolean; the code here does not check values other than 1.
     */
    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Set separately from mobile, and nothing in the class keeps the two in step.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * The value is in seconds, so a millisecond clock must be divided by 1000 before comparing:
     * 5000 ms is 5 seconds.
     */
    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public int getIdCardLockedStatus() {
        return idCardLockedStatus;
    }

    public void setIdCardLockedStatus(int idCardLockedStatus) {
        this.idCardLockedStatus = idCardLockedStatus;
    }

    public String getIdCardLockedMsg() {
        return idCardLockedMsg;
    }

    public void setIdCardLockedMsg(String idCardLockedMsg) {
        this.idCardLockedMsg = idCardLockedMsg;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getChannelUserID() {
        return channelUserID;
    }

    public void setChannelUserID(String channelUserID) {
        this.channelUserID = channelUserID;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * JSON text kept as a raw string; the class does not parse it.
     */
    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    @Override
    public String toString() {
        // Leaving out session, the phone numbers, realName, openId and openInfo keeps them out of
        // any log line that prints this object.
        return "UserInfo{userId='" + userId + "', userName='" + userName + "', visitor=" + visitor
                + ", isBindMobile=" + isBindMobile + ", readNameStatus=" + readNameStatus + ", noneKid=" + noneKid
                + ", newUser=" + newUser + "}";
    }
}
