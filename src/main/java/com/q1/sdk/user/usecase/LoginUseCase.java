/*
 * Drives the SDK's login entry point and the teardown of a signed-in session. login() asks
 * LoginWayUseCase for a LoginWayEnum and starts a trace for it. It then either opens a login
 * window through UIManager or hands off to the auto, one-key or no-UI login use case. logout() and
 * clearCurAccount() both end in clearInfo(), which empties user data, tokens, timers, role data
 * and DouYin authorization state held in singletons and in repositories obtained from
 * CacheFactory. switchAccount() wraps login() with the switch flag in LoginRepository, and a list
 * of user-center callbacks receives each value passed to userCenterStateChange().
 */
package com.q1.sdk.user.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.callback.UserCenterStateCallback;
import com.q1.sdk.user.constants.enums.LoginFromEnum;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.helper.LogoffTimerHelper;
import com.q1.sdk.user.helper.ManagerStateHelper;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.service.impl.UserStateServiceImpl;
import com.q1.sdk.user.ui.fragment.NavigationFragmentManager;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;

import java.util.ArrayList;
import java.util.List;

public class LoginUseCase implements IUseCase {
    public static final String TAG = "UserManager";

    /**
     * Callbacks are kept in registration order. A callback registered twice is notified twice, and
     * unregister removes only one copy. Registering or unregistering from inside
     * userCenterStateChanged makes the for-each loop in userCenterStateChange throw
     * ConcurrentModificationException.
     */
    private final List<UserCenterStateCallback> mUserCenterCallbacks = new ArrayList<>();

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 清除本地的账号信息
     *
     * @param logoutType 退出登录的清理方式
     */
    public void clearCurAccount(LogoutType logoutType) {
        // 完成clear account对应的清理方式
        AccountInfo.Account account = CacheFactory.obtainRepository(AccountRepository.class).getAccountByUserId(UserData.getInstance().getUserIdOrEmpty());
        // No stored account matches the current user id, or the id is empty, so none of the
        // clean-up modes can apply. The session is still logged out, so the user ends up signed
        // out either way.
        if (account == null) {
            CacheFactory.obtainUseCase(LoginUseCase.class).logout();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "通过当前的Userid 获取到当前的User信息为null");
            return;
        }
        switch (logoutType) {
            case DEFAULT:
                CacheFactory.obtainUseCase(LoginUseCase.class).logout();
                break;
            // The account stays in the local list but with its password blanked, and addAccount
            // writes the changed entry back before logout clears the session.
            case CLEAR_PWD:
                account.setPassword("");
                CacheFactory.obtainRepository(AccountRepository.class).addAccount(account);
                CacheFactory.obtainUseCase(LoginUseCase.class).logout();
                break;
            // Unlike CLEAR_PWD, the entry is dropped from the stored list instead of being
            // rewritten.
            case CLEAR_ACCOUNT:
                CacheFactory.obtainRepository(AccountRepository.class).removeAccount(account);
                CacheFactory.obtainUseCase(LoginUseCase.class).logout();
                break;
        }
    }

    /**
     * 清空用户信息
     */
    public void clearCurUserInfos() {
        // Same session teardown as logout(), but without the anti-spoofing popup, the logout
        // report, the privacy-flag reset or the age prompt.
        UserStateServiceImpl.getInstance().clear();
        // 做清除用户信息（将相应的数据持久化对象置空）
        clearInfo();
    }

    /**
     * 清空用户信息
     */
    public void clearInfo() {
        // Resets each piece of per-user state in turn: identity, access and refresh tokens, and
        // cached user info. It also posts null on the pay-clear bus to drop pending pay info,
        // cancels the logoff and anti-addiction timers, and clears role data and the DouYin open
        // id and tokens.
        UserData.getInstance().clearUserInfo();
        CacheFactory.obtainRepository(LoginRepository.class).updateToken("", "");
        CacheFactory.obtainRepository(UserRepository.class).setUserInfo(null);
        //清空支付信息
        LiveDataBus.get().with(BusForeverConstant.Pay.clearPayInfo).setValue(null);
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "q1sdk clearInfo");
        LogoffTimerHelper.getInstance().cancel();
        // 清除防沉迷标记
        TimerTaskHelper.getInstance().clearAddictionToastState();
        TimerTaskHelper.getInstance().stopSchedule();
        GameDataManager.getInstance().clearRoleData();
        // 清除抖音授权登录信息
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doClearDouYinAuthInfo();
        CacheFactory.obtainRepository(GameConfigRepository.class).setDouYinSdkOpenId("");
        CacheFactory.obtainRepository(LoginRepository.class).setDouYinAccessToken("", "");
    }

    /**
     * 上报事件来源类型：sdk选择账号登录（换账号）
     */
    public void doSwitchAccountReport() {
        // The event source is set before switchAccount() runs, so it is already in place when
        // login() starts its trace.
        CacheFactory.obtainRepository(ReportTraceRepository.class)
                .setCurEventFromType(EventFromTypeEnum.from_sdk_select_account);
        this.switchAccount();
    }

    public void login(LoginFromEnum... froms) {
        ManagerStateHelper.getInstance().setVisitorJumpEnum(VisitorJumpEnum.PAGE_FROM_SDK);
        // froms is passed through unchanged, and getLoginWay reads only its first element. A call
        // with no arguments can therefore never pick share-account or auto login.
        LoginWayEnum wayEnum = CacheFactory.obtainUseCase(LoginWayUseCase.class).getLoginWay(froms);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startSdkLoginTypeTrace(wayEnum);
        switch (wayEnum) {
            case SHARE_ACCOUNT_LOGIN: // 切换账号登录
                UIManager.getInstance().show(LoginUIWindow.ShareAccountLoginDialog);
                break;
            case AUTO_LOGIN: // 存在Token自动登录
                Q1Logger.report(ReportConstants.Q1_AUTO_LOGIN, null, getTag());
                CacheFactory.obtainUseCase(LoginWayUseCase.class).doAutoLogin();
                break;
            case NO_UI_LOGIN: // 第一次登录，走无界面登录逻辑
                CacheFactory.obtainUseCase(UserLoginUseCase.class).loginByAccountRecommend();
                break;
            case ONE_KEY_LOGIN: // 一键登录
                CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();
                break;
            case PHONE_LOGIN: // 手机登录
                UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
                break;
            case ACCOUNT_LOGIN: // 账号登录
                UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
                break;
            case THIRD_LOGIN: // 第三方登录
                UIManager.getInstance().show(LoginUIWindow.ThirdLoginDialog);
                break;
            case OTHER_WAY_LOGIN: // 其它方式登录
                UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
                break;
            // Tracks the ad-session event, then takes the same token refresh path as AUTO_LOGIN.
            case Q1_AD_SESSION_LOGIN: // 投放对接登录
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "login behavior get sessionLogin");
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("q1ads_session_login")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START)
                        .track();
                CacheFactory
                        .obtainUseCase(LoginWayUseCase.class)
                        .doAutoLogin();
                break;
            // Reached for any way not handled above. The way's name is appended to both messages,
            // so the toast and the reported error show which value arrived.
            default:
                // 上报参数异常
                ToastCode toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_09);
                toastCode.toastMsg = toastCode.toastMsg + " " + wayEnum;
                toastCode.errorMsg = toastCode.errorMsg + " " + wayEnum;
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
                UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
                break;
        }
    }

    public void loginStateChange(int isLogin) {
        // Switches the floating center through NavigationFragmentManager on every call.
        NavigationFragmentManager.instance().switchFloatCenter();
    }

    /**
     * 退出登录并清理当前用户信息
     */
    public void logout() {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "q1sdk logout");
        PopBizUtils.showAntiSpoofing();
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action("logout")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();

        UserStateServiceImpl.getInstance().clear();
        // 做清除用户信息（将相应的数据持久化对象置空）
        clearInfo();
        // 清空已经校验过的隐私政策
        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
        new AgeStrategySign().showAge();
    }

    /**
     * Records the account-selection source and runs the login service's switch handling, but
     * unlike switchAccount() it does not start a new login.
     */
    public void onSwitchAccountCallback() {
        CacheFactory.obtainRepository(ReportTraceRepository.class)
                .setCurEventFromType(EventFromTypeEnum.from_sdk_select_account);
        ServiceFactory.obtainLoginService().handleSwitchAccountCallback();
    }

    public void registerUserCenterCallback(UserCenterStateCallback callback) {
        if (callback != null) {
            mUserCenterCallbacks.add(callback);
        }
    }

    public void switchAccount() {
        // The switch flag is true only while login() runs, so anything login() reads synchronously
        // sees a switch in progress. It is reset right after, including when login() only opened a
        // window.
        CacheFactory.obtainRepository(LoginRepository.class).setLoginFromSwitch(true);
        ServiceFactory.obtainLoginService().handleSwitchAccountCallback();
        SDKLogUtils.i("[PluginManager] switchAccount() 调用，触发login");
        login();
        CacheFactory.obtainRepository(LoginRepository.class).setLoginFromSwitch(false);
    }

    public void unregisterUserCenterCallback(UserCenterStateCallback callback) {
        // Removing a callback that was never registered leaves the list unchanged.
        mUserCenterCallbacks.remove(callback);
    }

    public void userCenterStateChange(int isOpen) {
        // isOpen is passed unchanged to every non-null callback, in registration order.
        for (UserCenterStateCallback callback : mUserCenterCallbacks) {
            if (callback != null) {
                callback.userCenterStateChanged(isOpen);
            }
        }
    }
}
