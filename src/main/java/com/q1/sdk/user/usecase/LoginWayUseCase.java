/*
 * Decides which login path the SDK takes and runs the token-based auto login. getLoginWay()
 * checks, in order, share-account login, auto login, no-UI login and then the stored login type.
 * It reads LoginRepository, ConfigUseCase, LoginConfigUseCase and ShanyanRepository through
 * CacheFactory. doAutoLogin() refreshes the session with stored or given tokens. On success it
 * shows the logged-in view and reports the account; on failure it clears the tokens and calls
 * LoginUseCase.login() again.
 */
package com.q1.sdk.user.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.constants.enums.LoginFromEnum;
import com.q1.sdk.user.constants.enums.LoginWayEnum;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.utils.UserReportUtils;
import com.q1.sdk.utils.MatcherUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginWayUseCase implements IUseCase {
    private static final String TAG = "LoginWayUseCase.";

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 使用本地保存的token自动登录
     */
    public void doAutoLogin() {
        // Reads both tokens from LoginRepository at call time and passes them to the two-argument
        // form.
        doAutoLogin(CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken(), CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
    }

    /**
     * 使用指定的token刷新会话自动登录，失败时重新调用登录
     *
     * @param refreshToken       刷新token
     * @param refreshAccessToken 访问token
     */
    public void doAutoLogin(String refreshToken, String refreshAccessToken) {
        CacheFactory.obtainUseCase(SessionUseCase.class)
                .doRefreshSession(false, refreshToken, refreshAccessToken, new IRefreshSessionListener() {
                    @Override
                    public void onSuccessMore(LoginEntity loginEntity) {
                        UserReportUtils.reportLoginSuc(false, true);
                        CacheFactory.obtainUseCase(UserUiUseCase.class)
                                .handleLoginSucView();
                        // An 11-digit numeric user name is reported in the masked form from
                        // StringUtil.getStarMobile. Any other name is reported unchanged under
                        // ReportConstants.ACCOUNT.
                        String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
                        String account = userName;
                        if (MatcherUtils.isNumber11(userName)) {
                            account = StringUtil.getStarMobile(userName);
                        }
                        Map<String, Object> sucParam = new HashMap<>();
                        sucParam.put(ReportConstants.ACCOUNT, account);
                        // 自动登录成功上报
                        Q1Logger.report(ReportConstants.Q1_USER_AUTO_SUC, sucParam, getTag());
                    }

                    @Override
                    public void onFailureMore(int code, String msg) {
                        // The failure is tracked with a fixed loginType of 99 to both Thinking
                        // targets, separately from the stored login type passed to
                        // trackRegisterLoginError below.
                        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                                .action(ReportConstants.Q1_USER_LOGIN_FAIL)
                                .params("resultCode", code)
                                .params("message", msg)
                                .params("loginType", 99)
                                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                                .track();
                        // Tokens are emptied before login() runs again, so the tokens that just
                        // failed are not kept. login() is called with no froms, so getLoginWay
                        // cannot return AUTO_LOGIN and this retry does not loop back into
                        // doAutoLogin.
                        CacheFactory.obtainRepository(LoginRepository.class).updateToken("", "");
                        //重新调用登录
                        CacheFactory.obtainUseCase(LoginUseCase.class).login();
                        UserReportUtils.trackRegisterLoginError(msg, code, CacheFactory.obtainRepository(LoginRepository.class).getLoginType());
                        UserReportUtils.ReportLoginFail();
                    }
                });
    }

    /**
     * 获取登录的方式
     *
     * @param froms 表示是由游戏唤起的跳转
     */
    public LoginWayEnum getLoginWay(LoginFromEnum... froms) {
        // Only the first element of froms is checked. A null or empty array, or any other first
        // value, makes this false and rules out the first two branches.
        boolean isFromGameLogin = (froms != null && froms.length > 0 && LoginFromEnum.FROM_GAME.equals(froms[0]));
        // Example: a call from the game with account-manager login on, on the first login and with
        // at least one entry in the switch-account list, gives SHARE_ACCOUNT_LOGIN even if a token
        // exists, because this check comes before the token check.
        if (isFromGameLogin
                && CacheFactory.obtainRepository(LoginRepository.class).isAccountManagerLogin()
                && CacheFactory.obtainRepository(LoginRepository.class).isFirstLogin()
                && CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList().size() > 0) {
            return LoginWayEnum.SHARE_ACCOUNT_LOGIN;
        }
        else if (isFromGameLogin && CacheFactory.obtainRepository(LoginRepository.class).existToken()) {
            return LoginWayEnum.AUTO_LOGIN;
        }
        else if (showNoUiLogin(CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage())) {
            return LoginWayEnum.NO_UI_LOGIN;
        }
        else {
            // Each branch needs its type and, for types 1 to 3, a passing feature check. A type
            // whose check fails, or a value outside 1 to 4, falls through to OTHER_WAY_LOGIN.
            int loginType = getLoginType();
            if (loginType == 3
                    && CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()) {
                // 一键登录
                return LoginWayEnum.ONE_KEY_LOGIN;
            }
            else if (loginType == 1
                    && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin()) {
                // 手机登录
                return LoginWayEnum.PHONE_LOGIN;
            }
            else if (loginType == 2
                    && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
                // 账号登录
                return LoginWayEnum.ACCOUNT_LOGIN;
            }
            else if (loginType == 4) {
                // 第三方登录
                return LoginWayEnum.THIRD_LOGIN;
            }
            else {
                // 其他方式登录
                return LoginWayEnum.OTHER_WAY_LOGIN;
            }
        }
    }

    /**
     * Returns true only on the first login, when the given type is 2 and config enables both the
     * random no-UI fill and account login.
     */
    public boolean showNoUiLogin(int loginType) {
        boolean isFirstLogin = CacheFactory.obtainRepository(LoginRepository.class).isFirstLogin();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "LoginWayUseCase.showNoUiLogin() is first login:" + isFirstLogin + "; loginWay = " + loginType);
        if (isFirstLogin && loginType == 2
                && CacheFactory.obtainUseCase(ConfigUseCase.class).needFillRandomNoUi()
                && CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()
        ) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "not ui login:");
            return true;
        }
        return false;
    }

    /**
     * Stored values -200, 0 and 4 are replaced by the configured main page. Example: a stored 4
     * with main page 1 returns 1, so getLoginWay can return THIRD_LOGIN only when the main page
     * itself is 4.
     */
    private int getLoginType() {
        int loginType = CacheFactory.obtainRepository(LoginRepository.class).getLoginType();
        if (-200 == loginType ||
                loginType == 4 ||
                loginType == 0) {
            // 登录类型无效时改用配置的登录主页
            loginType = CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage();
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG + "getLoginType(): " + loginType);
        return loginType;
    }



}
