package com.q1.sdk.user.utils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

public class UserReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 登录成功上报
     */
    public static void reportLoginSuc(boolean isReguester, boolean isAuth) {
        // Order matters. The register path runs first, for new or registering users, then the
        // login event is tracked, then setTrack updates the counters.
        if (PatchProxy.proxy(new Object[]{new Byte(isReguester ? (byte) 1 : (byte) 0), new Byte(isAuth ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2857, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The user info is used without a null check, so it must already hold this login's user.
        final UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "handleLoginSucLogic");

        ReportManager.getInstance().thinkingAttributesBuilder().setLoginData(userInfo.getUserId())
                .addThinking(ReportTarget.THINKING_SDK).login();

        Map<String, Object> params = new HashMap<>();
        String userName = userInfo.getUserName();

        // An 11-digit user name is masked before it goes into any event.
        if (MatcherUtils.isNumber11(userName)) {
            userName = StringUtil.getStarMobile(userName);
        }

        params.put(ReportConstants.IS_NEW_USER, userInfo.isNewUser());
        params.put(ReportConstants.USERID,userInfo.getUserId());
        params.put(ReportConstants.ACCOUNT, userName);
        params.put(ReportConstants.LAST_LOGIN_TIME, System.currentTimeMillis());

        params.put(ReportConstants.LOGIN_TYPE, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());

        Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportLoginSuc isNewUser: " + userInfo.isNewUser());
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportLoginSuc isRegister: " + userInfo.isRegister());
        if (userInfo.isNewUser() || userInfo.isRegister()) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportLoginSuc 执行新用户上报回传");
            reportRegister(userInfo);

            // These keys go into the shared params map, so the login event tracked below also
            // carries the register type and the random-account flag.
            params.put(ReportConstants.REGISTER_TYPE, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());
            params.put(ReportConstants.RANDOM_ACCOUNT, isReguester);
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                    .action(ReportConstants.Q1_USER_REGISTER_SUC)
                    .params(params)
                    .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();

            ReportManager.getInstance().thinkingAttributesBuilder()
                    .setUserSetOnce(ReportConstants.REGISTER_TIME, System.currentTimeMillis())
                    .setUserSetOnce(ReportConstants.ACCOUNT_ID, userInfo.getUserId())
                    .addThinking(ReportTarget.THINKING_SDK).userSetOnce();

        } else {
            // 老用户登录，上报给Ad
            AdParams adParams = new AdParams();
            // Returning users get an ad login. New users get an ad register from reportRegister
            // instead, never both.
            adParams.loginResult = true;
            adParams.userId = userInfo.getUserId();
            Advertiser.getInstance().login(adParams);
        }

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_USER_LOGIN_SUC)
                .params(params)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();

        // Set once, so only the first login's value is kept on the user profile.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(ReportConstants.FIRST_USER_FROM, "Android").addThinking(ReportTarget.THINKING_SDK).userSetOnce();
        //设置Track
        setTrack(userInfo);
    }

    /**
     * 登录失败上报
     */
    public static void ReportLoginFail() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The persisted counter is incremented on each failure, and the profile total is
        // increased by one for this failure.
        ReportSpUtils.saveLoginNum("report_login_fail_num", ReportSpUtils.getLoginNum("report_login_fail_num") + 1);
        //累计登录失败次数
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_FAIL, 1)
                .addThinking(ReportTarget.THINKING_SDK).userAdd();
    }

    private static void setTrack(UserInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 2858, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Counts successful logins the same way ReportLoginFail counts failures.
        ReportSpUtils.saveLoginNum("report_login_success_num", ReportSpUtils.getLoginNum("report_login_success_num") + 1);
        //累计登录成功次数
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(ReportConstants.TOTAL_LOGIN_SUCCESS, 1)
                .setUserSet(ReportConstants.REAL_NAME_STATUS, info.getReadNameStatus())
                .setUserSet(ReportConstants.NONEKID, info.getNoneKid())
                .setUserSet(ReportConstants.IS_VISITOR, info.isVisitor())
                //最后一次登录时间
                .setUserSet(ReportConstants.LAST_LOGIN_TIME, System.currentTimeMillis())
                //第一次登录时间
                .setUserSetOnce(ReportConstants.FIRST_LOGIN_TIME, System.currentTimeMillis())
                .addThinking(ReportTarget.THINKING_SDK).userSet().userSetOnce().userAdd();

    }

    /**
     * 注冊成功时上报事件
     * 1、清理GameData缓存
     * 2、将注册数据上报给Ad
     */
    private static void reportRegister(UserInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 2860, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs from reportLoginSuc, so role data is cleared before any register or login event of
        // this login is tracked.
        GameDataManager.getInstance().clearRoleData();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("sdkRegister")
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK).track();

        AdParams adParams = new AdParams();
        adParams.registerResult = true;
        adParams.userId = info.getUserId();
        Advertiser.getInstance().register(adParams);
    }
    /**
     * 注册登录失败上报
     */
    public static void trackRegisterLoginError(String message, int errorCode, int loginType) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode), new Integer(loginType)}, null, changeQuickRedirect, true, 2856, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1Tag.Q1_REPORT, "Report.trackRegisterLoginError() 注册、登录失败事件上报:" + message);
        // Login types are remapped before reporting: 5 and 6 become 2, 7 becomes 6, 8 becomes 7,
        // and others pass through. A reported 6 therefore came from 7, not from 6.
        if (loginType == 5 || loginType == 6) {
            loginType = 2;
        } else if (loginType == 7) {
            loginType = 6;
        } else if (loginType == 8) {
            loginType = 7;
        }

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("registerLoginError")
                .ext("message", message)
                .ext("errorCode", errorCode)
                .ext("loginType", loginType)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
    }
}
