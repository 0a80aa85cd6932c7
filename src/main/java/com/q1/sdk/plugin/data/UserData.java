/*
 * Holds the signed-in user's info and refresh token in a lazily created singleton. The OrEmpty
 * getters turn a missing user or a blank field into an empty string. getUserInfo and getUserId
 * instead restart login when no user is stored. setUserInfo ignores null, so clearUserInfo is the
 * only way to remove the user.
 */
package com.q1.sdk.plugin.data;

import android.text.TextUtils;

import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/** 用户信息类 */
public class UserData {
  private static UserData sInstance;
  private UserInfo userInfo;
  private String refreshToken;

  public static UserData getInstance() {
    if (sInstance == null) {
      synchronized (UserData.class) {
        if (sInstance == null) {
          sInstance = new UserData();
        }
      }
    }
    return sInstance;
  }

  public void clearUserInfo() {
    if (userInfo != null) {
      userInfo = null;
    }
  }

  public String getRefreshToken() {
    // Null and empty both come back as an empty string, never null.
    return TextUtils.isEmpty(refreshToken) ? "" : refreshToken;
  }

  public String getSessionOrEmpty() {
    if (userInfo == null) {
      return "";
    }
    String session = userInfo.getSession();
    if (TextUtils.isEmpty(session)) {
      return "";
    } else {
      return session;
    }
  }

  public String getUserId() {
    // Goes through getUserInfo, so calling this with no stored user triggers logout and login.
    return getUserInfo().getUserId();
  }

  public String getUserIdOrEmpty() {
    if (userInfo == null) {
      SDKLogUtils.i("getUserIdOrEmpty failed, userInfo is null.");
      return "";
    }
    String userId = userInfo.getUserId();
    if (TextUtils.isEmpty(userId)) {
      return "";
    } else {
      return userId;
    }
  }

  public UserInfo getUserInfo() {
    // With no user stored, it calls logout and then login, then stores a fresh UserInfo so callers
    // get a non-null object. That object keeps its default fields until setUserInfo replaces it.
    if (userInfo == null) {
      SDKLogUtils.i("getUserInfo failed, userInfo is null.");

      PluginManager.sharedInstance().logout();
      PluginManager.sharedInstance().login();
      userInfo = new UserInfo();
    }
    return userInfo;
  }

  public String getUserNameOrEmpty() {
    if (userInfo == null) {
      SDKLogUtils.i("getUserNameOrEmpty failed, userInfo is null.");
      return "";
    }
    String username = userInfo.getUserName();
    if (TextUtils.isEmpty(username)) {
      return "";
    } else {
      return username;
    }
  }

  public boolean isSdkLogin(){
    // Counts as logged in only when the stored user has a non-empty user ID; a user with a session
    // but no ID reads as logged out.
    return !TextUtils.isEmpty(getUserIdOrEmpty());
  }

  public void setRefreshToken(String token) {
    refreshToken = token;
  }

  public void setUserInfo(UserInfo userInfo) {
    if (userInfo == null) {
      SDKLogUtils.i("setUserInfo failed, userInfo is null.");
      return;
    }
    this.userInfo = userInfo;
  }
}
