/*
 * Drives the visitor account upgrade screen: it binds a phone number with an SMS captcha,
 * registers an account with a password, checks whether a user name exists, picks the first page to
 * show and auto-fills account details. Results reach the view in two ways: values posted to
 * LiveDataBus keys, and toasts or dialogs shown through UIManager. Outcomes are also reported
 * through Q1Logger. Successful binding, and the failure code handled in bingMobileFail, both write
 * the phone and login type into the shared LoginRepository cache. Registration runs the account,
 * password and network checks in that order before the model is called.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.interf.VisitorUpgradeC;
import com.q1.sdk.user.listener.IAutoFillAccountListener;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.VisitorUpgradeM;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.BindUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.PasswordUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;

import java.util.HashMap;

public class VisitorUpgradeP extends BasePresenter implements VisitorUpgradeC.P {

    @Override
    public VisitorUpgradeC.M initModel() {
        return new VisitorUpgradeM();
    }

    @Override
    public void getConfigData(Object retData) {

    }

    /**
     * Starts from the shared property map built from the message and code, adds the code number,
     * and reports it under the given point with this presenter's tag; the captcha tracking
     * callback is its only caller here.
     */
    private void reportTrack(String pointId, String msg, int code, String codeNumber) {
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(msg, code);
        map.put(ReportConstants.CODE_NUMBER, codeNumber);
        Q1Logger.report(pointId, map, getTag());
    }

    @Override
    public void bingMobile(String phone, String captcha, boolean fastLogin) {
        // The token from a successful bind is dropped, and only the message is passed on. Each
        // outcome is routed to bingMobileSuc or bingMobileFail, so those two methods hold all
        // follow-up logic.
        CacheFactory.obtainUseCase(BindUseCase.class).doBindMobile(phone, captcha, new InnerCallback<String>() {
            @Override
            public void onSuccess(String token, String message) {
                bingMobileSuc(phone, message);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                bingMobileFail(phone, captcha, errorCode, message);
            }
        });
    }

    @Override
    public void bingMobileSuc(String phone, String message) {
        // The success is reported first. The phone and login type are then cached, and the session
        // refresh runs last, with true and no callback.
        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_BIND_PHONE_SUC, ReportUtils.getPropertiesMap(message, 0), getTag());
        updatePhoneNumber(phone);
        CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(true, null);
    }

    @Override
    public void bingMobileFail(String phone, String captcha, int errorCode, String message) {
        Q1Logger.report(ReportConstants.REQUEST_UPGRADE_BIND_PHONE_FAILED, ReportUtils.getPropertiesMap(message, errorCode), getTag());
        //发现账号已经存在
        if(errorCode == 100201429) {
            updatePhoneNumber(phone);
            UIManager.getInstance().show(LoginUIWindow.SetAccountInfoDialog, captcha);
        } else {
            showServerFailToast(message);
        }



    }

    /**
     * Used by both the bind success path and the handled failure code, so the cached phone and
     * login type are set the same way on either path.
     */
    private void updatePhoneNumber(String phone) {
        //转变缓存login_type
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(1);
        CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
    }

    @Override
    public void requestRegister(String account, String pwd, boolean fastLogin) {
        // Each check returns early on failure, so the model is reached only when the account, the
        // password and the network status all pass, in that order.
        if(!CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, ToastCode.CodeModule.LOGIN)) {
            return;
        }
        if(!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(pwd, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if(!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }


        // The login type is derived from the account and password and passed to the model with
        // them.
        int loginType = CacheFactory.obtainUseCase(AccountUseCase.class).getLoginType(account, pwd);

        ((VisitorUpgradeC.M) mModel).registerByPassword(account, pwd, loginType);
    }

    @Override
    public void checkUserNameExist(String userName) {
        // The click is reported with the typed user name before the remote check runs, so it is
        // logged whatever the result.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.ACCOUNT, userName);
        Q1Logger.report(ReportConstants.REQUEST_CLICK_ACCOUNT_EXIST, map, getTag());

        CacheFactory.obtainUseCase(AccountUseCase.class).doCheckUserNameExist(userName, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean exeist, String message) {
                // A name that is already taken shows the server's message as a tip. A free name
                // shows nothing.
                if(exeist) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                showServerFailToast(message);
            }
        });


    }

    @Override
    public void getCaptcha(String phone) {
        // On success the captcha input's countdown is started through the bus. Failure and go-text
        // views do nothing here. Tracking splits into the captcha SUC and FAILED report points.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phone, 5, CaptchaSendType.SEND_SMS,
                new ISendCaptchaListener() {
                    @Override
                    public void onShowSucView(String message) {
                        LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class).setValue(true);
                    }

                    @Override
                    public void onShowFailView(String message) {

                    }

                    @Override
                    public void onResultTrack(boolean suc, String msg, int code, String codeNumber) {
                        if (suc) {
                            reportTrack(ReportConstants.REQUEST_UPGRADE_BIND_CAPTCHA_SUC, msg, code, codeNumber);
                        } else {
                            reportTrack(ReportConstants.REQUEST_UPGRADE_BIND_CAPTCHA_FAILED, msg, code, codeNumber);
                        }
                    }

                    @Override
                    public void onShowGoTextView() {

                    }
                });
    }

    /**
     * 获取当前的配置页面
     * 主页面配置为3时，再按分包资源的配置改为账号页（2）或手机页（1）
     * @return 配置的页面
     */
    @Override
    public int getConfigPage() {
        // Example: a main page of 3 with both flags true first becomes 2, then 1. The phone page
        // check runs second, so it wins when both are set.
        int openPage = CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginMainPage();

        if(openPage == 3) {
            //再去获取分包资源的配置是否打开
            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needLoginSecondAccountPage()) {
                openPage = 2;
            }

            if(CacheFactory.obtainUseCase(LoginConfigUseCase.class).needLoginSecondPhonePage()) {
                openPage = 1;
            }
        }


        // Any other value passes through unchanged; for example, 3 stays 3 when neither flag is
        // set.
        if(openPage == 1) {
            return 1;
        } else if(openPage == 2) {
            return 2;
        }

        return openPage;
    }

    @Override
    public void doAutoFillAccountPwd() {
        // Each auto-fill outcome is posted to its own VisitorUpgrade bus key. If the remote
        // account fill fails, the flow falls back to starting a normal login.
        CacheFactory.obtainUseCase(AccountUseCase.class).doAutoFillAccount(new IAutoFillAccountListener() {
            @Override
            public void onNeedAutoFill() {
                // Posts false to the password edit toggle when the listener reports that an
                // auto-fill is needed.
                LiveDataBus.get().with(BusConstant.VisitorUpgrade.setPasswordEditToggle, Boolean.class).setValue(false);
            }

            @Override
            public void onFillLocalAccount(RegAccountsEntity accountsEntity) {
                LiveDataBus.get().with(BusConstant.VisitorUpgrade.autoFillAccount, RegAccountsEntity.class).setValue(accountsEntity);
            }

            @Override
            public void onFillRemoteAccountSuc(RegAccountsEntity accountsEntity) {
                LiveDataBus.get().with(BusConstant.VisitorUpgrade.getAccountRecommend, RegAccountsEntity.class).setValue(accountsEntity);
            }

            @Override
            public void onFillRemoteAccountFail() {
                CacheFactory.obtainUseCase(LoginUseCase.class).login();
            }
        });
    }
}
