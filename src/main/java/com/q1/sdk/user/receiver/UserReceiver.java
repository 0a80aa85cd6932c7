/*
 * Wires the user module into the SDK's event bus by registering observers that turn posted events
 * into calls on use cases, repositories, UI managers and reporters. onInit registers every
 * observer through observeForever and keeps no state of its own, so all shared state lives in the
 * singletons reached through CacheFactory and the other getInstance calls. UI events are pushed
 * onto the MAIN thread pool before touching views, and report events are dispatched by action
 * name. Session events refresh the session first and only then replay the caller's HTTP request or
 * answer the H5 callback.
 */
package com.q1.sdk.user.receiver;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.Advertiser;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.receiver.IModuleReceiver;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.listener.IRefreshSessionListener;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.AddictionRepository;
import com.q1.sdk.user.repository.UserCommunityRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.service.ServiceFactory;
import com.q1.sdk.user.ui.fragment.NavigationFragmentManager;
import com.q1.sdk.user.usecase.DouYinAuthUseCase;
import com.q1.sdk.user.usecase.FloatBallUseCase;
import com.q1.sdk.user.usecase.LoginUseCase;
import com.q1.sdk.user.usecase.SessionUseCase;
import com.q1.sdk.user.usecase.ShanYanOneKeyUseCase;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;
import com.q1.sdk.user.usecase.WeChatAuthUseCase;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.RegulationBizUtil;
import com.q1.sdk.video.VideoHelper;
import com.q1.sdk.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * Implements IModuleReceiver with no fields; each call to onInit adds a fresh set of anonymous
 * observers, and nothing in this class ever removes them.
 */
public class UserReceiver implements IModuleReceiver {

    @Override
    public void onInit() {
        // The four observer groups are registered in a fixed order, then two more observers are
        // added directly below; observerInit also calls registerDomainObserve at once instead of
        // waiting for an event.
        observerShowUI();

        observerInit();

        observerReport();

        observerLogin();

        // The event value is the WXEntryActivity instance itself, handed unchanged to
        // WeChatAuthUseCase so it can process that activity's intent.
        LiveDataBus.get().with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class).observeForever(new Observer<WXEntryActivity>() {
            @Override
            public void onChanged(WXEntryActivity wxEntryActivity) {
                CacheFactory.obtainUseCase(WeChatAuthUseCase.class).doWXHandleIntent(wxEntryActivity);
            }
        });

        // H5 pages post an InnerCallback here; the session refresh result is forwarded to it, the
        // failure code and message unchanged and success with the new LoginEntity plus a fixed
        // success message.
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession, InnerCallback.class).observeForever(new Observer<InnerCallback>() {
            @Override
            public void onChanged(final InnerCallback innerCallback) {
                CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(false, new IRefreshSessionListener() {
                    @Override
                    public void onFailureMore(int code, String msg) {
                        innerCallback.onFailure(code ,msg);
                    }

                    @Override
                    public void onSuccessMore(LoginEntity loginEntity) {
                        innerCallback.onSuccess(loginEntity ,"刷新成功");
                    }
                });
            }
        });
    }

    /**
     * 监听登录
     */
    private void observerLogin() {
        // Used to retry an HTTP request after the session is refreshed; if the refresh fails the
        // request is not replayed and a full login is started instead.
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class).observeForever(new Observer<RequestParams>() {
            @Override
            public void onChanged(final RequestParams requestParams) {
                CacheFactory.obtainUseCase(SessionUseCase.class).doRefreshSession(false, new IRefreshSessionListener() {
                    @Override
                    public void onFailureMore(int code, String msg) {
                        //刷新session失败，执行登录操作
                        CacheFactory.obtainUseCase(LoginUseCase.class).login();
                    }

                    @Override
                    public void onSuccessMore(LoginEntity loginEntity) {
                        // A null RequestParams or an empty method still gets the session
                        // refreshed, but nothing is sent afterwards.
                        if (requestParams == null || TextUtils.isEmpty(requestParams.getMethod())) {
                            return;
                        }
                        // The method is matched case-sensitively against lowercase names, so "GET"
                        // or "Post" falls to the default branch and the request is dropped without
                        // a callback; url, loading flag, params and callback are passed through
                        // unchanged.
                        switch (requestParams.getMethod()) {
                            case "get":
                                LoginApiRequest.getInstance().getJsonWithHeaders(requestParams.getUrl(), true, requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                break;
                            case "post":
                                LoginApiRequest.getInstance().postJsonWithHeaders(requestParams.getUrl(), true, requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                break;
                            case "patch":
                                LoginApiRequest.getInstance().patchJsonWithHeaders(requestParams.getUrl(), true, requestParams.isShowLoading(), requestParams.getParams(), requestParams.getCallback());
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 监听上报
     */
    private void observerReport() {
        // Game-side report events arrive here and are dispatched on their action string.
        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class).observeForever(new Observer<ReportRequest>() {
            @Override
            public void onChanged(ReportRequest result) {
                // A missing request or empty action is logged as a warning and ignored, so the
                // switch below never sees a null action.
                if (result == null || TextUtils.isEmpty(result.getAction())) {
                    Q1LogUtils.w(Q1Tag.Q1_REPORT, "UserReceiver[checkEvent] return, result is null.");
                    return;
                }

                // Both maps are read once up front; the create, upgrade and login branches read
                // paramsMaps, while login and feedback pass reportExtMaps on.
                HashMap<String ,Object> paramsMaps = result.getParamsMaps();
                HashMap<String ,Object> reportExtMaps = result.getReportExtMaps();
                switch (result.getAction()) {
                    // Each role field is copied only when its map value is a String; for example a
                    // role id stored as a Long leaves params.roleId unset while createRole is
                    // still called.
                    case "create":
                        AdParams params = new AdParams();
                        Object roleName = paramsMaps.get(ActionConstants.ACTOR_NAME);
                        Object roleId = paramsMaps.get(ActionConstants.ACTOR_ID);
                        Object userId = paramsMaps.get(ActionConstants.USER);
                        if (userId instanceof String) {
                            params.userId = (String)userId;
                        }
                        if (roleName instanceof String) {
                            params.roleName = (String)roleName;
                        }
                        if (roleId instanceof String) {
                            params.roleId = (String)roleId;
                        }
                        Advertiser.getInstance().createRole(params);
                        break;
                    case "upgrade":
                        AdParams levelParams = new AdParams();
                        Object level = paramsMaps.get(ActionConstants.ACTOR_LEVEL);
                        // The level is copied only when boxed as Integer, so a Long 10L or the
                        // String "10" leaves levelParams.level at its default.
                        if (level instanceof Integer) {
                            levelParams.level = (Integer)level;
                        }
                        Advertiser.getInstance().levelUp(levelParams);
                        break;
                    case "login":
                        // The role-login flag is published on the bus and stored in
                        // GameDataManager before the auth check, so both are set even when the tip
                        // dialog is shown.
                        LiveDataBus.get().with(BusForeverConstant.PUSH.roleLogin, Boolean.class).setValue(true);
                        GameDataManager.getInstance().setRoleLogin(true);
                        boolean needAuth = CacheFactory.obtainUseCase(ConfigUseCase.class).needAuthGameLogin();
                        if (needAuth) {
                            // The re-authentication tip appears only when the config requires auth
                            // on game login, the user's read-name status equals 3 and the stored
                            // auth tip status is false.
                            if (CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getReadNameStatus() == 3) {
                                boolean authTipStatus = CacheFactory.obtainRepository(AddictionRepository.class).getAuthTipStatus();
                                if (!authTipStatus) {
                                    Q1LogUtils.i(Q1Tag.Q1_REPORT,"显示重新实名认证提示");
                                   UIManager.getInstance().show(LoginUIWindow.GameAuthTipDialog);
                                }
                            }
                        }

                        // After the auth check the login is reported to the advertiser, the role
                        // data goes to the third-party login reporter, and the stored scheme and
                        // intent data are handed to the DouYin link handler.
                        reportAdRoleLogin(paramsMaps);

                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).reportGameRole(reportExtMaps);

                        String scheme = CacheFactory.obtainRepository(AppRepository.class).getScheme();
                        DouYinLinkHelper.handleScheme(scheme, CacheFactory.obtainRepository(AppRepository.class).getIntentData());

                        break;
                    // Selecting a server opens the red packet page through the service factory.
                    case "selectServer":
                        ServiceFactory.obtainRedService().showRedPacketPage();
                        break;
                    case "feedback":
                        // For feedback, the extra report map is passed to the APM helper to upload
                        // the log file.
                        Q1ApmHelper.uploadLogFile(result.getReportExtMaps());
                        break;
                    // Unknown actions are ignored without logging.
                    default:
                        break;
                }

            }
        });
        
    }

    /**
     *  角色登录上报信息
     */
    private void reportAdRoleLogin(HashMap<String, Object> paramsMaps) {
        // Builds the advertiser role-login payload from the same map the login branch received,
        // copying role and user ids only when they are Strings.
        Object roleId = paramsMaps.get(ActionConstants.ACTOR_ID);
        Object userId = paramsMaps.get(ActionConstants.USER);
        Object gameRoleLastLoginTimeTemp = paramsMaps.get(ActionConstants.LOGIN_TIME);
        AdParams roleLoginAdParams = new AdParams();
        if (roleId instanceof String) {
            roleLoginAdParams.roleId = (String)roleId;
        }
        if (userId instanceof String) {
            roleLoginAdParams.userId = (String)userId;
        }

        // The last login time is accepted only as a non-empty String and parsed with 0 as the
        // fallback passed in; for example "12345" becomes 12345, while an empty String or a Long
        // value leaves the field at its default.
        if (gameRoleLastLoginTimeTemp instanceof String) {
            String gameRoleLastLoginTime = (String)gameRoleLastLoginTimeTemp;
            if (!TextUtils.isEmpty(gameRoleLastLoginTime)) {
                roleLoginAdParams.gameRoleLastLoginTime = ParseUtils.stringToInt(gameRoleLastLoginTime, 0);
            }
        }

        Advertiser.getInstance().roleLogin(roleLoginAdParams);
    }


    /**
     * 监听初始化
     */
    private void observerInit() {

        // Runs on every privacy-state emission regardless of the Boolean value, starting one-key
        // login init, the account repository, the video player and DouYin init each time.
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {

                CacheFactory.obtainUseCase(ShanYanOneKeyUseCase.class).initAsync();
                CacheFactory.obtainRepository(AccountRepository.class).onStart();
                // 视频播放器初始化
                VideoHelper.init();

                CacheFactory.obtainUseCase(DouYinAuthUseCase.class).initDouYin();

            }
        });
        // On an environment switch the static cached user-center menu entity is cleared before the
        // float ball is shown again, so the old menu is not reused.
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                UserCommunityRepository.userCenterMenuEntity = null;
                CacheFactory.obtainUseCase(FloatBallUseCase.class).showFloatBall();
            }
        });

        LiveDataBus.get().with(BusForeverConstant.Config.onConfigState,Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true config state triggers loading the user-center menu detail; false
                // does nothing.
                if(aBoolean){
                    ServiceFactory.obtainUserCenterService().initMenuDetail(null);
                }

            }
        });

        // Registered immediately during init rather than in response to an event.
        CacheFactory.obtainRepository(AccountRepository.class).registerDomainObserve();
    }


    /**
     * 监听用户界面的显示
     */
    private void observerShowUI() {
        // The update-password dialog is shown via the MAIN thread pool so the event can be posted
        // from any thread.
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(UserUiUseCase.class).showUpdatePassDialog();
                    }
                });

            }
        });
        // Float ball show and hide are both moved onto the MAIN thread pool before calling
        // FloatBallUseCase.
        LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(FloatBallUseCase.class).showFloatBall();
                    }
                });
                
            }
        });
        LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(FloatBallUseCase.class).hideFloatBall();
                    }
                });

            }
        });
        // Unlike the handlers above, these two dialogs are shown directly on the thread that
        // delivers the event, without the MAIN pool hop.
        LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                UIManager.getInstance().show(LoginUIWindow.VisitorFreeHintDialog);
            }
        });
        LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object unused) {
                UIManager.getInstance().show(LoginUIWindow.PayAuthenticationDialog);
            }
        });
        // The posted regulatory type selects which view or page to show or hide.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
            .observeForever(new Observer<Q1PlatformEnum.RegulatoryType>() {
                @Override
                public void onChanged(final Q1PlatformEnum.RegulatoryType regulatoryType) {
                    showRegulatoryView(regulatoryType);
                }
            });

        // Closes the floating user center through the navigation fragment manager.
        LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                NavigationFragmentManager.instance().closeFloatCenter();
            }
        });
        
    }

    /**
     * Runs the whole switch on the MAIN thread pool; the six SHOW or HIDE view constants toggle
     * age, logoff and agreement views through PopBizUtils, and the two PAGE constants open pages
     * through RegulationBizUtil.
     */
    private void showRegulatoryView(final Q1PlatformEnum.RegulatoryType regulatoryType) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                switch (regulatoryType) {
                    case SHOW_SDK_AGE_VIEW:
                        PopBizUtils.showAge();
                        break;
                    case HIDE_SDK_AGE_VIEW:
                        PopBizUtils.hideAge();
                        break;
                    case SHOW_SDK_LOGOFF_VIEW:
                        PopBizUtils.showLogoff();
                        break;
                    case HIDE_SDK_LOGOFF_VIEW:
                        PopBizUtils.hideLogoff();
                        break;
                    case SHOW_SDK_AGREEMENT_VIEW:
                        PopBizUtils.showPrivacy();
                        break;
                    case HIDE_SDK_AGREEMENT_VIEW:
                        PopBizUtils.hidePrivacy();
                        break;
                    case SHOW_AGREEMENT_PAGE:
                        // The activity is looked up when the task runs, not when the event
                        // arrives, so the page opens on the activity current at that moment.
                        RegulationBizUtil.clickPrivacy(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                        break;
                    case SHOW_LOGOFF_PAGE:
                        RegulationBizUtil.clickCloseAccount(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                        break;
                    default:
                        // Any constant not listed above only logs an integration error, and
                        // nothing is shown.
                        Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "Q1PlatformSDK.showRegulatoryView() 接入异常，typeEnum类型未知");
                }
            }
        });

    }
}
