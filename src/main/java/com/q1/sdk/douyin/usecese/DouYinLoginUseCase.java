/*
 * Wraps the Douyin minigame login singleton for the rest of the SDK. Most methods pass straight
 * through to DouYinMinigameSDKLogin. login is the exception: it falls back to the regular Q1 login
 * flow whenever that SDK is not ready. handleSwitchAccountCallback notifies the switch-account
 * listener and then starts a fresh login on the current foreground activity.
 */
package com.q1.sdk.douyin.usecese;

import android.app.Activity;
import android.app.Application;

import com.bytedance.minigame.transfer.sdk.api.business.api.account.IMinigameUserInfo;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.douyin.user.DouYinMinigameSDKLogin;
import com.q1.sdk.user.constants.enums.LoginFromEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

public class DouYinLoginUseCase implements IUseCase {

    public DouYinLoginUseCase(){ }

    /**
     * SDK 初始化
     */
    public void init(Application application){
        DouYinMinigameSDKLogin.sharedInstance().init(application);

    }

    /**
     * SDK 启动
     */
    public void start(Activity activity){
        DouYinMinigameSDKLogin.sharedInstance().start(activity);
    }

    /**
     * SDK 是否已经登录
     */
    public boolean isLogin(){
        return DouYinMinigameSDKLogin.sharedInstance().isLogin();
    }

    /**
     * SDK 执行登录
     */
    public void login(Activity activity){
        // isInit is true only after the Douyin classes were found and its start reported success.
        // Otherwise, such as a build without that SDK or a failed start, login goes through
        // LoginUseCase with FROM_GAME, so a login request is never dropped.
        if (DouYinMinigameSDKLogin.sharedInstance().isInit()) {
            DouYinMinigameSDKLogin.sharedInstance().login(activity);
        } else {
            CacheFactory.obtainUseCase(LoginUseCase.class).login(LoginFromEnum.FROM_GAME);
        }
    }

    /**
     * SDK 登出
     */
    public void logout(Activity activity){
        DouYinMinigameSDKLogin.sharedInstance().logout(activity);
    }

    /**
     * 获取 SDK UserInfo
     */
    public IMinigameUserInfo getUserInfo(){
        return DouYinMinigameSDKLogin.sharedInstance().getUserInfo();
    }

    /**
     * 处理切换账号回调
     */
    public void handleSwitchAccountCallback() {
        DouYinMinigameSDKLogin.sharedInstance().handleSwitchAccountCallback();
        // A fresh login needs an activity. When there is no top activity, only the switch-account
        // callback fires and no login is started.
        Activity topActivity = Q1ContextWrapper.getTopActivity();
        if (topActivity != null) {
            login(topActivity);
        }
    }

    /**
     * 是否是抖音包
     */
    public boolean isDouYinMiniGame(){
        // The build counts as a Douyin minigame package only when the Q1 channel type in the app
        // metadata is exactly "DOU_YIN_MINIGAME".
        return StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME");
    }
}
