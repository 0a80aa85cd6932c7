package com.q1.sdk.common.user;

/**
 * The logged-in account of the overseas login: ids, session, trial flag, mail and the account's
 * types and bindings as the server sends them.
 */
public class UserInfo {
    private String userId;
    private String session;
    /** 1 新用户 */
    private int isNewUser;
    /** 试玩（游客）账号 */
    private boolean trial;
    private String openInfo;
    private String extra;
    private String email;
    /** 账号类型 */
    private String userTypeList;
    /** 账号类型列表，逗号分隔 */
    private String userList;
    /** 绑定的账号，json 数组 */
    private String bindUserList;

    public String getUserId() {
        return userId;
    }

    public String getSession() {
        return session;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public boolean isTrial() {
        return trial;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public String getExtra() {
        return extra;
    }

    public String getEmail() {
        return email;
    }

    public String getUserTypeList() {
        return userTypeList;
    }

    public String getUserList() {
        return userList;
    }

    public String getBindUserList() {
        return bindUserList;
    }

    @Override
    public String toString() {
        return "UserInfo{userId='" + userId + "', isNewUser=" + isNewUser + ", trial=" + trial
                + ", email='" + email + "', userTypeList='" + userTypeList + "', userList='" + userList + "'}";
    }
}
