/*
 * Integrates the Douyin minigame SDK's account service into Q1 login, and degrades to no-ops when
 * that SDK is not linked in. Two flags set the required call order. hasSDK becomes true in init
 * once the SDK classes are found. hasInit becomes true only after start's asynchronous success has
 * registered the login and logout listeners. login, logout, isLogin and getUserInfo refuse to act
 * until hasInit is set. A successful SDK login forwards its code to ThirdLoginUseCase, and a
 * non-anti-addiction logout is reported as an account switch.
 */
package com.q1.sdk.douyin.user;

import android.app.Activity;
import android.app.Application;

import com.bytedance.minigame.transfer.sdk.api.MinigameSDK;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.IAccountService;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.ILoginListener;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.ILogoutListener;
import com.bytedance.minigame.transfer.sdk.api.business.api.account.IMinigameUserInfo;
import com.bytedance.minigame.transfer.sdk.api.init.callback.IStartCallback;
import com.bytedance.minigame.transfer.sdk.api.init.config.InitConfig;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.callback.login.Q1LoginCallbackImpl;
import com.q1.sdk.user.callback.Q1LoginCallbackManager;
import com.q1.sdk.user.usecase.ThirdLoginUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 抖音全端 SDK 登录接入
 */
public class DouYinMinigameSDKLogin {

    /**
     * volatile makes the instance built inside the lock fully visible to threads that read it on
     * the unlocked fast path of sharedInstance.
     */
    private static volatile DouYinMinigameSDKLogin sInstance;

    /**
     * Set once, on the first successful start, and never reset. It stays true even when the
     * account service turns out to be unavailable.
     */
    private boolean hasInit = false;

    /**
     * Records only that the SDK classes exist on the classpath. It does not mean MinigameSDK.init
     * completed.
     */
    private boolean hasSDK = false;

    private DouYinMinigameSDKLogin() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The second check
     * stops two racing threads from each creating one.
     */
    public static DouYinMinigameSDKLogin sharedInstance() {
        if (sInstance == null) {
            synchronized (DouYinMinigameSDKLogin.class) {
                if (sInstance == null) {
                    sInstance = new DouYinMinigameSDKLogin();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        try {
            //  能找到这些类则说明集成了抖音全端 SDK
            Class.forName("com.bytedance.minigame.transfer.sdk.api.init.config.InitConfig");
            Class.forName("com.bytedance.minigame.transfer.sdk.api.MinigameSDK");

            Q1Logger.d("DouYinMinigameSDK.init call");

            hasSDK = true;
            // 根据当前环境配置 DebugMode
            int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
            String minigameAppId = Q1MetaUtils.getMinigameAppId();
            String minigameClientKey = Q1MetaUtils.getMinigameClientKey();
            MinigameSDK.init(application, new InitConfig.Builder(minigameAppId,
                    minigameClientKey, InitConfig.Orientation.PORTRAIT)
                    .setDebugMode(environment == 4).build());
        } catch (ClassNotFoundException e) {
            //  未集成抖音全端 SDK
            Q1Logger.w("DouYinMinigameSDK.init call, 未接入抖音全端SDK，不执行初始化");
        }
    }

    public void start(Activity activity) {
        if (!hasSDK) {
            Q1Logger.w("DouYinMinigameSDK.start call，未接入抖音全端SDK，不执行初始化");
            return;
        }
        Q1Logger.d("DouYinMinigameSDK.start call");
        // The result arrives through the callback, so hasInit is still false immediately after
        // this call. A login attempted before onSuccess is logged and ignored.
        MinigameSDK.start(activity, new IStartCallback() {
            @Override
            public void onSuccess() {
                Q1Logger.i("DouYinMinigameSDK start success");
                getBusinessService();
            }

            @Override
            public void onFail(int i, String s) {
                // After a failed start, hasInit stays false and isInit returns false, so
                // DouYinLoginUseCase.login uses the regular Q1 login instead.
                Q1Logger.w("DouYinMinigameSDK start fail, code: " + i + ", message: " + s);
            }
        });
    }

    private void getBusinessService() {
        // Later successful starts return here, so the listeners are registered only once.
        if (hasInit) {
            return;
        }
        // The flag is set before the service lookup, so a null service still counts as
        // initialised. The later methods therefore check the service for null themselves.
        hasInit = true;
        IAccountService iAccountService =
                (IAccountService) MinigameSDK.getBusinessService(IAccountService.class);
        if (iAccountService != null) {
            //  登录回调
            iAccountService.setLoginListener(new ILoginListener() {
                @Override
                public void onSuccess(IMinigameUserInfo iMinigameUserInfo) {
                    Q1Logger.d("DouYinMinigameSDK 登录成功！！用户信息：" + iMinigameUserInfo);
                    Q1Logger.d("DouYinMinigameSDK 前往使用 code 换 open_id");
                    // The SDK login code, the adult flag and the extra info are passed on; the
                    // extra info is sent as its toString, or as "" when absent.
                    if (iMinigameUserInfo != null) {
                        //  在此处前往使用 code 换 open_id
                        CacheFactory.obtainUseCase(ThirdLoginUseCase.class).bytedanceMiniGameLogin(iMinigameUserInfo.getCode(), iMinigameUserInfo.isAdult(), iMinigameUserInfo.getExtraInfo() != null ? iMinigameUserInfo.getExtraInfo().toString() : "");
                    } else {
                        Q1Logger.e("DouYinMinigameSDK 登录失败！！result is null");
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Q1Logger.e("DouYinMinigameSDK 登录失败！！code = " + code + ", message = " + msg);
                }
            });
            //  登出回调
            iAccountService.setLogoutListener(new ILogoutListener() {
                @Override
                public void onSuccess(String s) {
                    Q1Logger.d("DouYinMinigameSDK 登出成功!! logout scene = " + s);
                    // Every logout scene except "anti_addiction" is treated as an account switch.
                    // This calls this class's handleSwitchAccountCallback, which only notifies the
                    // Q1 callback and does not log in again.
                    if (!s.equals("anti_addiction")) {
                        //  非防沉迷的登出按切换账号处理
                        handleSwitchAccountCallback();
                    } else {
                        //  用户触发防沉迷的登出
                        Q1Logger.d("DouYinMinigameSDK 用户触发防沉迷的登出回调!! logout scene = " + s);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Q1Logger.e("DouYinMinigameSDK 登出失败！！code = " + code + ", message = " + msg);
                }
            });
        }
    }

    public void login(Activity activity) {
        if (!hasInit) {
            Q1Logger.e("DouYinMinigameSDK.login call,抖音全端SDK未初始化或初始化失败");
            return;
        }
        // When the account service is unavailable, the call does nothing and gives no log or
        // callback.
        if (MinigameSDK.getBusinessService(IAccountService.class) != null) {
            ((IAccountService) MinigameSDK.getBusinessService(IAccountService.class)).login(activity);
        }
    }

    public void logout(Activity activity) {
        if (!hasInit) {
            Q1Logger.e("DouYinMinigameSDK.logout call,抖音全端SDK未初始化或初始化失败");
            return;
        }
        if (MinigameSDK.getBusinessService(IAccountService.class) != null) {
            ((IAccountService) MinigameSDK.getBusinessService(IAccountService.class)).logout(activity);
        }
    }

    public boolean isInit() {
        // start returns early without hasSDK, so hasInit can only become true after hasSDK.
        // Checking both still guards the case where init never ran.
        return hasSDK && hasInit;
    }

    public boolean isLogin() {
        if (!hasInit) {
            Q1Logger.e("DouYinMinigameSDK.isLogin call,抖音全端SDK未初始化或初始化失败");
            return false;
        }
        IAccountService accountService = (IAccountService) MinigameSDK.getBusinessService(IAccountService.class);
        // Returns false both when the account service cannot be obtained and when it reports no
        // logged-in user.
        return accountService != null && accountService.isLogin();
    }

    public IMinigameUserInfo getUserInfo() {
        if (!hasInit) {
            Q1Logger.e("DouYinMinigameSDK.getUserInfo call,抖音全端SDK未初始化或初始化失败");
            return null;
        }
        IAccountService accountService = (IAccountService) MinigameSDK.getBusinessService(IAccountService.class);
        // Null can mean three things: the SDK is not initialised, the service is unavailable, or
        // the service itself returned null.
        return accountService != null ? accountService.getUserInfo() : null;
    }

    private Q1LoginCallbackImpl getLoginCallback() {
        // Returns null when the registered callback is not a Q1LoginCallbackImpl. This includes no
        // callback being registered at all, because instanceof is false for null.
        IBaseLoginCallback callback = Q1LoginCallbackManager.getInstance().getLoginCallback();
        // 类型转化
        Q1LoginCallbackImpl temp = null;
        if (callback instanceof Q1LoginCallbackImpl) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "LoginService getLoginCallback(),IBaseLoginCallback instanceof Q1LoginCallbackManager is true 类型转化成功");
            temp = (Q1LoginCallbackImpl) callback;
        }
        return temp;
    }

    public void handleSwitchAccountCallback() {
        // Without a Q1LoginCallbackImpl, the switch is only logged and no listener is notified.
        Q1LoginCallbackImpl mLoginCallback = getLoginCallback();
        if (mLoginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "LoginService handleSwitchAccountCallback(), Q1LoginCallbackImpl is null");
        } else {
            mLoginCallback.onSwitchAccountCallback();
        }
    }

}
