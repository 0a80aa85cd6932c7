/*
 * Contract for a user plugin. login reports through the callback passed in, the other calls act on
 * the current session, and getters expose real-name status, id authentication and visitor state.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

/**
 * A user plugin, registered with UserManager under its plugin type.
 */
public interface IUser {

    int getPluginType();

    void login(Activity activity, IBaseLoginCallback callback);

    void logout();

    void logout(LogoutType type);

    void switchAccount();

    void register();

    boolean isSupport(String functionName);

    void exit();

    int getRealNameStatus();

    void authentication();

    void queryAntiAddiction();

    int getIdAuth();

    void showAddictionTip();

    boolean isVisitor();

    void showProtocol();

    void postGiftCode(String code);

    void visitorUpgrade();

    void showRedPacket();

    void showUserCenter();
}
