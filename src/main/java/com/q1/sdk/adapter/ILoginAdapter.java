/*
 * Account side of the facade. getUser returns the IUser behind the adapter; the other methods
 * cover login, account switching and logout, real-name and anti-addiction checks, visitor
 * accounts, gift codes and in-game pages.
 */
package com.q1.sdk.adapter;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.interf.IUser;

/**
 * Account calls of the facade, answered by a user plugin.
 */
public interface ILoginAdapter {

    IUser getUser();

    void login(Activity activity);

    void switchAccount();

    void logout(LogoutType type);

    void register();

    boolean isSupport(String type);

    void exit();

    int getRealNameStatus();

    void authentication();

    void queryAntiAddiction();

    int getIdAuth();

    void showAddictionTip();

    boolean isVisitor();

    void showProtocol();

    void postGiftCode(String giftCode);

    void visitorUpgrade();

    void showRedPacket();

    void showUserCenter();
}
