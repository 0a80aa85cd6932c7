/*
 * Drives the account login and register screen by posting button labels, tip text and account fill
 * values onto LiveDataBus channels under BusConstant.AccountLoginRegister, instead of touching
 * views directly. Every decision is read at call time from use cases and the repository fetched
 * through CacheFactory. On opening, getConfigData sets the label and fills the account, either
 * from the jump builder or through getFillAccount, which tries the latest saved account before
 * asking AccountUseCase for an auto fill. Login and retrieve actions first check the
 * privacy-agreement flag and may open the agreement dialog with a LoginPageInfo describing the
 * pending action. Whether a submit registers or only logs in depends on
 * ConfigUseCase.needShowRegistration.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.interf.AccountLoginRegisterC;
import com.q1.sdk.user.listener.IAutoFillAccountListener;
import com.q1.sdk.user.model.AccountLoginRegisterM;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;

import java.util.HashMap;

/**
 * Presenter side of the AccountLoginRegisterC contract; it declares no fields, so nothing is
 * remembered between calls.
 */
public class AccountLoginRegisterP extends BasePresenter
        implements AccountLoginRegisterC.P {

    /**
     * The label is posted first, so it goes out whichever fill path follows. An account in the
     * jump builder wins over any saved one: a builder carrying account "abc" posts a fill of "abc"
     * with its old password, and getFillAccount is skipped, so the password toggle is not posted
     * on that path.
     */
    public void getConfigData(JumpBuilder jumpBuilder) {
        // 1. set register status to default or auth register
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        if (configUseCase.needShowRegistration()) {
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class)
                    .setValue(ResUtils.getString(R.string.q1_registered_login));
        } else {
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class)
                    .setValue(ResUtils.getString(R.string.q1_login));
        }
        if (null != jumpBuilder && !TextUtils.isEmpty(jumpBuilder.getAccount())) {
            //  fill the account handed over by the jump builder
            RegAccountsEntity fillAccount = new RegAccountsEntity();
            fillAccount.setAccount(jumpBuilder.getAccount());
            fillAccount.setPassword(jumpBuilder.getOldPass());
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.autoFillAccount, RegAccountsEntity.class).setValue(fillAccount);
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "jumpBuilder account::" + jumpBuilder.getAccount());
        } else {
            getFillAccount();
        }
    }

    /**
     * Untyped contract entry; the cast throws ClassCastException for anything other than a
     * JumpBuilder or null, and null reaches the saved-account fallback.
     */
    @Override
    public void getConfigData(Object obj) {
        getConfigData((JumpBuilder) obj);
    }

    @Override
    public void loginAndRegister(String etUserName, String password, boolean onAgree) {
        // When agreement is not ticked and the policy is configured to show, the typed name and
        // password are packed into an ACCOUNT page info for the agreement dialog. The return stops
        // the request from being sent.
        if (!onAgree && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                    new LoginPageInfo(LoginPageInfo.LoginType.ACCOUNT, etUserName, password));
            return;
        }
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        // Registration mode sends the pair to register-and-login; otherwise a plain password login
        // is made.
        if (configUseCase.needShowRegistration()) {
            doRegisterAndLogin(etUserName, password);
        } else {
            CacheFactory.obtainUseCase(AccountLoginUseCase.class).doLoginByPassword(etUserName, password, new InnerCallback<LoginEntity>() {

                // Success needs no handling here; this presenter posts nothing for it.
                @Override
                public void onSuccess(LoginEntity responseData, String msg) {

                }

                @Override
                public void onFailure(int code, String msg) {
                    // The server message is toasted, then the failure code goes to doSlidingVerify
                    // with the entered name and the constant 2, the same constant the register
                    // path passes.
                    showServerFailToast(msg);
                    CacheFactory.obtainUseCase(UserLoginUseCase.class).doSlidingVerify(etUserName, 2, code);
                }
            });
        }
    }

    /**
     * The toggle is posted before the lookup, so it goes out on every path, including a successful
     * latest-account fill.
     */
    @Override
    public void getFillAccount() {
        // 1. enable the password edit toggle
        LiveDataBus.get().with(BusConstant.AccountLoginRegister.setPasswordEditToggle, Boolean.class).setValue(true);
        // 2. without a cached latest account, fall back to auto fill
        if (getFillLatestAccount()) {
            return;
        }
        // The four auto fill outcomes map to separate actions. A local account fills both fields,
        // and a remote result goes to the recommend channel instead. A need-to-fill signal posts
        // the toggle again, and a remote failure calls LoginUseCase.login.
        CacheFactory.obtainUseCase(AccountUseCase.class).doAutoFillAccount(new IAutoFillAccountListener() {

            @Override
            public void onFillLocalAccount(RegAccountsEntity fillAccount) {
                LiveDataBus.get().with(BusConstant.AccountLoginRegister.autoFillAccount, RegAccountsEntity.class).setValue(fillAccount);
            }

            @Override
            public void onNeedAutoFill() {
                LiveDataBus.get().with(BusConstant.AccountLoginRegister.setPasswordEditToggle, Boolean.class).setValue(true);
            }

            @Override
            public void onFillRemoteAccountSuc(RegAccountsEntity fillAccount) {
                LiveDataBus.get()
                        .with(BusConstant.AccountLoginRegister.getAccountRecommend, RegAccountsEntity.class)
                        .setValue(fillAccount);
            }

            @Override
            public void onFillRemoteAccountFail() {
                CacheFactory.obtainUseCase(LoginUseCase.class).login();
            }
        });
    }

    /**
     * Returns true only when the repository has a latest account with a non-empty username, after
     * posting it with its stored password as the fill. A null record or blank username posts
     * nothing and returns false, letting getFillAccount move on to auto fill.
     */
    @Override
    public boolean getFillLatestAccount() {
        AccountInfo.Account fillLastInfo = CacheFactory.obtainRepository(AccountRepository.class).getAccountPwdLatest();
        if (fillLastInfo != null && !TextUtils.isEmpty(fillLastInfo.getUsername())) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "fillAccount::" + fillLastInfo.getUsername());
            RegAccountsEntity fillAccount = new RegAccountsEntity();
            fillAccount.setAccount(fillLastInfo.getUsername());
            fillAccount.setPassword(fillLastInfo.getPassword());
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.autoFillAccount, RegAccountsEntity.class).setValue(fillAccount);
            return true;
        }
        return false;
    }

    /**
     * Recomputes the label from the typed name s. With registration shown, an empty s gives
     * register-login and "abc" gives plain login. With a local account auto filled, the label is
     * register-login whatever s holds.
     */
    @Override
    public void getLoginBtnText(String s) {
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        boolean needShowRegistration = configUseCase.needShowRegistration();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "xxxxxneedRegister:" + needShowRegistration + "mUserNameEdit.getText()");
        //  register-login when a local account was auto filled, or registration is shown and no name is entered
        if (CacheFactory.obtainUseCase(AccountUseCase.class).isFillLocalAccountType()
                || needShowRegistration && TextUtils.isEmpty(s)) {
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_register_login));
        } else {
            LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
        }
    }

    /**
     * The report is sent before the request, so it goes out even when the check later fails.
     */
    @Override
    public void checkUserNameExist(String etUserName) {
        //  1. report user name exist check
        HashMap<String, Object> params = new HashMap<>();
        params.put(ReportConstants.ACCOUNT, etUserName);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, params, getTag());
        //  2. check user name exist
        CacheFactory.obtainUseCase(AccountUseCase.class).doCheckUserNameExist(etUserName, new InnerCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean dataEntry, String msg) {
                // An existing name always gets the login-account tip; in registration mode the
                // label also switches to plain login.
                if (dataEntry) {
                    ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
                    if (configUseCase.needShowRegistration()) {
                        LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
                    }
                    LiveDataBus.get().with(BusConstant.AccountLoginRegister.updateTipTv,
                            String.class).setValue(ResUtils.getString(R.string.q1_login_account_tip));
                } else {
                    // An unknown name in registration mode only relabels the button and leaves the
                    // tip alone. Outside registration mode the server message becomes the tip and
                    // the label stays plain login.
                    ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
                    if (configUseCase.needShowRegistration()) {
                        LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_registered_login));
                    } else {
                        LiveDataBus.get().with(BusConstant.AccountLoginRegister.updateTipTv, String.class).setValue(msg);
                        LiveDataBus.get().with(BusConstant.AccountLoginRegister.loginBtnTvUpdate, String.class).setValue(ResUtils.getString(R.string.q1_login));
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request shows its message in the tip line and leaves the button label
                // unchanged.
                LiveDataBus.get().with(BusConstant.AccountLoginRegister.updateTipTv, String.class)
                        .setValue(msg);
            }
        });
    }

    @Override
    public void showRetrievePassword(boolean onAgree, String account) {
        // Same agreement gate as loginAndRegister. The account travels in a RETRIEVE_PASSWORD page
        // info with an empty password; once agreed, it goes straight to the retrieve dialog.
        if (!onAgree && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                    new LoginPageInfo(LoginPageInfo.LoginType.RETRIEVE_PASSWORD, account, ""));
        } else {
            UIManager.getInstance().show(LoginUIWindow.RetrievePassDialog, account);
        }
    }

    @Override
    public void showRetrieveAccountWayDialog(boolean onAgree) {
        // Same gate, carrying no account data in the RETRIEVE_ACCOUNT page info.
        if (!onAgree && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
            UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                    new LoginPageInfo(LoginPageInfo.LoginType.RETRIEVE_ACCOUNT, "", ""));
        } else {
            UIManager.getInstance().show(LoginUIWindow.RetrieveAccountWayDialog, 0);
        }
    }

    /**
     * Success reports the upgrade event with code 0. Failure reports it with the server code, then
     * shows the toast and starts sliding verify with the constant 2, matching the password login
     * path.
     */
    private void doRegisterAndLogin(String etUserName, String password) {
        //  进行注册登录；
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doRegisterAndLogin(etUserName, password,
                2, new InnerCallback<LoginEntity>() {

                    @Override
                    public void onSuccess(LoginEntity dataEntity, String msg) {
                        //  上报升级注册成功事件
                        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC,
                                ReportUtils.getPropertiesMap(msg, 0), getTag());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //  上报升级注册失败事件
                        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED,
                                ReportUtils.getPropertiesMap(msg, code), getTag());
                        showServerFailToast(msg);
                        CacheFactory.obtainUseCase(UserLoginUseCase.class).doSlidingVerify(etUserName, 2, code);
                    }
                });
    }

    /**
     * Delegates to initModel_2, which returns the model typed to the contract's M interface.
     */
    @Override
    public IBaseModel initModel() {
        return this.initModel_2();
    }

    public AccountLoginRegisterC.M initModel_2() {
        return new AccountLoginRegisterM();
    }
}
