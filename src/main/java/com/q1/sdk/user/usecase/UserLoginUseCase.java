/*
 * Groups the login steps of the user module: password login with auto-registration, guest login,
 * recommended-account login, phone-list captcha login, refreshing the cached user after a login
 * response, and showing the sliding-verify dialog. The class has no fields; shared state lives in
 * repositories and use cases obtained from CacheFactory. Network work goes through LoginApiRequest
 * or other use cases, and InnerCallback results are wrapped in UserLoginCallback or
 * PhoneListLoginCallback. Failures are either shown as server tips or reported as login errors.
 * doRefreshUserInfo brackets its work with refreshInfo trace events and ends with a success or
 * failure event.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.PhoneListLoginCallback;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.exception.UserExceptionManager;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.utils.TokenParseBizUtil;
import com.q1.sdk.utils.Q1Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginUseCase implements IUseCase {

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Sets the register-success dialog flag before calling doRegisterAndLogin with type 6. The
     * callbacks only report the outcome and show a toast on failure; nothing is passed on to a
     * caller.
     */
    private void loginByPwd(String account, String password) {

        CacheFactory.obtainRepository(LoginRepository.class).setShowRegisterSuccessDialog(true);
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doRegisterAndLogin(account, password, 6, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),msg);
            }
        });
    }

    private void reportLoginTraceEvent(EventStreamEnum.Login login) {
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(login.name()));
    }

    /**
     * Reports refreshInfo, marks the login as not first, and then stores both tokens. updateToken
     * runs before the empty-token check, so it is called even when that check then fails.
     */
    public void doRefreshUserInfo(LoginEntity entity) {
        reportLoginTraceEvent(EventStreamEnum.Login.refreshInfo);
        CacheFactory.obtainRepository(LoginRepository.class).setFirstLogin(false);//老用户 不会进行设置

        CacheFactory.obtainRepository(LoginRepository.class).updateToken(entity.getAccessToken(), entity.getRefreshToken());

        UserInfo user;
        String token = entity.getAccessToken();
        // An empty access token reports refreshInfoFail, raises a login status exception and
        // returns, so the stored UserInfo is left unchanged.
        if (TextUtils.isEmpty(token)) {
            reportLoginTraceEvent(EventStreamEnum.Login.refreshInfoFail);
            UserExceptionManager.onSdkLoginStatusException("refresh failed");
            return;
        }
        // The user starts from the parsed access token. Real name and mobile from the entity then
        // replace the parsed values, even when the entity's values are null.
        user = TokenParseBizUtil.parseAccessToken(token);
        //优先使用LoginEntity中的实名信息
        user.setRealName(entity.getRealName());
        //同理
        user.setMobile(entity.getMobile());

        user.setSession(token);
        String douyinSdkOpenId;
        // 优先使用历史账号信息中的openId，否则取本地缓存
        if (entity.getDouYinHistoryAccountInfo() != null) {
            douyinSdkOpenId = entity.getDouYinHistoryAccountInfo().getSdkOpenId();
        } else {
            douyinSdkOpenId = CacheFactory.obtainRepository(GameConfigRepository.class).getDouYinSdkOpenId();
        }
        //  抖音渠道SDK openinfo  需要userinfo加openId
        if (PluginTools.isChannelSDK()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("douYin_open_id", douyinSdkOpenId);
                user.setOpenInfo(jsonObject.toString());
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + douyinSdkOpenId);
        }

        // The phone is cached only when the mobile number is non-empty, so an empty number keeps
        // the phone stored earlier.
        CacheFactory.obtainRepository(UserRepository.class).setUserInfo(user);
        if (!TextUtils.isEmpty(user.getMobileNumber())) {
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(user.getMobileNumber());
        }

        //用户信息刷新，则需要清除下防沉迷弹窗的状态，增加准确性
        TimerTaskHelper.getInstance().clearAddictionToastState();

        reportLoginTraceEvent(EventStreamEnum.Login.refreshInfoSuc);
    }

    /**
     * Shows the dialog only when config enables sliding verify and code equals 100201458;
     * errorCode is forwarded to the dialog, and every other case does nothing.
     */
    public void doSlidingVerify(String url, int errorCode, int code) {
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isOpenSlidingVerify()) {
            if (code == 100201458) {
                UIManager.getInstance().show(LoginUIWindow.SlidingVerifyDialog,url,errorCode);
            }
        }
    }

    /**
     * With no network it fails at once with code -10000 and the network hint string, without
     * sending a request. Otherwise it sends a guest login tagged loginType 4.
     */
    public void guestLogin(InnerCallback<LoginEntity> callback) {
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            callback.onFailure(-10000, ResUtils.getString(R.string.q1_hint_network));
            return;
        }
        UserLoginCallback wrapBackCallback = UserLoginCallback.params()
                .loginType(4)
                .callback(callback).build();
        LoginApiRequest.getInstance().guestLogin(wrapBackCallback);
    }

    /**
     * Expects getAccountRecommend to return at least two entries, with the user name at index 0
     * and the password at index 1.
     */
    public void loginByAccountRecommend() {
        String[] strArray = CacheFactory.obtainRepository(AccountRepository.class).getAccountRecommend();
        String userName = strArray[0];
        String password = strArray[1];
        // If either value is empty, a recommended account is fetched and logged in with. If that
        // fetch fails, control falls back to the general LoginUseCase.login flow.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {

            reportLoginTraceEvent(EventStreamEnum.Login.noCache);
            CacheFactory.obtainUseCase(AccountUseCase.class).doGetAccountsRecommend(new InnerCallback<RegAccountsEntity>() {
                @Override
                public void onSuccess(RegAccountsEntity regAccountsEntity, String msg) {
                    loginByPwd(regAccountsEntity.getAccount(), regAccountsEntity.getPassword());
                }

                @Override
                public void onFailure(int code, String msg) {
                    CacheFactory.obtainUseCase(LoginUseCase.class).login();
                }
            });
        } else {
            reportLoginTraceEvent(EventStreamEnum.Login.hasCache);
            loginByPwd(userName, password);
        }

    }

    //手机列表登录api
    public void postCheckCaptchaLogin(String userId, String tel, String phoneNumber, String captcha, int phone_type,final InnerCallback<LoginEntity> moreCallback) {
        // On success, phone_type 1 removes the phone-login map entry, the authentication hint is
        // shown, and then moreCallback is called if it is present.
        postCheckCaptchaLoginApi(userId, tel, phoneNumber, captcha, phone_type, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity entity, String msg) {
                if (phone_type == 1) {
                    LoginHelper.removePhoneLoginMapObj();
                }
                CacheFactory.obtainUseCase(UserUiUseCase.class).showAuthenticationHint();
                if (moreCallback != null) {
                    moreCallback.onSuccess(entity,msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Error 100201442 opens the account login/register dialog prefilled with tel and
                // returns, so no toast is shown and moreCallback is not told.
                if (code == 100201442) {
                    JumpBuilder bundle = new JumpBuilder();
                    bundle.setAccount(tel);
                    UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog,bundle);
                    return;
                }
                Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),msg);
                if (moreCallback != null) {
                    moreCallback.onFailure(code,msg);
                }
            }
        });
    }

    /**
     * Needs a non-empty numeric userId. Each of the three validation checks returns on failure
     * without calling the callback. The phone number is AES-encrypted before sending, while tel is
     * sent as given.
     */
    public void postCheckCaptchaLoginApi(String userId, String tel, String phoneNumber, String captcha, int phone_type,InnerCallback<LoginEntity> callback) {
        if (!TextUtils.isEmpty(userId) && Q1Utils.isNumeric(userId)) {
            if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(tel,ToastCode.CodeModule.LOGIN)) {
                return;
            }
            if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(phoneNumber,ToastCode.CodeModule.LOGIN)) {
                return;
            }

            if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(captcha,ToastCode.CodeModule.LOGIN)) {
                return;
            }

            PhoneListLoginCallback wrapBackCallback = new PhoneListLoginCallback(tel,callback);
            LoginApiRequest.getInstance().postCheckCaptchaLogin(userId,tel, AESHelper.encrypt(phoneNumber),captcha,phone_type,wrapBackCallback);
        } else {
            // For an invalid userId, BC_PARAM_10 is shown and reported as a login error, and the
            // callback is never invoked.
            ToastCode rebackCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC,ToastCode.CodeDetailLogin.BC_PARAM_10);
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),rebackCode);
            UserCallbackManager.reportSdkLoginError(rebackCode.errorCode,rebackCode.errorMsg);
        }
    }

}
