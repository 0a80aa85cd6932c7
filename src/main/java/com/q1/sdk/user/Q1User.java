/*
 * Implements the IUser plugin interface by handing each call to use cases and repositories
 * obtained from CacheFactory, or to windows shown through UIManager. Login and switch-account
 * first record a tracking event on the calling thread. They then post their UI steps to the MAIN
 * thread pool, which branches on the channel type: "DOU_YIN_MINIGAME" goes through
 * DouYinLoginUseCase and every other value goes through LoginUseCase. Login and both logout
 * overloads do nothing until ConfigUseCase.checkInited() is true; the other methods skip that
 * check. The status getters read the UserInfo held by UserRepository.
 */
package com.q1.sdk.user;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.douyin.usecese.DouYinLoginUseCase;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.callback.login.Q1LoginCallbackImpl;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.constants.enums.LoginFromEnum;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

public class Q1User implements IUser {
    /**
     * Registers a fresh Q1LoginCallbackImpl with the login service when the object is built,
     * before any login call on it can run.
     */
    public Q1User() {
        ServiceFactory.obtainLoginService().registerLoginCallback(new Q1LoginCallbackImpl());
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void login(final Activity activity, IBaseLoginCallback baseLoginCallback) {
        SDKLogUtils.i("[PluginManager] login() 用户登录 Q1User");

        // Before configuration is initialised, login returns silently: no tracking, no trace and
        // no UI.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
                .action(ReportConstants.Q1_CALL_LOGIN)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

        // The trace starts on the caller's thread and is tagged as a game-originated login, before
        // the UI work is handed to the main pool.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startGameLoginTrace(EventFromTypeEnum.from_game_login);

        // The steps inside run in a fixed order on the MAIN pool: anti-spoofing pop-up, age
        // pop-up, reset of the previous login data, then the channel-specific login.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                PopBizUtils.showAntiSpoofing();
                //玩家调用login后请求是否开启实名弹窗
                AgeStrategySign ageStrategySign = new AgeStrategySign();
                ageStrategySign.showAge();
                // 登录要重置前一次登录的数据
                CacheFactory.obtainRepository(LoginRepository.class).onStart();
                // 如果是抖音小游戏，走抖音登录，否则走SDK账号登录
                String channelType = Q1MetaUtils.getQ1ChannelType();
                // Any channel type other than "DOU_YIN_MINIGAME" takes the default SDK login with
                // LoginFromEnum.FROM_GAME.
                switch (channelType) {
                    case "DOU_YIN_MINIGAME":
                        CacheFactory.obtainUseCase(DouYinLoginUseCase.class).login(activity);
                        break;
                    default:
                        CacheFactory.obtainUseCase(LoginUseCase.class).login(LoginFromEnum.FROM_GAME);
                        break;
                }
            }
        });
    }

    @Override
    public void logout() {
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        // Unlike login, this branch asks DouYinLoginUseCase whether the channel is the mini-game
        // one. On that channel the DouYin logout runs in addition to the LoginUseCase logout
        // below, not instead of it.
        if (CacheFactory.obtainUseCase(DouYinLoginUseCase.class).isDouYinMiniGame()) {
            CacheFactory.obtainUseCase(DouYinLoginUseCase.class).logout(Q1ContextWrapper.getTopActivity());
        }
        CacheFactory.obtainUseCase(LoginUseCase.class).logout();
    }

    @Override
    public void logout(LogoutType type) {
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }
        if (CacheFactory.obtainUseCase(DouYinLoginUseCase.class).isDouYinMiniGame()) {
            CacheFactory.obtainUseCase(DouYinLoginUseCase.class).logout(Q1ContextWrapper.getTopActivity());
        }
        // The typed overload clears the current account with the given LogoutType instead of
        // calling LoginUseCase.logout().
        CacheFactory.obtainUseCase(LoginUseCase.class).clearCurAccount(type);
    }

    @Override
    public void switchAccount() {
        // There is no initialisation check here; the trace is tagged as a game switch and the call
        // is tracked before any UI work is queued.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startGameLoginTrace(EventFromTypeEnum.from_game_switch);
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
                .action("q1_call_switch_account")
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                PopBizUtils.showAntiSpoofing();

                SDKLogUtils.i("[PluginManager] switchAccount() 调用");
                //切换账号时重置隐私协议是否弹窗
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                // 如果是抖音小游戏，走抖音登录，否则走SDK账号登录
                String channelType = Q1MetaUtils.getQ1ChannelType();
                // On the mini-game channel a switch is a DouYin logout followed by its switch
                // callback, in that order; otherwise LoginUseCase performs the whole switch.
                switch (channelType) {
                    case "DOU_YIN_MINIGAME":
                        CacheFactory.obtainUseCase(DouYinLoginUseCase.class).logout(Q1ContextWrapper.getTopActivity());
                        CacheFactory.obtainUseCase(DouYinLoginUseCase.class).handleSwitchAccountCallback();
                        break;
                    default:
                        CacheFactory.obtainUseCase(LoginUseCase.class).switchAccount();
                        break;
                }
            }
        });
    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void showUserCenter() {
        //显示个人中心界面
        CacheFactory.obtainUseCase(UserUiUseCase.class).showUserCenter();
    }

    @Override
    public void showProtocol() {

    }

    @Override
    public void visitorUpgrade() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
                // Only a visitor account sees the upgrade hint, opened as coming from the game;
                // for any other account the call does nothing.
                if (userInfo.isVisitor()) {
                    UIManager.getInstance().show(LoginUIWindow.VisitorLoginHintDialog, VisitorJumpEnum.PAGE_FROM_GAME);
                }
            }
        });
    }

    @Override
    public int getIdAuth() {
        // Returns the UserInfo's getNoneKid value unchanged; showAddictionTip compares this same
        // value with 2.
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getNoneKid();
    }

    @Override
    public int getRealNameStatus() {
        // Returns UserInfo.getReadNameStatus() unchanged.
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus();
    }

    @Override
    public boolean isVisitor() {
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor();
    }

    @Override
    public boolean isSupport(String functionName) {
        // Reports every function as unsupported, whatever functionName is.
        return false;
    }

    @Override
    public void showRedPacket() {
        // Delegates directly to the red-packet service from ServiceFactory, with no initialisation
        // or login check.
        ServiceFactory.obtainRedService().showRedPacketView();
    }

    @Override
    public void register() {
        UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
    }

    @Override
    public int getPluginType() {
        return 1;
    }

    @Override
    public void exit() {
        //整个游戏退出
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().finish();
        // Runs after finishing the stored activity and ends the whole process with status 0, so no
        // code after an exit() call runs.
        System.exit(0);
    }

    @Override
    public void authentication() {
        //强制实名认证
        UIManager.getInstance().show(LoginUIWindow.DIALOG_AUTHENTICATION, VisitorJumpEnum.PAGE_FROM_GAME);
    }

    @Override
    public void showAddictionTip() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        Activity context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // A null UserInfo shows a tip toast on the stored activity and stops before any field is
        // read.
        if (userInfo == null) {
            Q1ToastUtils.showTips(context, ResUtils.getString(R.string.q1_user_info_null));
            return;
        }
        Q1Logger.d("showAddictionTip 实名状态是2：未成年时,则需展示dialog,当前账号的 NoneKid = "+userInfo.getNoneKid());
        // The dialog shows only when both conditions hold. For example, getNoneKid() of 2 with
        // isBanShu() false shows nothing, and getNoneKid() of 1 shows nothing either way.
        if (userInfo.getNoneKid() == 2 && Q1MetaUtils.isBanShu()) {
            UIManager.getInstance().show(LoginUIWindow.AddictionTipDialog);
        }
    }
}
