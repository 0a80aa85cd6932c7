/*
 * Presenter for the account-management screen: it supplies the cached account list and, when one
 * is picked, decides how to sign that account in. An account holding either token goes straight to
 * a token refresh through LoginWayUseCase. Otherwise its stored login type picks a route, mostly
 * gated by a config or repository switch, that either starts the login directly or opens the
 * matching dialog. Password logins run through loginByPassword, whose failure reopens the account
 * dialog. Each collaborator is fetched from CacheFactory at the point of use, so the class keeps
 * no fields of its own.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.interf.AccountManagerC;
import com.q1.sdk.user.model.AccountManagerM;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShanyanRepository;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.LoginWayUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.utils.MatcherUtils;

import java.util.ArrayList;

/**
 * 账号管理界面的 Presenter
 */
public class AccountManagerP extends BasePresenter implements AccountManagerC.P {

    @Override
    public AccountManagerC.M initModel() {
        return new AccountManagerM();
    }

    @Override
    public void getConfigData(Object configdata) {

    }

    /**
     * 客户端记住的账号已在 AccountUseCase 中组装完毕,这里直接调用即可
     */
    @Override
    public ArrayList<AccountInfo.Account> getAccountList() {
        ArrayList<AccountInfo.Account> accountList = CacheFactory.obtainUseCase(AccountUseCase.class).makeSwAccountList();
        // A null list from makeSwAccountList becomes a fresh empty list, so callers can iterate
        // the result without a null check.
        return accountList == null ? new ArrayList<>() : accountList;
    }

    /**
     * 账号带有token时直接刷新token登录
     * 否则按该账号的登录方式进行登录
     */
    @Override
    public void doLoginAccount(AccountInfo.Account account) {
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "doLoginAccount()");
        // The network check comes before every branch, so no route below runs while
        // getNetworkStatus reports no connection; it returns early on false.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        // The token path is taken unless both tokens are empty, so an account with only a refresh
        // token or only an access token still reaches doAutoLogin, with the empty one passed on as
        // is.
        if (TextUtils.isEmpty(account.getAccessToken()) && TextUtils.isEmpty(account.getRefreshToken())) {
            int loginType = account.getLoginType();
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "loginType:" + loginType);
            // Each case returns once it has started a login or opened a dialog; a case whose
            // switch is off breaks out, and because nothing follows the switch the method then
            // ends with no login started and no dialog shown. Types with no case go to the default
            // and open OtherLoginDialog.
            switch (loginType) {
                case 10:
                    if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) { // 需要抖音登录
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
                        return;
                    }
                    break;
                case 1:
                    // 手机号默认填充
                    String phone = null;
                    // A decoded stored phone overrides the username: an 11-digit username with a
                    // non-empty phone field yields the decoded phone, while an empty phone field
                    // leaves the username as the prefill. If neither applies, phone stays null and
                    // the case breaks.
                    if (MatcherUtils.isNumber11(account.getUsername())) {
                        phone = account.getUsername();
                    }
                    if (!TextUtils.isEmpty(account.getPhone())) {
                        phone = Base64Util.decode(account.getPhone());
                    }
                    if (phone != null) {
                        CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
                        UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
                        return;
                    }
                    break;
                case 2:
                    // 开启了账号登录且记住了密码
                    if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
                        if (!TextUtils.isEmpty(account.getPassword())) {
                            // 直接用账号密码登录
                            loginByPassword(account);
                            return;
                        }
                    }
                    break;
                case 4:
                    // 发起游客登陆的请求
                    CacheFactory.obtainUseCase(UserLoginUseCase.class).guestLogin(new InnerCallback<LoginEntity>() {

                        @Override
                        public void onSuccess(LoginEntity data, String msg) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            showServerFailToast(msg);
                        }
                    });
                    return;

                case 3: // 闪验一键登录
                    if (CacheFactory.obtainRepository(ShanyanRepository.class).isShanyanEnableLogin()) {
                        CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).oneKeyLogin();
                        return;
                    }
                    break;

                case 7: // 微信登录
                    if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
                        return;
                    }
                    break;
                case 8: // QQ登录
                    if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
                        return;
                    }
                    break;
                case 9: // TAP登录
                    if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()) {
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
                        return;
                    }
                    break;
                default:
                    UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
                    return;
            }
        } else {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "其它应用正在登录状态的账号,可以直接刷新Token登录");
            Q1Logger.report(ReportConstants.Q1_AUTO_LOGIN, null, getTag());
            CacheFactory.obtainUseCase(LoginWayUseCase.class).doAutoLogin(account.getRefreshToken(), account.getAccessToken());
        }

    }

    /**
     * 是否需要在选择账号的时候 显示隐私协议框
     */
    @Override
    public void showLoginUiPolicy(AccountInfo.Account account) {
        boolean needLoginUiAgreement = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy();
        if (needLoginUiAgreement) {
            // Nothing is shown when the policy flag is off; otherwise the dialog receives the
            // account's username and password packed into a LoginPageInfo tagged SHARE_ACCOUNT.
            UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog, new LoginPageInfo(LoginPageInfo.LoginType.SHARE_ACCOUNT, account.getUsername(), account.getPassword()));
        }
    }

    private void loginByPassword(final AccountInfo.Account account) {
        // The success callback does nothing here; on failure a toast shows the server message and
        // AccountLoginRegisterDialog opens with the username prefilled through a JumpBuilder, so
        // the user only needs to re-enter the password.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doLoginByPassword(account.getUsername(), account.getPassword(), new InnerCallback<LoginEntity>() {

            @Override
            public void onSuccess(LoginEntity data, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // 展示错误
                showServerFailToast(msg);
                // 打开账号登录界面并填入账号
                JumpBuilder jumpBuilder = new JumpBuilder();
                jumpBuilder.setAccount(account.getUsername());
                UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog, jumpBuilder);
            }
        });
    }
}
