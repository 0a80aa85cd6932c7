/*
 * Presenter behind the alternative-login screen. Each login action first passes the privacy gate
 * in isAgreePrivacy, which may open the agreement dialog and stop the action. Most actions then
 * check the network before handing off to a cached use case obtained through CacheFactory. Account
 * login either runs a no-UI recommended-account login or opens another login dialog, depending on
 * the login-way config and the calling page. getConfigData turns the login config flags into View
 * visibility values, reports a configuration error when every method is off, and posts an
 * OtherLoginInitBean on the LiveDataBus so the view can lay out its buttons.
 */
package com.q1.sdk.user.presenter;

import android.view.View;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.OtherLoginInitBean;
import com.q1.sdk.user.interf.OtherLoginC;
import com.q1.sdk.user.model.OtherLoginM;
import com.q1.sdk.user.usecase.LoginConfigUseCase;
import com.q1.sdk.user.usecase.LoginWayUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;

/**
 * 其他登录方式P层
 */

public class OtherLoginP extends BasePresenter implements OtherLoginC.P<String> {

    /**
     * 是否需要弹窗协议
     *
     * @param agreePrivacy 是否同意协议
     * @param loginType    登录方式，跳转登录页面需要
     * @return true：已弹出协议弹窗，需中断登录
     */
    private boolean isAgreePrivacy(boolean agreePrivacy, LoginPageInfo.LoginType loginType) {
        // Despite the name, a true result means the agreement dialog was opened and the caller
        // must stop. When consent is already given, or the config does not require the login
        // policy, it returns false and login goes on. The dialog gets the login type with empty
        // strings for the other two LoginPageInfo fields.
        if (!agreePrivacy) {
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLoginUiPolicy()) {
                UIManager.getInstance().show(LoginUIWindow.AgreePrivacyAndLoginDialog,
                        new LoginPageInfo(loginType, "", ""));
                return true;
            }
        }

        return false;
    }

    /**
     * 账号密码登录
     *
     * @param agreePrivacy 是否同意协议
     * @param fromPage     1：快速登录 2：账号登录界面
     */
    @Override
    public void doAccountPwdLogin(boolean agreePrivacy, int fromPage) {
        // The no-UI check takes precedence over fromPage. When it holds, the call logs in directly
        // without opening any login dialog, and NO_UI is the type handed to the privacy dialog.
        if (CacheFactory.obtainUseCase(LoginWayUseCase.class).showNoUiLogin(2)) {
            if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.NO_UI)) {
                return;
            }

            // The network is checked only after the privacy gate, so a user without consent gets
            // the agreement dialog first. A false status ends the call with no login attempt.
            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
                return;
            }

            CacheFactory.obtainUseCase(UserLoginUseCase.class).loginByAccountRecommend();
        } else {
            // Any fromPage other than 1 falls to the account dialog branch, so values outside 1
            // and 2 behave like 2. Neither dialog branch checks the network.
            if (fromPage == 1) {
                if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.OTHER_QUICK)) {
                    return;
                }
                //快速登录页面跳转登录界面
                UIManager.getInstance().show(LoginUIWindow.QuickLoginDialog);
            } else {
                if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.OTHER_ACCOUNT)) {
                    return;
                }
                UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
            }
        }
    }

    /**
     * 抖音登录
     *
     * @param agreePrivacy 是否同意协议
     */
    @Override
    public void doDouYinLogin(boolean agreePrivacy) {
        // Uses the same gate order as the other third-party logins: privacy first, then the
        // network with the DOUYIN source code, then the use case.
        if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.DOU_YIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.DOUYIN)) {
            return;
        }

        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
    }

    /**
     * 微信登录
     *
     * @param agreePrivacy 是否同意协议
     */
    @Override
    public void doWxLogin(boolean agreePrivacy) {
        if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.WEIXIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.WEIXIN)) {
            return;
        }

        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
    }

    /**
     * QQ登录
     *
     * @param agreePrivacy 是否同意协议
     */
    @Override
    public void doQqLogin(boolean agreePrivacy) {
        if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.QQ)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.QQ)) {
            return;
        }

        // QQ login passes null as its single argument, while the other third-party logins take no
        // argument.
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
    }


    /**
     * TapTap登录
     *
     * @param agreePrivacy 是否同意协议
     */
    @Override
    public void doTapLogin(boolean agreePrivacy) {
        if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.TAPTAP)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN,
                ToastCode.CodeFrom.TAPTAP)) {
            return;
        }

        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
    }

    /**
     * 游客登录
     *
     * @param agreePrivacy 是否同意协议
     */
    @Override
    public void doGuestLogin(boolean agreePrivacy) {
        // Unlike the other login methods here, guest login skips the network check and shows
        // loading before the request.
        if (isAgreePrivacy(agreePrivacy, LoginPageInfo.LoginType.VISITOR)) {
            return;
        }
        CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        CacheFactory.obtainUseCase(UserLoginUseCase.class).guestLogin(new InnerCallback<LoginEntity>() {

            // Success needs no handling in this presenter. Failure shows the server message
            // through the inherited showServerFailToast.
            @Override
            public void onSuccess(LoginEntity result, String message) {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showServerFailToast(errorMsg);
            }
        });
    }

    /**
     * 根据配置表，显示登录按钮
     */
    @Override
    public void getConfigData(String data) {
        // thirdView starts at 0, which equals View.VISIBLE. It becomes View.GONE only when all
        // four third-party methods (WeChat, QQ, TapTap, Douyin) are off.
        int thirdView = 0;
        if (!CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()
                && !CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()
                && !CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()
                && !CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
            thirdView = View.GONE;
        }

        // Despite its name, isHasThirdView is true when any of the account, mobile, visitor or
        // quick methods is on. Its negation is passed as the bean's last argument.
        boolean isHasThirdView = false;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()
                || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin()
                || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needVisitorLogin()
                || CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQuickLogin()) {
            isHasThirdView = true;
        }

        // Each method maps to View.VISIBLE (0) or View.GONE (8). Each flag is read again from
        // LoginConfigUseCase rather than reused from the checks above.
        int accountLogin = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needAccountLogin()) {
            accountLogin = View.VISIBLE;
        }

        int mobileLogin = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needMobileLogin()) {
            mobileLogin = View.VISIBLE;
        }


        int guestLogin = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needVisitorLogin()) {
            guestLogin = View.VISIBLE;
        }

        int quickLogin = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQuickLogin()) {
            quickLogin = View.VISIBLE;
        }

        int wxView = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needWxLogin()) {
            wxView = View.VISIBLE;
        }

        int qqView = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needQqLogin()) {
            qqView = View.VISIBLE;
        }

        int tapView = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needTapLogin()) {
            tapView = View.VISIBLE;
        }

        int douYinView = View.GONE;
        if (CacheFactory.obtainUseCase(LoginConfigUseCase.class).needDouYinLogin()) {
            douYinView = View.VISIBLE;
        }

        // Summing the eight values detects the all-off case. View.GONE is 8, so only eight GONE
        // values reach 64. Any VISIBLE method (0) drops the sum to 56 or less; for example, with
        // only guest on, the sum is 7 × 8 = 56.
        int totalView = accountLogin + mobileLogin + guestLogin + quickLogin + wxView +
                qqView + tapView + douYinView;

        if (totalView == 64) {//所有登录方式均未开启
            //提示后台配置错误
            ToastCode initCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC,
                    ToastCode.CodeDetailInit.BC_CONFIG_02);
            // The error is both shown on the current activity and reported as an init error. The
            // bean is still posted afterwards, so the view receives all-GONE visibilities.
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class)
                            .getActivity(),
                    initCode);
            CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(initCode.errorCode,
                    initCode.errorMsg);
        }

        // Argument order matters here: qqView comes before wxView, unlike the order in which they
        // are computed above.
        OtherLoginInitBean bean = new OtherLoginInitBean(
                thirdView,
                isHasThirdView,
                accountLogin,
                mobileLogin,
                guestLogin,
                quickLogin,
                qqView,
                wxView,
                tapView,
                douYinView,
                !isHasThirdView
        );

        // Observers of initConfigView receive this bean to toggle the individual login buttons and
        // the third-party area.
        LiveDataBus.get().with(BusConstant.OtherLogin.initConfigView, OtherLoginInitBean.class).setValue(bean);
    }

    /**
     * Supplies the OtherLoginM model. The login actions in this class go through use cases rather
     * than the model.
     */
    @Override
    public OtherLoginC.M initModel() {
        return new OtherLoginM();
    }
}
