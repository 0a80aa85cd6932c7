/*
 * Implements ILoginAdapter by forwarding every call to the user plugin that UserManager returns
 * for key 2, fetched once when the adapter is created. Login passes the caller's activity together
 * with one ChannelLoginCallbackImpl that this adapter keeps for its whole lifetime, so every login
 * made through it reports to the same callback object. The remaining methods hand their arguments
 * and return values through to the plugin unchanged.
 */
package com.q1.sdk.adapter.login;

import android.app.Activity;

import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.manager.UserManager;

public class ChannelLoginAdapter implements ILoginAdapter {

    /**
     * One callback instance per adapter, reused by each login call instead of being created anew.
     */
    private ChannelLoginCallbackImpl mIQ1LoginCallback = new ChannelLoginCallbackImpl();
    /**
     * Resolved once during construction and never reassigned, so every method below works on this
     * same plugin instance.
     */
    private IUser channelUser = UserManager.getInstance().getPlugin(2);

    @Override
    public IUser getUser() {
        return channelUser;
    }

    @Override
    public void login(Activity activity) {
        // Uses the activity given by the caller, unlike Q1LoginAdapter, which ignores it and
        // substitutes the top activity.
        getUser().login(activity, mIQ1LoginCallback);
    }

    @Override
    public void switchAccount() {
        getUser().switchAccount();
    }

    @Override
    public void logout(LogoutType type) {
        getUser().logout(type);
    }

    @Override
    public void register() {
        getUser().register();
    }

    @Override
    public boolean isSupport(String type) {
        return getUser().isSupport(type);
    }

    @Override
    public void exit() {
        getUser().exit();
    }

    @Override
    public int getRealNameStatus() {
        return getUser().getRealNameStatus();
    }

    @Override
    public void authentication() {
        getUser().authentication();
    }

    @Override
    public void queryAntiAddiction() {
        getUser().queryAntiAddiction();
    }

    @Override
    public int getIdAuth() {
        return getUser().getIdAuth();
    }

    @Override
    public void showAddictionTip() {
        getUser().showAddictionTip();
    }

    @Override
    public boolean isVisitor() {
        return getUser().isVisitor();
    }

    @Override
    public void showProtocol() {
        getUser().showProtocol();
    }

    @Override
    public void postGiftCode(String giftCode) {
        getUser().postGiftCode(giftCode);
    }

    @Override
    public void visitorUpgrade() {
        getUser().visitorUpgrade();
    }

    @Override
    public void showRedPacket() {
        getUser().showRedPacket();
    }

    @Override
    public void showUserCenter() {
        getUser().showUserCenter();
    }
}
