/*
 * Keeps login state in the Q1CacheUtils store under "LoginRepository_" keys: access and refresh
 * tokens, phone, login type and way, per-user login count, the first-login flag and the
 * account-manager flag. Some session flags and counters live only in fields of this instance and
 * are never persisted. doMigrate copies older values from Q1SpUtils, doPreRead reads both tokens,
 * and onStart runs initToken, which can replace the tokens with ones parsed from paste. Every
 * token write goes through updateToken, which also gives the refresh token to UserData.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.entity.LoginTokenEntity;
import com.q1.sdk.user.utils.TokenParseBizUtil;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 类描述：登录仓库类
 *
 */
public class LoginRepository extends AbsRepository {

    private static final String SP_KEY_PHONE = "Phone";
    private static final String SP_KEY_ACCESS_TOKEN = "AccessToken";
    private static final String SP_KEY_OPEN_ID = "OpenId";
    private static final String SP_KEY_OPEN_ACCESS_TOKEN = "OpenAccessToken";
    private static final String SP_KEY_REFRESH_TOKEN = "RefreshToken";
    private static final String SP_KEY_LOGIN_TYPE = "LoginType";
    //登录方式，明文value
    private static final String SP_KEY_LOGIN_WAY = "LoginWay";
    private static final String SP_KEY_INSTALL_FIRST_LOGIN = "InstallFirstLogin";
    private static final String SP_KEY_LOGIN_TIMES = "LoginTimes";
    private static final String SP_KEY_ACCOUNT_MANAGER_LOGIN_STATE = "AccountManagerLoginState";

    private static final String KEY_PRE = "LoginRepository_";
    private static final String TAG = "LoginRepository.";

    /**
     * These three fields are held only in memory, so they start as false, false and 0 for each new
     * instance.
     */
    private boolean isLoginFromSwitch;

    private boolean showRegisterSuccessDialog;

    private int sendCallCaptchaTimes;



    @Override
    public void doMigrate() {
        // The refresh token goes into UserData as well as the cache, matching what updateToken
        // does.
        UserData.getInstance().setRefreshToken(Q1SpUtils.getRefreshToken());
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_ACCESS_TOKEN,
                Q1SpUtils.getAccessToken());
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_REFRESH_TOKEN,
                Q1SpUtils.getRefreshToken());
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_PHONE, Q1SpUtils.getSavePhone());
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TYPE,
                Q1SpUtils.getLoginType());
        String userId =
                CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        // The login-times key ends with the current user id, so the count is kept per account.
        // With no user it falls back to the bare "LoginTimes" key.
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TIMES + userId,
                Q1SpUtils.getBindPhoneNumber(userId));
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_INSTALL_FIRST_LOGIN,
                Q1SpUtils.getFirstLogin());
    }

    /**
     * Both token values are read and then discarded, so this step only matters for whatever the
     * cache layer does on access.
     */
    @Override
    public void doPreRead() {
        getAccessToken();
        getRefreshToken();
    }

    public boolean existToken() {
        // Both getters turn a missing value into "", so this is true only when both tokens are
        // non-empty.
        boolean tokenExist =
            !TextUtils.isEmpty(getAccessToken()) && !TextUtils.isEmpty(getRefreshToken());
        return tokenExist;
    }

    public String getAccessToken() {
        String token = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_ACCESS_TOKEN, String.class);
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public int getLoginTimes() {
        String userId =
                CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        Integer number = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TIMES + userId, Integer.class);
        // An account with no stored count reads as 0.
        return  number != null ? number : 0;
    }

    public int getLoginType() {
        Integer loginType = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TYPE, Integer.class);
        // -200 marks a login type that was never set. getLoginWay uses the same value for its own
        // unset case.
        return  loginType == null ? -200 : loginType;
    }

    public int getLoginWay() {
        Integer loginWay = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_LOGIN_WAY, Integer.class);
        return  loginWay == null ? -200 : loginWay;
    }

    public String getOpenAccessToken() {
        String token = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_OPEN_ACCESS_TOKEN, String.class);
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public String getOpenId() {
        String token = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_OPEN_ID, String.class);
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public String getPhone() {
        String phone = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_PHONE, String.class);
        // setPhone stores Base64 of an 11-digit number, while doMigrate copies the old phone value
        // without encoding. A plain 11-digit value is therefore returned as is, and anything else
        // is decoded as Base64.
        if (TextUtils.isEmpty(phone)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "当前手机为空");
            return "";
        } else if (MatcherUtils.isNumber11(phone)) {
            Log.w("Q1SDK_SDK", "直接返回数字 getPhone = " + phone);
            return phone;
        }
        Log.w("Q1SDK_SDK", "getPhone = " + phone);
        return Base64Util.decode(phone);
    }

    public String getRefreshToken() {
        String token = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_REFRESH_TOKEN, String.class);
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public int getSendCallCaptchaTimes() {
        return sendCallCaptchaTimes;
    }

    /**
     * 功能描述：判断当前是否是账号管理登录
     * 只有保存SP的值为 false 时返回 false，其余情况都是 true
     */
    public boolean isAccountManagerLogin() {
        Boolean state =
            Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_ACCOUNT_MANAGER_LOGIN_STATE,
                Boolean.class);
        // A missing value reads as true, so only an explicit setAccountManagerLogin(false) makes
        // this return false.
        return state == null || state.booleanValue();
    }

    public boolean isFirstLogin() {
        Boolean value = Q1CacheUtils.getSPreferencesData(KEY_PRE + SP_KEY_INSTALL_FIRST_LOGIN, Boolean.class);
        // As in isAccountManagerLogin, an unset flag counts as true, so a fresh install is treated
        // as a first login until setFirstLogin(false) runs.
        return value == null || value;
    }

    public boolean isLoginFromSwitch() {
        return isLoginFromSwitch;
    }

    public boolean isSdkLogin() {
        // Login status depends only on UserRepository having a non-empty user id. The stored
        // tokens are not checked here.
        return !TextUtils.isEmpty(
                CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty());
    }

    public boolean isShowRegisterSuccessDialog() {
        return showRegisterSuccessDialog;
    }

    @Override
    public void onStart() {
        initToken();
    }

    public void setAccountManagerLogin(boolean isAccountManagerLogin) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_ACCOUNT_MANAGER_LOGIN_STATE, isAccountManagerLogin);
    }

    public void setDouYinAccessToken(String openId, String douYinAccessToken) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_OPEN_ID, openId);
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_OPEN_ACCESS_TOKEN,
                douYinAccessToken);
    }

    public void setFirstLogin(boolean loginType) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_INSTALL_FIRST_LOGIN, loginType);
    }

    public void setLoginFromSwitch(boolean loginFromSwitch) {
        isLoginFromSwitch = loginFromSwitch;
    }

    public void setLoginTimes(int loginTimes) {
        String userId =
                CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TIMES + userId, loginTimes);
    }

    public void setLoginType(int loginType) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_LOGIN_TYPE, loginType);
    }

    public void setPhone(String phone) {
        Log.d("Q1SDK_SDK", "setPhone = " + phone);
        // Only an 11-digit number is stored, and in encoded form. Any other input is logged and
        // leaves the previously stored phone unchanged.
        if (MatcherUtils.isNumber11(phone)) {
            String enc = Base64Util.encode(phone);
            Log.d("Q1SDK_SDK", "setPhone encode = " + enc);
            Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_PHONE, enc);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "LoginRepository.setPhone() phone is invalid, phohe : "
                    + phone);
        }
    }

    public void setSendCallCaptchaTimes(int sendCallCaptchaTimes) {
        this.sendCallCaptchaTimes = sendCallCaptchaTimes;
    }

    public void setShowRegisterSuccessDialog(boolean showRegisterSuccessDialog) {
        this.showRegisterSuccessDialog = showRegisterSuccessDialog;
    }

    /**
     * Both values are written as given, with no empty check, so passing "" clears a token and
     * makes existToken return false.
     */
    public void updateToken(String accessToken, String refreshToken) {
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_ACCESS_TOKEN, accessToken);
        Q1CacheUtils.setSPreferencesData(KEY_PRE + SP_KEY_REFRESH_TOKEN, refreshToken);
        UserData.getInstance().setRefreshToken(refreshToken);
    }



    private void initToken() {
        // This step runs only when the metadata switch is on. Otherwise the stored tokens are left
        // alone.
        if (!Q1MetaUtils.isOpenPaste()) {
            return;
        }
        LoginTokenEntity loginTokenEntity = TokenParseBizUtil.parsePasteToken();

        // Tokens are replaced only when the parsed entity has both an access and a refresh token.
        // A partial result stores nothing.
        if (loginTokenEntity != null && !TextUtils.isEmpty(loginTokenEntity.getAccessToken())
                && !TextUtils.isEmpty(loginTokenEntity.getRefreshToken())) {
            updateToken(loginTokenEntity.getAccessToken(),
                    loginTokenEntity.getRefreshToken());

            // The "appletLogin" event is reported to both targets only when the access token
            // parses to a non-empty user id. The tokens are stored either way.
            if (!TextUtils.isEmpty(TokenParseBizUtil.parseAccessToken(
                    loginTokenEntity.getAccessToken()).getUserId())) {
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("appletLogin")
                        .target(ReportTarget.BC_USER)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
            }
        }
    }

}
