/*
 * Handles the result of one login attempt. A Builder collects the user name, password, login type
 * and an optional InnerCallback, and the built object then reacts when onSuccess or onFailure is
 * called. On success, the base class runs first, then a post-login screen is chosen, an event is
 * reported and the result is forwarded. On failure, the error goes to several report paths, is
 * forwarded, and UserCallbackManager is notified with no entity. loginType decides which report
 * event names are sent, and most methods first ask the Robust PatchProxy whether a replacement
 * body exists and return its result if so.
 */
package com.q1.sdk.user.callback;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.LoginConstants;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.utils.UserReportUtils;

import java.util.HashMap;

public class UserLoginCallback extends BaseLoginCallback {
    /**
     * Robust redirect hook handed to the PatchProxy.proxy calls in this class; when a call reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional listener supplied by the caller; both result paths check it for null before
     * forwarding to it.
     */
    private InnerCallback<LoginEntity> callback;
    private String username;
    private String password;
    /**
     * One of the LoginConstants LOGIN_FOR_ values; it selects the event names in reportSuc and
     * reportFail and is sent as a param in the failure report.
     */
    private int loginType;

    /**
     * Copies the builder's fields once, so changing the Builder after build() does not affect this
     * object.
     */
    public UserLoginCallback(Builder builder) {
        username = builder.userName;
        password = builder.passWord;
        loginType = builder.loginType;
        callback = builder.callback;
        // 0 is the int default left when Builder.loginType was never called; the object is still
        // built, but no LOGIN_FOR_ case equals 0, so reportSuc and reportFail will report nothing.
        if (loginType == 0) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "UserLoginCallback未设置loginType");
        }
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public String getUserName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 263, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty gives "" rather than null, so the failure log and the register dialog
        // never receive null; otherwise the name is lower-cased, e.g. "Player01" becomes
        // "player01".
        if (TextUtils.isEmpty(username)) {
            return "";
        } else {
            return username.toLowerCase();
        }

    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void onSuccess(LoginEntity entity, String msg) {
        if (PatchProxy.proxy(new Object[]{entity, msg}, this, changeQuickRedirect, false, 264, new Class[]{LoginEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the result before any screen or report work here.
        super.onSuccess(entity, msg);
        handleLoginSucView(entity);
        // msg is passed on as the report's type argument; with loginType 7 this sends
        // "thirdLoginSuc" with platform "weixin".
        reportSuc(msg);
        // Forwarding comes last, after the screen and reporting steps have run.
        if (callback != null) {
            callback.onSuccess(entity, msg);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 265, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Failure goes to four report paths in this order: the base class, the Q1_USER_LOGIN_FAIL
        // event, UserReportUtils, then the per-type event from reportFail.
        super.onFailure(errorCode, msg);
        reportUserLoginFail(errorCode, msg);


        UserReportUtils.trackRegisterLoginError(msg, errorCode, loginType);
        reportFail(msg, errorCode);

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "login onFailure errorCode:" + errorCode + ",msg:" + msg + "，" + "username：" + getUserName());
        if (callback != null) {
            callback.onFailure(errorCode, msg);
        }
        // Called whether or not an inner callback was set; the entity argument is null because a
        // failure carries none.
        UserCallbackManager.onLoginResult(errorCode, null, msg);
    }

    /**
     * Chooses the screen shown after a successful login from a one-shot flag kept in
     * LoginRepository.
     */
    private void handleLoginSucView(LoginEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 266, new Class[]{LoginEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginRepository repository = CacheFactory.obtainRepository(LoginRepository.class);
        if (repository.isShowRegisterSuccessDialog()) {
            // The dialog receives the lower-cased name from getUserName and the password as given
            // to the builder.
            CacheFactory.obtainUseCase(UserUiUseCase.class).showRegisterSuccessDialog(entity, getUserName(), getPassword());
        } else {
            CacheFactory.obtainUseCase(UserUiUseCase.class).handleLoginSucView();
        }
        // The flag is cleared after either branch, so a later success shows the normal view unless
        // something sets the flag again.
        CacheFactory.obtainRepository(LoginRepository.class).setShowRegisterSuccessDialog(false);
    }

    private void reportUserLoginFail(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 267, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the failure to both THINKING_SDK and THINKING_GAME with code, message and
        // loginType as params, tagged with getTag().
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(ReportConstants.Q1_USER_LOGIN_FAIL)
                .params("resultCode", code)
                .params("message", msg)
                .params("loginType", loginType)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }

    private void reportSuc(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 268, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String eventName = "";
        String platform = "";
        // Case labels must be compile-time constants, which is why only the final LOGIN_FOR_ ints
        // appear; the platform strings are non-final fields read only when a case runs.
        switch (loginType) {
            case LoginConstants.LOGIN_FOR_PHONE:
                eventName = ReportConstants.REQUEST_PHONE_LOGIN_SUC;
                break;
            case LoginConstants.LOGIN_FOR_ACCOUNT:
                eventName = ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC;
                break;
            case LoginConstants.LOGIN_FOR_GUEST_LOGIN:
                eventName = ReportConstants.REQUEST_VISITOR_LOGIN_SUC;
                break;
            // Third-party types share one event name and differ only by the platform value set in
            // each case.
            case LoginConstants.LOGIN_FOR_QQ:
                eventName = "thirdLoginSuc";
                platform = LoginConstants.LOGIN_PLATFORM_QQ;
                break;
            case LoginConstants.LOGIN_FOR_WX:
                eventName = "thirdLoginSuc";
                platform = LoginConstants.LOGIN_PLATFORM_WEI_XIN;
                break;
            case LoginConstants.LOGIN_FOR_TAPTAP:
                eventName = "thirdLoginSuc";
                platform = LoginConstants.LOGIN_PLATFORM_TAP;
                break;
            case LoginConstants.LOGIN_FOR_ONE_KEY:
                eventName = "thirdLoginSuc";
                platform = LoginConstants.LOGIN_PLATFORM_SHAN_YAN;
                break;
            case LoginConstants.LOGIN_FOR_DOUYIN:
                eventName = "thirdLoginSuc";
                platform = LoginConstants.LOGIN_PLATFORM_DOU_YIN;
                break;
            default:
                break;
        }

        // Any other loginType, such as LOGIN_FOR_REGISTER (5), LOGIN_FOR_AUTO_LOGIN (99) or the
        // unset 0, leaves eventName empty, so the case is only logged and nothing is reported.
        if (TextUtils.isEmpty(eventName)) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "reportSuc().eventName为空，不上报；" + "loginType = " + loginType);
            return;
        }
        track(eventName, type, 0, platform);


    }

    private void reportFail(String type, int errorCode) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(errorCode)}, this, changeQuickRedirect, false, 269, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String eventName = "";
        String platform = "";
        // Same mapping as reportSuc but with the failure event names; a login type added to one
        // switch has to be added to the other for its events to match.
        switch (loginType) {
            case LoginConstants.LOGIN_FOR_PHONE:
                eventName = ReportConstants.REQUEST_PHONE_LOGIN_FAILED;
                break;
            case LoginConstants.LOGIN_FOR_ACCOUNT:
                eventName = ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED;
                break;
            case LoginConstants.LOGIN_FOR_GUEST_LOGIN:
                eventName = ReportConstants.REQUEST_VISITOR_LOGIN_FAILED;
                break;
            case LoginConstants.LOGIN_FOR_QQ:
                eventName = "thirdLoginFailed";
                platform = LoginConstants.LOGIN_PLATFORM_QQ;
                break;
            case LoginConstants.LOGIN_FOR_WX:
                eventName = "thirdLoginFailed";
                platform = LoginConstants.LOGIN_PLATFORM_WEI_XIN;
                break;
            case LoginConstants.LOGIN_FOR_TAPTAP:
                eventName = "thirdLoginFailed";
                platform = LoginConstants.LOGIN_PLATFORM_TAP;
                break;
            case LoginConstants.LOGIN_FOR_ONE_KEY:
                eventName = "thirdLoginFailed";
                platform = LoginConstants.LOGIN_PLATFORM_SHAN_YAN;
                break;
            case LoginConstants.LOGIN_FOR_DOUYIN:
                eventName = "thirdLoginFailed";
                platform = LoginConstants.LOGIN_PLATFORM_DOU_YIN;
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(eventName)) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "reportFail().eventName为空，不上报；" + "loginType = " + loginType);
            return;
        }

        // Unlike reportSuc, which passes 0, the real error code goes into the property map here.
        track(eventName, type, errorCode, platform);
    }

    /**
     * 统一上报
     */
    private void track(String eventName, String type, int code, String platformName) {
        if (PatchProxy.proxy(new Object[]{eventName, type, new Integer(code), platformName}, this, changeQuickRedirect, false, 270, new Class[]{String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base properties are built by ReportUtils from type and code; the platform key is added
        // only when a third-party case set it.
        HashMap<String, Object> hashMap = ReportUtils.getPropertiesMap(type, code);
        if (!TextUtils.isEmpty(platformName)) { //需要上报平台
            hashMap.put("platform", platformName);
        }

        Q1Logger.report(eventName, hashMap, getTag());
    }

    /**
     * Static entry point for the builder chain, e.g.
     * params().loginType(...).userName(...).callback(...).build().
     */
    public static Builder params() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 271, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        return new Builder();
    }

    /**
     * The setters do no checks and each returns the same builder; any setter left out leaves null
     * or 0 in the built callback.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private InnerCallback<LoginEntity> callback;
        private String userName;
        private String passWord;
        private int loginType;

        public Builder loginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder passWord(String passWord) {
            this.passWord = passWord;
            return this;
        }

        public Builder callback(InnerCallback<LoginEntity> callback) {
            this.callback = callback;
            return this;
        }

        public UserLoginCallback build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 273, new Class[0], UserLoginCallback.class);
            // Without a supported redirect, this passes the builder itself to the constructor,
            // which reads its fields.
            return proxy.isSupported ? (UserLoginCallback) proxy.result : new UserLoginCallback(this);
        }
    }
}
