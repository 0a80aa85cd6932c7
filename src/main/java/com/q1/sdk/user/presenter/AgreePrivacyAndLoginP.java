/*
 * Runs after the user agrees to the privacy terms. It posts that agreement on the LiveDataBus,
 * then sends the login request held in a LoginPageInfo down the matching path: account login, the
 * phone captcha flow, third-party or guest login, quick login, or a follow-up dialog. Use cases
 * and repositories are fetched from CacheFactory on each call rather than kept in fields. Failures
 * mostly end in a server-failure toast, and account and captcha failures also pass their error
 * code to doSlidingVerify. Phone login either sends an SMS captcha first or opens the verify
 * dialog directly, depending on LoginHelper.isSendCode.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.AgreePrivacyAndLoginC;
import com.q1.sdk.user.listener.ISendCaptchaListener;
import com.q1.sdk.user.model.AgreePrivacyAndLoginM;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserLoginUseCase;

import java.util.HashMap;

/**
 * Typed with JumpBuilder as its config entity, although getConfigData here ignores the value
 * passed in.
 */
public class AgreePrivacyAndLoginP extends BasePresenter
        implements AgreePrivacyAndLoginC.P<JumpBuilder> {

    @Override
    public AgreePrivacyAndLoginC.M initModel() {
        // Returns an AgreePrivacyAndLoginM, which implements the AgreePrivacyAndLoginC.M interface
        // that loginByCaptcha casts mModel to.
        return new AgreePrivacyAndLoginM();
    }

    @Override
    public Q1Tag getTag() {
        // This tag is attached to the phone-click report sent from doPhoneLogin.
        return Q1Object.Q1PrivacyObject.getTag();
    }

    @Override
    public void doJumpPage(LoginPageInfo loginPageInfo) {
        // A null page info is reported as a developer exception and the method returns before the
        // agreement flag is posted.
        if (loginPageInfo == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException(
                    "doJumpPage, mLoginPageInfo 为空");
            return;
        }
        // The agreement is posted before the switch, so it goes out for every login type,
        // including the branches that do nothing and the unknown-type default.
        LiveDataBus.get().with(BusConstant.Protocol.agreeProtocol, Boolean.class).setValue(true);
        switch (loginPageInfo.getLoginType()) {
            case ACCOUNT:
                // 账号登录
                String accountName = loginPageInfo.getAccount();
                String password = loginPageInfo.getPassword();
                // A new AccountLoginRegisterP is created only to reuse its loginAndRegister; it is
                // not kept after this call.
                AccountLoginRegisterP accountLoginRegisterP = new AccountLoginRegisterP();
                accountLoginRegisterP.loginAndRegister(accountName, password, true);
                break;
            case PHONE:
                // 手机号登录
                String phone = loginPageInfo.getAccount();
                doPhoneLogin(phone);
                break;
            case WEIXIN:  // 微信登录
                doWxLogin();
                break;
            case VISITOR:  // 游客登录
                doGuestLogin();
                break;
            case QQ: // QQ登录
                doQqLogin();
                break;
            case TAPTAP: // taptap登录
                doTapLogin();
                break;
            case DOU_YIN: // 抖音登录
                doDouYinLogin();
                break;
            case QUICK: // 快速登录
                String loginAccount = loginPageInfo.getAccount();
                String loginPassword = loginPageInfo.getPassword();
                // Quick login asks AccountUseCase to work out the login type from the stored
                // account and password, then uses this class's loginAndRegister rather than the
                // account presenter's.
                int loginType = CacheFactory.obtainUseCase(AccountUseCase.class).getLoginType(loginAccount, loginPassword);
                loginAndRegister(loginAccount, loginPassword, loginType);
                break;
            // These two types only get the agreement flag posted above.
            case SHANYAN_LOGIN: // 闪验登录
            case SHARE_ACCOUNT:
                //nothing to do
                break;
            case RETRIEVE_ACCOUNT: // 找回账号
                UIManager.getInstance().show(LoginUIWindow.RetrieveAccountWayDialog, 0);
                break;
            case RETRIEVE_PASSWORD: // 找回密码
                UIManager.getInstance().show(LoginUIWindow.RetrievePassDialog, loginPageInfo.getAccount());
                break;
            case OTHER_ACCOUNT: //其他账户登录
                UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
                break;
            case OTHER_PHONE: //其他手机号登录
                UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
                break;
            case OTHER_QUICK://其他快速登录
                UIManager.getInstance().show(LoginUIWindow.QuickLoginDialog);
                break;
            // Logs in through the recommended-account call with no dialog shown.
            case NO_UI:
                // 无需 UI 界面直接调用接口登录
                CacheFactory.obtainUseCase(UserLoginUseCase.class).loginByAccountRecommend();
                break;
            // An unmapped type is only reported; the agreement flag has already been set by this
            // point.
            default:
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkDevException("doJumpPage：loginType未知");
                break;
        }
    }

    @Override
    public void doWxLogin() {
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doWXLogin();
    }

    @Override
    public void doGuestLogin() {
        CacheFactory.obtainUseCase(UserLoginUseCase.class).guestLogin(new InnerCallback<LoginEntity>() {
            // Nothing happens here on success; only a failure gives feedback, through the
            // inherited showServerFailToast.
            @Override
            public void onSuccess(LoginEntity loginEntity, String warnMsg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                showServerFailToast(msg);
            }
        });
    }

    @Override
    public void doPhoneLogin(String phone) {
        HashMap<String, Object> reportMap = new HashMap<>();
        // The number is masked with getStarMobile before it goes into the click report.
        reportMap.put(ReportConstants.MOBILE, StringUtil.getStarMobile(phone));
        Q1Logger.report(ReportConstants.PHONE_CLICK_CAPTCHA, reportMap, getTag());
        JumpBuilder jumpBuilder = new JumpBuilder();
        jumpBuilder.setMobile(phone);
        // isSendCode and putMap are both called with type 1. After a successful send, putMap
        // records the phone, and that record can affect later isSendCode checks for the same
        // number.
        if (LoginHelper.isSendCode(phone, 1)) {
            CacheFactory.obtainUseCase(CaptchaUseCase.class).getCaptcha(phone, 1, CaptchaSendType.SEND_SMS, new ISendCaptchaListener() {
                // The tracking and failure callbacks are empty, so a failed send gives the user no
                // feedback from this presenter.
                @Override
                public void onResultTrack(boolean result, String detailCodeResult, int detailLocation, String apiDesc) {
                }

                @Override
                public void onShowFailView(String msg) {
                }

                @Override
                public void onShowGoTextView() {
                }

                @Override
                public void onShowSucView(String msg) {
                    // Both branches store the phone in LoginRepository before CaptchaVerifyDialog
                    // opens. The dialog gets true after a fresh send here and false in the else
                    // branch.
                    CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
                    Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                            ResUtils.getString(R.string.q1_send_verification_for_phone));
                    LoginHelper.putMap(phone, 1);
                    UIManager.getInstance().show(LoginUIWindow.CaptchaVerifyDialog, true);
                }
            });
        } else {
            CacheFactory.obtainRepository(LoginRepository.class).setPhone(phone);
            UIManager.getInstance().show(LoginUIWindow.CaptchaVerifyDialog, false);
        }
    }

    @Override
    public void doQqLogin() {
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doQQLogin(null);
    }

    @Override
    public void doTapLogin() {
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doTapLogin();
    }

    @Override
    public void doDouYinLogin() {
        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).doDouYinLogin();
    }

    @Override
    public void getConfigData(JumpBuilder jumpBuilder) {
        //nothing to do
    }

    /**
     * Success needs no handling here. On failure, the account name, type 2 and the server code go
     * to doSlidingVerify before the toast. loginByCaptcha passes type 1 with the phone instead.
     */
    @Override
    public void loginAndRegister(final String name, final String pass, int loginType) {
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doRegisterAndLogin(name, pass,
                loginType, new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity, String warnMsg) {
                        //nothing to do
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        CacheFactory.obtainUseCase(UserLoginUseCase.class)
                                .doSlidingVerify(name, 2, code);
                        showServerFailToast(msg);
                    }
                });
    }

    /**
     * Logs in through the model. Success posts loginSuc on the bus. Failure only starts
     * doSlidingVerify with type 1 and, unlike loginAndRegister, shows no toast.
     */
    public void loginByCaptcha(final String phone, String captcha) {
        ((AgreePrivacyAndLoginC.M) mModel).loginByCaptcha(phone, captcha, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity loginEntity, String warnMsg) {
                LiveDataBus.get().with(BusConstant.PhoneLogin.loginSuc, Boolean.class).setValue(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                CacheFactory.obtainUseCase(UserLoginUseCase.class).doSlidingVerify(phone,
                        1, code);
            }
        });
    }

}
