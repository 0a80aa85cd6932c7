/*
 * Implements ILoginAdapter by forwarding every call to the user plugin that UserManager returns
 * for key 1, resolved once when the adapter is created. Login ignores the activity it is given and
 * passes the activity reported by Q1ContextWrapper.getTopActivity instead, along with a single
 * Q1LoginCallbackImpl kept for the adapter's lifetime. All other methods pass their arguments and
 * results straight through to the plugin.
 */
package com.q1.sdk.adapter.login;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.Q1LoginCallbackImpl;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.manager.UserManager;

public class Q1LoginAdapter implements ILoginAdapter {

    /**
     * Shared by every login through this adapter, so results from repeated logins reach the same
     * callback object.
     */
    private Q1LoginCallbackImpl mQ1LoginCallbackImpl = new Q1LoginCallbackImpl();
    /**
     * Never reassigned; each method below works on this one plugin instance.
     */
    private IUser q1User = UserManager.getInstance().getPlugin(1);

    @Override
    public IUser getUser() {
        return q1User;
    }

    @Override
    public void login(Activity activity) {
        // The activity parameter is not used; whichever activity is on top at call time is passed
        // to the plugin instead.
        getUser().login(Q1ContextWrapper.getTopActivity(), mQ1LoginCallbackImpl);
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
