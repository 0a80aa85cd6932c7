/*
 * Drives the screens shown after a login succeeds, plus the account, feedback, service and
 * red-packet entry points. handleLoginSucView starts a chain: doLoginCompleteInfo picks the first
 * step from the stored login type, then each step either shows a dialog or falls through to the
 * next. The order is bind phone, then set password, then real-name check, then
 * checkAuthAndShowWelcome. After a step's dialog closes, onFinishCompleteInfo resumes the chain.
 * Every step reads the cached user info, config and login repositories through CacheFactory. The
 * only state this class keeps is the red-packet dialog it reuses.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.net.Uri;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.constants.CompleteConstant;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.RedPacketCenterDialog;
import com.q1.sdk.user.ui.WelcomeDialog;
import com.q1.sdk.user.ui.banshu.AuthStrategy;
import com.q1.sdk.user.ui.fragment.NavigationFragmentManager;
import com.q1.sdk.user.ui.visitor.VisitorJumpEnum;
import com.q1.sdk.user.ui.visitor.strategy.VisitorStrategySign;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

/**
 * 登录页面跳转
 */
public class UserUiUseCase implements IUseCase {

    /**
     * 防沉迷  或者  实名设置弹窗提示
     */
    public void checkAuthAndShowWelcome() {
        // Final step of the completion chain, reached from every branch. It releases the managed
        // windows and stops the addiction timer before choosing a route, so no earlier dialog or
        // countdown survives. The next screen is either the welcome or the addiction flow.
        UIManager.getInstance().releaseALl();

        //停止防沉迷定时器
        TimerTaskHelper.getInstance().stopSchedule();

        // Adults that pass checkNoneKid skip the addiction configuration entirely and go straight
        // to the welcome.
        if (checkNoneKid()) {
            showTopWelcome();
            return;
        }

        // All other users go through the addiction flow, which may still end in the welcome if
        // addiction is not configured.
        checkShowAddictionOrWelcome();
    }

    /**
     * 验证不是未成年
     *
     * @return Boolean
     */
    private boolean checkNoneKid() {
        // On the DOU_YIN_MINIGAME channel, only getIsAdult()==1 counts. For example, noneKid=1
        // with readNameStatus=0 still passes there but fails elsewhere.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        boolean result;
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            result = userInfo.getIsAdult() == 1;//成年用户
        } else {
            // Both flags must equal 1. For example, noneKid=1 and readNameStatus=2 gives false, so
            // the user is treated as limited.
            result = (userInfo.getNoneKid() == 1 && userInfo.getReadNameStatus() == 1);
            // A passing adult reports the LIMITED_FALSE event and everyone else reports
            // LIMITED_TRUE. The Douyin branch reports nothing.
            Q1Logger.report(result ? ReportConstants.PREVENT_ADDICTION_USER_LIMITED_FALSE : ReportConstants.PREVENT_ADDICTION_USER_LIMITED_TRUE, null, getTag());
        }
        return result;
    }

    /**
     * Shared log tag for every Q1Logger.report call in this class.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * 防沉迷检测或者欢迎
     */
    private void checkShowAddictionOrWelcome() {
        // When the config asks for addiction handling, the online time is reported before
        // AuthStrategy starts its timer. The welcome is not shown on that branch here.
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        //是否请求防沉迷接口
        boolean shouldRequestPreventPublicity = configUseCase.needShowAddiction();
        if (shouldRequestPreventPublicity) {
            Q1Logger.report(ReportConstants.PREVENT_ADDICTION_REQUEST, null, getTag());
            //上报在线时长
            OnlineTimeManager.getInstance().reportOnlineTimeInternal();
            AuthStrategy authStrategy = new AuthStrategy();
            authStrategy.addictionTimer();
        } else {
            showTopWelcome();
        }
    }

    /**
     * 实名认证埋点
     *
     * @param eventName      埋点事件
     * @param noneKid        前端设定用户的是否是未成年的结果
     * @param readNameStatus 服务器返回的实名认证结果
     * @param realName       SDK是否开启了实名认证
     */
    private void reportAuth(EventStreamEnum.Auth eventName, int noneKid,int readNameStatus,int realName) {
        // Trace parameters for the auth flow. The readNameStatus argument is stored under the key
        // "realNameStatus", and the event name is the enum constant's name.
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("noneKid", noneKid);
        reportParams.put("realNameStatus", readNameStatus);
        reportParams.put("realName", realName);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(eventName.name(), reportParams));
    }

    /**
     * 绑定手机埋点
     */
    private void reportBind(EventStreamEnum.Bind eventName, int cusRegisterBindMobile, boolean isBindMobile, int curLogTimes, int mobileBindPopUp) {
        // Trace parameters for the bind flow, with keys spelled as the report expects. The boolean
        // bind state is sent as 1 or 0.
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("cus_register_bind_moblie", cusRegisterBindMobile);
        reportParams.put("is_bind_mobile", isBindMobile ? 1:0);
        reportParams.put("cur_login_times", curLogTimes);
        reportParams.put("mobile_bind_pop_up", mobileBindPopUp);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(eventName.name(), reportParams));
    }

    /**
     * 防沉迷提醒 TopTips
     *
     * @param activity
     * @param message
     */
    public static void showAddictionWelcomeTip(Activity activity, String message) {
        // A null or finishing activity is skipped so no dialog is shown on a closing screen. The
        // activity itself is not passed to WelcomeDialog.
        if(activity == null){
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Differs from showWelcomeTip only in the second and third WelcomeDialog arguments, 6000
        // and 0 here versus 3000 and 1 there.
        WelcomeDialog welcomeDialog = new WelcomeDialog(message, 6000, 0);
        welcomeDialog.show();
    }

    /**
     * 游客登录
     */
    @Deprecated
    private void showVisitorLoginHintAllWork() {
        // Marked deprecated, but still used as the default branch of doLoginCompleteInfo. Visitors
        // get the visitor hint, and everyone else enters the bind-phone step.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        boolean isVisitor = userInfo.isVisitor();
        if (isVisitor) {
            showVisitorHint();
        } else {
            showBindingPhoneHint(userInfo);
        }

    }

    /**
     * 进入游戏欢迎
     */
    public void showTopWelcome() {
        // Hides any loading view before VisitorStrategySign updates the login result, so the
        // loading view does not stay up behind the welcome.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
        new VisitorStrategySign().doUpdateLoginResult();
    }

    /**
     * show广播
     *
     * @param activity
     * @param message
     */
    public static void showWelcomeTip(Activity activity, String message) {
        if(activity == null){
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        // Same activity guards as showAddictionWelcomeTip.
        WelcomeDialog welcomeDialog = new WelcomeDialog(message, 3000, 1);
        welcomeDialog.show();
    }

    /**
     * 按登录类型进入登录后补全信息流程
     */
    public void doLoginCompleteInfo(){
        // Maps the stored login type to the first completion step. Type 1 starts at set password,
        // types 2 and 5 to 10 at bind phone, 3 at real-name, 4 at the visitor hint, and 11 skips
        // straight to the final welcome check.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        int loginType = CacheFactory.obtainRepository(LoginRepository.class).getLoginType();
        switch (loginType){
            case 1:
                showSetPasswordHint();
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                showBindingPhoneHint(userInfo);
                break;
            case 3:
                showAuthenticationHint();
                break;
            case 4:
                showVisitorHint();
                break;
            case 11:
                checkAuthAndShowWelcome();
                break;
            default:
                // An unknown type, such as 0 or 12, still continues through the visitor-or-bind
                // route, and is reported to the exception listener as an unknown login type.
                showVisitorLoginHintAllWork();
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.LOGIN, "doLoginCompleteInfo未知loginType: " + loginType);
                break;
        }
    }

    /**
     * 显示下一个登录完成页面
     */
    public void onFinishCompleteInfo(CompleteConstant type) {
        // Called when a completion dialog finishes, to advance the chain. A null type is reported
        // as a developer error and the chain stops there.
        if (type == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("doNextCompleteInfo类型不能为空");
            return;
        }
        // BIND_PHONE continues to set password and SET_PWD continues to real-name. Any other
        // constant is only logged, so the chain ends without reaching checkAuthAndShowWelcome.
        switch (type) {
            case BIND_PHONE:
                showSetPasswordHint();
                break;
            case SET_PWD:
                showAuthenticationHint();
                break;
            default:
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "doNextCompleteInfo未知类型：" + type.name());
                break;
        }
    }

    /**
     * 处理登录成功
     */
    public void handleLoginSucView() {
        // The completion chain runs first, then the float ball status is reset to false and the
        // ball is shown. The ID-card-locked tip is checked last and can open on top of whatever
        // the chain displayed.
        doLoginCompleteInfo();
        CacheFactory.obtainUseCase(FloatBallUseCase.class).updateFloatBallStatue(false);
        CacheFactory.obtainUseCase(FloatBallUseCase.class).showFloatBall();
        //身份证被锁定时提示
        if (CacheFactory.obtainRepository(UserRepository.class).isIdCardLocked()) {
            // Traces the idCardBlock event before showing the block tip dialog.
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.idCardBlock.name()));
            UIManager.getInstance().show(LoginUIWindow.BlockTipDialog);
        }
    }

    /**
     * 登录成功广播
     */
    public void loginNotice() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        // Passes 0 as the result code, together with the cached user info and the success string.
        UserCallbackManager.onLoginResult(0, userInfo, ResUtils.getString(R.string.q1_login_response_success));
    }

    /**
     * 实名认证弹窗
     */
    public void showAuthenticationHint() {
        //实名认证入口埋点
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startTraceEventFlow(EventReportEnum.q1SdkAuth);
        // Opens the auth trace flow before any auth event is reported, so the reportAuth events
        // below belong to it.
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        //前端设定用户的是否是未成年的结果
        int noneKid = userInfo.getNoneKid();
        //服务器返回的实名认证结果
        int readNameStatus = userInfo.getReadNameStatus();
        //是否开启了实名认证
        int realName = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName();
        // A value of 1 or 2 in either field counts as already verified. For example, noneKid=0
        // with readNameStatus=2 gives true and goes straight to the welcome check.
        boolean isAutoNamed = noneKid == 1 || noneKid == 2 || readNameStatus == 1 || readNameStatus == 2;
        if (isAutoNamed) {//已经实名了
            reportAuth(EventStreamEnum.Auth.authRltAuthed,noneKid,readNameStatus,realName);
            checkAuthAndShowWelcome();
            return;
        }
        reportAuth(EventStreamEnum.Auth.authRltNotAuthed,noneKid,readNameStatus,realName);
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        // Unverified users see the authentication dialog only when the config requires it.
        // Otherwise notOpenAuth is traced and the chain continues.
        if (configUseCase.needAuth()) {
            //打开实名认证开关
            reportAuth(EventStreamEnum.Auth.showUI,noneKid,readNameStatus,realName);
            UIManager.getInstance().show(LoginUIWindow.DIALOG_AUTHENTICATION, VisitorJumpEnum.PAGE_FROM_SDK);
        } else {
            reportAuth(EventStreamEnum.Auth.notOpenAuth,noneKid,readNameStatus,realName);
            checkAuthAndShowWelcome();
        }

    }


    /**
     * 反馈中心
     */
    public void showFeedbackCenter() {
        // Returns with only a warning when the developer config has not enabled feedback.
        if (!CacheFactory.obtainUseCase(DevelopConfigUseCase.class).isOpenServiceFeedback()) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "ViewManagerImpl.showFeedbackCenter 未开启客服反馈入口，如需开启请前往后台进行开发者配置");
            return;
        }
        String urls = "";
        String userId = "";
        // Username and user id stay empty unless the SDK login is active and user info is present,
        // so the page still opens with blank identity fields.
        if (CacheFactory.obtainRepository(LoginRepository.class).isSdkLogin()) {
            UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
            if (userInfo != null) {
                urls = userInfo.getUserName();
                userId = userInfo.getUserId();
            }
        }
        // The user and role query values are URL-encoded before being joined.
        String url = Router.getFeedbackUrl() + "?gameid=" + CacheFactory.obtainRepository(GameConfigRepository.class).getAppId() + "&username=" + Uri.encode(urls) + "&userid=" + Uri.encode(userId) + "&actorid=" + Uri.encode(GameDataManager.getInstance().getRoleId()) + "&actorname=" + Uri.encode(GameDataManager.getInstance().getRoleName()) + "&type=3";
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "ViewManagerImpl.showFeedbackCenter=" + url);
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url);
    }

    /**
     * 客户服务
     */
    public void showServerCenter() {
        //获取到 客服中心地址
        String serverPath = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath();
        //服务   登录接口的令牌
        String token = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
        //appId
        String appId = CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId();
        // The token and app id are appended directly to the path, with no separator or encoding
        // added here.
        serverPath = serverPath + token + appId;

        // Opens on the activity held by ContextRepository, passing true and 2 as WebActivity
        // options.
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), serverPath, true, 2);
    }

    public void showRegisterSuccessDialog(LoginEntity loginEntity, String userPhone, String pass) {
        // Wraps the account, password and login result into one entity flagged as a random
        // account, then hands it to the register-success dialog.
        RandomRegisterEntity randomRegisterEntity = new RandomRegisterEntity();
        randomRegisterEntity.setAccount(userPhone);
        randomRegisterEntity.setPass(pass);
        randomRegisterEntity.setLoginEntity(loginEntity);
        randomRegisterEntity.setRandomAccount(true);
        UIManager.getInstance().show(LoginUIWindow.RegisterSuccessDialog, randomRegisterEntity);
    }

    /**
     * 显示二级登录页面
     */
    public void showSecondLoginView() {
        // The work is posted to the MAIN pool so the config checks and the dialog show run on that
        // pool's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                LoginConfigUseCase loginConfigUseCase = CacheFactory.obtainUseCase(LoginConfigUseCase.class);
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "showSecondLoginView()-> " + loginConfigUseCase.needLoginSecondPhonePage() + ",needLoginSecondAccountPage:" + loginConfigUseCase.needLoginSecondAccountPage() + ",needLoginSecondThirdPage:" + loginConfigUseCase.needLoginSecondThirdPage() + ",needLoginSecondOtherPage:" + loginConfigUseCase.needLoginSecondOtherPage());
                // The first enabled page wins, in the order phone, account, third-party, other. If
                // none is enabled, nothing is shown.
                if (loginConfigUseCase.needLoginSecondPhonePage()) {
                    UIManager.getInstance().show(LoginUIWindow.PhoneLoginDialog);
                } else if (loginConfigUseCase.needLoginSecondAccountPage()) {
                    UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
                } else if (loginConfigUseCase.needLoginSecondThirdPage()) {
                    UIManager.getInstance().show(LoginUIWindow.ThirdLoginDialog);
                } else if (loginConfigUseCase.needLoginSecondOtherPage()) {
                    UIManager.getInstance().show(LoginUIWindow.OtherLoginDialog);
                }
            }
        });
    }

    /**
     * 修改密码弹窗
     */
    public void showUpdatePassDialog() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        boolean isPassWord = userInfo.isPassWord();
        boolean isBindMobile = userInfo.isBindMobile();

        // With both password and phone, the user chooses how to change the password. With only a
        // phone, a captcha is used; with only a password, the old password is asked. With neither,
        // nothing opens.
        if (isPassWord && isBindMobile) {
            UIManager.getInstance().show(LoginUIWindow.UpdatePwdWayDialog);
        } else if (isBindMobile) {
            UIManager.getInstance().show(LoginUIWindow.UpdatePwdGetCaptchaDialog);
        } else if (isPassWord) {
            UIManager.getInstance().show(LoginUIWindow.OldPasswordDialog);
        }

    }

    /**
     * 用户中心
     */
    public void showUserCenter() {
        // Needs the current activity from ContextRepository and only logs if there is none.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "showUserCenter activity is null");
            return;
        }
        NavigationFragmentManager.instance().showFloatCenter(activity);
    }

    /**
     * 显示红包记录
     */
    private RedPacketCenterDialog redPacketCenterDialog;

    /**
     * The dialog is built once and then reused, so the coopId from the first call is kept. Later
     * coopId values are ignored.
     */
    public void showRedPacketCenterDialog(String coopId) {
        if (redPacketCenterDialog == null) {
            redPacketCenterDialog = new RedPacketCenterDialog(coopId);
        }

        redPacketCenterDialog.show();
    }

    /**
     * 游客登录提示
     */
    private void showVisitorHint() {
        // The visitor dialog shows only when both the config flag and the cached visitor state are
        // true. Otherwise the chain skips to the final welcome check.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needVisitorHint() && CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isVisitor()) {
            UIManager.getInstance().show(LoginUIWindow.VisitorLoginHintDialog, VisitorJumpEnum.PAGE_FROM_SDK);
        } else {
            checkAuthAndShowWelcome();
        }

    }

    /**
     * 绑定手机号
     *
     * @param userInfo
     */
    private void showBindingPhoneHint(UserInfo userInfo) {
        // Opens the bind trace flow, then increments the login counter stored in LoginRepository
        // on every call, before the popup threshold is compared.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startTraceEventFlow(EventReportEnum.q1SdkBind);
        //当前登录次数
        int curLoginTimes = CacheFactory.obtainRepository(LoginRepository.class).getLoginTimes() + 1;
        // The incremented value is written back even when no dialog is shown, so each pass through
        // this step counts as one login.
        CacheFactory.obtainRepository(LoginRepository.class).setLoginTimes(curLoginTimes);

        //是否绑定手机号码
        boolean bindMobile = userInfo.isBindMobile();
        //控制开关
        int cusRegisterBindMoblie = CacheFactory.obtainUseCase(ConfigUseCase.class).getCusRegisterBindMoblie();

        //弹出绑定手机的登录次数
        int mobileBindPopUp = CacheFactory.obtainUseCase(ConfigUseCase.class).getMobileBindPopUp();

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "curLoginTimes:" + curLoginTimes);
        // For example, a stored count of 2 becomes 3. With mobileBindPopUp=3 and no bound phone,
        // the bind dialog shows. With mobileBindPopUp=5 it does not, and the chain moves on to set
        // password.
        boolean needBindMobile = CacheFactory.obtainUseCase(ConfigUseCase.class).needBindMobile() && !bindMobile
                && curLoginTimes >= mobileBindPopUp;

        //需要绑定手机
        if (needBindMobile) {
            // Both branches trace the same four values, so needBind and notBind can be compared.
            // Only the notBind branch continues the chain directly.
            reportBind(EventStreamEnum.Bind.needBind,cusRegisterBindMoblie,bindMobile,curLoginTimes,mobileBindPopUp);
            UIManager.getInstance().show(LoginUIWindow.SecurityUpgradeDialog);
        } else {
            reportBind(EventStreamEnum.Bind.notBind,cusRegisterBindMoblie,bindMobile,curLoginTimes,mobileBindPopUp);
            showSetPasswordHint();
        }
    }

    /**
     * 显示设置密码引导弹窗 条件 无密码 且 setPasswordHint 不为 1
     */
    private void showSetPasswordHint() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        boolean isPassWord = userInfo.isPassWord();
        boolean isSetPTip = CacheFactory.obtainUseCase(ConfigUseCase.class).getSetPasswordHint() == 1;
        // The password dialog appears only when the user has no password and setPasswordHint is
        // not 1. For example, no password with a hint value of 1 skips to real-name.
        boolean b = !isPassWord && !isSetPTip;
        if (b) {
            UIManager.getInstance().show(LoginUIWindow.SettingPassDialog);
        } else {
            // Falls through to the real-name step, the same place the chain reaches after SET_PWD
            // completes.
            showAuthenticationHint();
        }

    }
}
