/*
 * Stand-in for the Douyin mini-game SDK's account service (the SDK is not served by any registry).
 */
package com.bytedance.minigame.transfer.sdk.api.business.api.account;

import android.app.Activity;

public interface IAccountService {
    void setLoginListener(ILoginListener listener);

    void setLogoutListener(ILogoutListener listener);

    void login(Activity activity);

    void logout(Activity activity);

    boolean isLogin();

    IMinigameUserInfo getUserInfo();
}
