/*
 * Validates passwords and sends password change, recovery, old-password update and captcha reset
 * requests through LoginApiRequest, encrypting fields with AESHelper before they go out. Each
 * public entry point runs its local checks first and returns quietly when one fails, because the
 * check has already shown its own tip. Replies from change, recovery and old-password update all
 * go through onFailureRep or onSuccessRep. On success, onSuccessRep logs in again with the current
 * user name and the new password through setPwdSucLogin, which refreshes user info and saves the
 * account before the listener is told the outcome.
 */
package com.q1.sdk.user.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.ToastCode.CodeDetailLogin;
import com.q1.sdk.common.constants.ToastCode.CodeFrom;
import com.q1.sdk.common.constants.ToastCode.CodeModule;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IFindPwdListener;
import com.q1.sdk.user.listener.IPasswordListener;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1Utils;

public class PasswordUseCase implements IUseCase {
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
    /**
     * Password format is checked before the network, so a bad password never reaches the request;
     * the server reply is handled by the shared success and failure paths.
     */
    public void changePassword(final String password, final IPasswordListener passwordListener) {
        if (!checkPwd(password, CodeModule.LOGIN)){
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(CodeModule.LOGIN, CodeFrom.BC)) {
            return;
        }
        // Only the encrypted password is sent, while the plain password is kept in the closure for
        // the re-login after success.
        LoginApiRequest.getInstance().changePassword(AESHelper.encrypt(password), new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                onSuccessRep(msg, password, passwordListener);
            }

            @Override
            public void onFailure(int code, String msg) {
                onFailureRep(msg, code, passwordListener);
            }
        });
    }

    /**
     * 检查密码格式
     */
    public boolean checkPwd(String password, CodeModule codeModule) {
        //判断密码是否为空
        if (TextUtils.isEmpty(password)) {
            // A null or empty password fails before the format match, with its own detail code.
            showTipsAndReport(codeModule, CodeDetailLogin.BC_PARAM_02);
            return false;
        }
        //判断密码格式是否正确
        if (!MatcherUtils.matchPass(password)) {
            // The format rule lives in MatcherUtils.matchPass; returning false makes every caller
            // stop before any network call.
            showTipsAndReport(codeModule, CodeDetailLogin.BC_PARAM_03);
            return false;
        }
        return true;
    }

    /**
     * 找回密码
     */
    public void findPassword(final String account, final String password, final String phoneCode,
                             final IPasswordListener passwordListener,
                             final IFindPwdListener findPwdListener) {
        // Checks run in the order account, password, captcha, network, and the first failure
        // returns, so only one tip is shown.
        final CodeModule codeModule = CodeModule.LOGIN;
        //判断账号是否有效
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, codeModule)) {
            return;
        }
        //判断密码是否有效
        if (!checkPwd(password, codeModule)) {
            return;
        }
        //检查验证码
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(phoneCode, codeModule)) {
            return;
        }
        //检查网络
        if (!NetWorkUtils.getNetworkStatus(codeModule, CodeFrom.BC)) {
            return;
        }
        // Account and password are encrypted, while the captcha is sent as entered.
        LoginApiRequest.getInstance().findPassword(
                AESHelper.encrypt(account),
                AESHelper.encrypt(password), phoneCode,
                new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        onSuccessRep(msg, password, passwordListener);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // This single failure code goes to findPwdListener, which is called
                        // without a null check; every other code takes the shared failure path.
                        if (code == 100201442) {
                            //验证码错误
                            findPwdListener.onCaptchaError();
                        } else {
                            onFailureRep(msg, code, passwordListener);
                        }
                    }
                });
    }


    /**
     * 修改老密码
     */
    public void postOldUpdatePwd(String oldPwd, final String newPwd, final IPasswordListener passwordListener) {
        // Only emptiness is checked here; the new password's format is checked later, when
        // setPwdSucLogin runs checkPwd during the re-login after success.
        if (TextUtils.isEmpty(oldPwd)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "旧密码为空");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "新密码为空");
            return;
        }
        if (!NetWorkUtils.getNetworkStatus(CodeModule.LOGIN, CodeFrom.BC)) {
            return;
        }
        LoginApiRequest.getInstance().postOldUpdatePwd(oldPwd, AESHelper.encrypt(newPwd), new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                onSuccessRep(msg, newPwd, passwordListener);
            }

            @Override
            public void onFailure(int code, String msg) {
                onFailureRep(msg, code, passwordListener);
            }
        });
    }

    /**
     * Reports the server message and code, then hands only the message to the listener; a null
     * listener just skips the notification.
     */
    private void onFailureRep(String msg, int code, IPasswordListener passwordListener) {
        //统计修改原密码失败
        Q1Logger.report(ReportConstants.REQUEST_UPDATE_OLD_PWD_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
        if (passwordListener != null) {
            passwordListener.onSetPwdFail(msg);
        }
    }

    /**
     * Reports success with code 0 and starts the re-login, so onLoginSuc or onLoginFail reflects
     * that re-login rather than the password request itself.
     */
    private void onSuccessRep(String msg, final String password, final IPasswordListener passwordListener) {
        //统计修改原密码成功
        Q1Logger.report(ReportConstants.REQUEST_UPDATE_OLD_PWD_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
        //修改密码后需要修改登录信息因此需要重新登录
        setPwdSucLogin(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName(), password, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {
                // User info is read again here because setPwdSucLogin has refreshed it from the
                // login result before calling back.
                UserCallbackManager.onChangPasswordLoginResult(0,
                        CacheFactory.obtainRepository(UserRepository.class).getUserInfo(),
                        ResUtils.getString(R.string.q1_login_response_success));
                if (passwordListener != null) {
                    passwordListener.onLoginSuc();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                if (passwordListener != null) {
                    passwordListener.onLoginFail();
                }
            }
        });
    }

    /**
     * 验证码重置密码
     */
    public void postResetCaptchaPwd(String userId, String account, String phone, String captcha, String password, final InnerCallback<String> callback) {
        final CodeModule codeModule = CodeModule.LOGIN;
        //检查UserId
        if (TextUtils.isEmpty(userId) || !Q1Utils.isNumeric(userId)) {
            String msg = ResUtils.getString(R.string.q1_userid_invalid);
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, msg + "[" + userId + "]");
            return;
        }
        //检查account
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, codeModule)) {
            return;
        }
        //检查电话号码
        if (!CacheFactory.obtainUseCase(PhoneUseCase.class).checkPhone(phone, codeModule)) {
            return;
        }
        //检查验证码
        if (!CacheFactory.obtainUseCase(CaptchaUseCase.class).checkCaptcha(captcha, codeModule)) {
            return;
        }
        //检查密码
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(password, codeModule)) {
            return;
        }
        // The fixed value 7 is passed unchanged as the request type.
        int type = 7;
        // Parameters are replaced by their encrypted forms only after every check has passed, so
        // validation always sees plain text; the captcha stays unencrypted.
        password = AESHelper.encrypt(password);
        phone = AESHelper.encrypt(phone);
        account = AESHelper.encrypt(account);
        LoginApiRequest.getInstance().postResetCaptchaPwd(userId, account, phone, captcha, type, password, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                //更换密码或回复成功
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码成功");
                // Unlike the listener-based flows, this path only reports and forwards to the
                // caller's callback and starts no re-login.
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_PWD_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_PWD_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * 修改密码成功登陆到游戏
     */
    public void setPwdSucLogin(final String userName, final String newPwd, final InnerCallback<LoginEntity> callback) {
        //检查account
        if (!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(userName, CodeModule.LOGIN)) {
            return;
        }
        //检查密码
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(newPwd, CodeModule.LOGIN)) {
            return;
        }
        //登录到游戏
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doLoginByPassword(userName, newPwd, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(final LoginEntity data, String msg) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码后登录成功");
                CacheFactory.obtainUseCase(UserLoginUseCase.class).doRefreshUserInfo(data);//刷新个人信息
                UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
                // The plain new password is stored together with the fixed value 2 and the current
                // user info.
                CacheFactory.obtainRepository(AccountRepository.class).addAccount(userInfo.getUserName(), newPwd, 2, userInfo);
                if (callback != null) {
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //错误统一在自己处理
                UserCallbackManager.onLoginResult(code, null, msg);
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }


    /**
     * Only the LOGIN module builds a login ToastCode and reports an SDK login error; any other
     * module shows the detail's plain message without reporting.
     */
    private void showTipsAndReport(CodeModule codeModule, CodeDetailLogin codeDetailLogin) {
        if (CodeModule.LOGIN.equals(codeModule)) {
            ToastCode toastCode = ToastCode.getLoginCode(CodeFrom.BC, codeDetailLogin);
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), toastCode);
            UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
        } else {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), codeDetailLogin.msg());
        }
    }
}
