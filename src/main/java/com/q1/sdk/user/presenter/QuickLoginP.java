/*
 * Presenter for the quick-login screen, which keeps no state of its own beyond the static patch
 * hook. loginAndRegister checks the privacy-agreement rule, then hands the name and password to
 * AccountLoginUseCase and reports the result. checkUserNameExist asks AccountUseCase whether the
 * typed account exists and turns the answer into button and tip text posted on QuickLogin
 * LiveDataBus channels, which the view observes. getAutoFillAccount routes AccountUseCase's
 * autofill callbacks to other bus channels, or falls back to LoginUseCase.login when the remote
 * fill fails. Every public method and callback first offers its call to the Robust PatchProxy, and
 * skips its own body when a patch handles it.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.interf.QuickLoginC;
import com.q1.sdk.user.listener.IAutoFillAccountListener;
import com.q1.sdk.user.model.QuickLoginM;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;

import java.util.HashMap;

public class QuickLoginP extends BasePresenter implements QuickLoginC.P<String> {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods; each anonymous
     * callback declares a field of the same name, which shadows this one inside that callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public QuickLoginC.M initModel() {
        // A supported patch result replaces the default model; otherwise a new QuickLoginM is
        // returned, and BasePresenter keeps whichever one is returned as the model.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 774, new Class[0],
                QuickLoginC.M.class);
        if (result.isSupported) {
            return (QuickLoginC.M) result.result;
        }
        return new QuickLoginM();
    }

    @Override
    public void getConfigData(String jsonResult) {

    }

    @Override
    public void loginAndRegister(String userName, String pwd,boolean isAgree) {
        // The boolean is boxed as a Byte (1 or 0) so it fits in the Object[] argument array, while
        // the Class[] still declares boolean.class.
        if (PatchProxy.proxy(new Object[]{userName, pwd, new Byte(isAgree ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 776, new Class[]{String.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // The agreement gate applies only when config asks for the login policy. For example, with
        // the policy on and isAgree false, only the agreement dialog opens, carrying a QUICK
        // LoginPageInfo with the typed name and password, and no request is sent. With the policy
        // off, isAgree is ignored.
        if(CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()){
            if(!isAgree){
                UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog, new LoginPageInfo(LoginPageInfo.LoginType.QUICK, userName, pwd));
                return;
            }
        }
        // AccountUseCase derives the account type from the name and password, and that type steers
        // doRegisterAndLogin.
        int accountType = CacheFactory.obtainUseCase(AccountUseCase.class).getLoginType(userName, pwd);
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doRegisterAndLogin(userName, pwd, accountType, new InnerCallback<LoginEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(LoginEntity loginEntity, String msg) {
                if (PatchProxy.proxy(new Object[]{loginEntity, msg}, this, changeQuickRedirect, false, 783,
                        new Class[]{LoginEntity.class, String.class}, void.class).isSupported) {
                    return;
                }
                // On success this presenter only reports the event, with code 0 and the server
                // message; it changes no UI itself.
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_SUC,
                        ReportUtils.getPropertiesMap(msg, 0),
                        getTag());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 784,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The order on failure is slide verification first (for this userName, with the
                // fixed argument 2 and the failure code), then the failure report carrying the
                // real code, then the server message as a toast.
                CacheFactory.obtainUseCase(UserLoginUseCase.class).doSlidingVerify(userName, 2, code);
                Q1Logger.report(ReportConstants.REQUEST_ACCOUNT_LOGIN_FAILED,
                        ReportUtils.getPropertiesMap(msg, code),
                        getTag());
                showServerFailToast(msg);
            }
        });
    }


    @Override
    public void checkUserNameExist(String account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 775, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // The click is reported with the account as its only property before the existence request
        // is made, so it is logged even if the request fails.
        HashMap<String, Object> propertiesMap = new HashMap<>();
        propertiesMap.put(ReportConstants.ACCOUNT, account);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST,
                propertiesMap,
                getTag());
        CacheFactory.obtainUseCase(AccountUseCase.class)
                .doCheckUserNameExist(account, new InnerCallback<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Boolean exist, String msg) {
                        if (PatchProxy.proxy(new Object[]{exist, msg}, this, changeQuickRedirect, false, 780,
                                new Class[]{Boolean.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // With registration shown: an existing account sets the button to login
                        // and the tip to the account tip, while an unknown account sets only the
                        // button, to registered-login, and leaves the tip as it was. With
                        // registration hidden: an existing account sets only the tip, and an
                        // unknown account puts the server msg in the tip and login on the button.
                        if (exist) {
                            if(CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()){
                                LiveDataBus.get().with(BusConstant.QuickLogin.loginBtnTvUpdate, String.class)
                                        .setValue(ResUtils.getString(R.string.q1_login));
                            }
                            LiveDataBus.get().with(BusConstant.QuickLogin.updateTipTv, String.class)
                                    .setValue(ResUtils.getString(R.string.q1_login_account_tip));
                        } else {
                            if(CacheFactory.obtainUseCase(ConfigUseCase.class).needShowRegistration()){
                                LiveDataBus.get().with(BusConstant.QuickLogin.loginBtnTvUpdate, String.class)
                                        .setValue(ResUtils.getString(R.string.q1_registered_login));
                            }else{
                                LiveDataBus.get().with(BusConstant.QuickLogin.updateTipTv, String.class)
                                        .setValue(msg);
                                LiveDataBus.get().with(BusConstant.QuickLogin.loginBtnTvUpdate, String.class)
                                        .setValue(ResUtils.getString(R.string.q1_login));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false,
                                781, new Class[]{int.class, String.class}, void.class).isSupported) {
                            return;
                        }
                        // A failed check changes only the tip, to the failure msg, and leaves the
                        // button text unchanged.
                        LiveDataBus.get().with(BusConstant.QuickLogin.updateTipTv, String.class)
                                .setValue(msg);
                    }
                });
    }

    @Override
    public void getAutoFillAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 777, new Class[0], void.class).isSupported) {
            return;
        }
        CacheFactory.obtainUseCase(AccountUseCase.class)
                .doAutoFillAccount(new IAutoFillAccountListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNeedAutoFill(){
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 786, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // Posts true on setPasswordEditToggle when the use case reports that a
                        // fill is needed; this callback carries no account.
                        LiveDataBus.get()
                                .with(BusConstant.QuickLogin.setPasswordEditToggle, Boolean.class)
                                .setValue(true);
                    }
                    @Override
                    public void onFillLocalAccount(RegAccountsEntity account) {
                        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 787,
                                new Class[]{RegAccountsEntity.class}, void.class).isSupported) {
                            return;
                        }
                        // A locally stored account goes to the autoFillAccount channel, while a
                        // remotely fetched one (below) goes to getAccountRecommend, so the view
                        // can treat the two cases differently.
                        LiveDataBus.get()
                                .with(BusConstant.QuickLogin.autoFillAccount, RegAccountsEntity.class)
                                .setValue(account);
                    }

                    @Override
                    public void onFillRemoteAccountSuc(RegAccountsEntity account) {
                        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 788,
                                new Class[]{RegAccountsEntity.class}, void.class).isSupported) {
                            return;
                        }
                        LiveDataBus.get()
                                .with(BusConstant.QuickLogin.getAccountRecommend, RegAccountsEntity.class)
                                .setValue(account);
                    }

                    @Override
                    public void onFillRemoteAccountFail() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 789, new Class[0],
                                void.class).isSupported) {
                            return;
                        }
                        // When no remote account can be fetched, the presenter starts
                        // LoginUseCase.login instead of posting anything to the bus.
                        CacheFactory.obtainUseCase(LoginUseCase.class)
                                .login();
                    }
                });
        // This line is logged once doAutoFillAccount returns, whether or not any callback has run
        // by then.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "getAutoFillAccount:");
    }

}
