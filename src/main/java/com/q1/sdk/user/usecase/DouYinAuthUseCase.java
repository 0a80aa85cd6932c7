/*
 * Connects an optional Douyin (aweme) SDK to this SDK's third-party login, and reports game roles
 * to it. initDouYin runs lazily from auth and reportGameRole. It checks by reflection whether the
 * SDK is packaged, loads its config and registers a delegate that gives the SDK tokens held in
 * LoginRepository. auth stores the callback and starts authorize, which maps the SDK's response
 * onto that callback. reportGameRole reports straight away in the cloud. Locally it first needs an
 * openId, an appId and a positive answer from the backend bind-willingness query.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.platform.ad.DouYinAdManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.usecase.interf.IAuth;
import com.q1.sdk.utils.DouYinConfigInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

import java.util.HashMap;

public class DouYinAuthUseCase implements IUseCase, IAuth {
    //用户登录类型：本地
    public static int USER_TYPE_LOCAL = 1;
    //用户登录类型：云端
    public static int USER_TYPE_CLOUD = 2;


    /**
     * Overwritten from LoginRepository on every getDouYinAuthInfo call, so these hold only the
     * last values read.
     */
    private String accessToken = null;
    private String openId = null;
    /**
     * Set by auth and reused when the SDK asks for fresh credentials through updateDouYinAuthInfo.
     */
    private BaseThirdCallback mCallback;
    /**
     * Never reset once set, so the reflection probe and delegate registration run at most once per
     * instance.
     */
    private boolean inited = false;

    /**
     * Stays false when the SDK class is absent, when any step of the setup throws, or when setup
     * has not run yet.
     */
    private boolean mNeedDouYin = false;

    /**
     * 返回用户登录类型：本地、云端
     */
    public int getRunningType() {
        // Returns 2 when the game runs in the cloud, otherwise 1.
        if (GBCommonSDK.isRunningCloud()) {
            return USER_TYPE_CLOUD;
        }
        return USER_TYPE_LOCAL;
    }

    public void initDouYin() {
        boolean douyinInit = DouYinAdManager.isDouyinInit();
        // If the ad manager is not initialized yet, this returns without setting inited, so a
        // later call tries again. Once inited, a failed probe is not retried.
        if (inited || !douyinInit) {
            return;
        }
        try {
            // A missing class throws ClassNotFoundException, which the catch below handles. An
            // exception from config init or delegate registration also resets mNeedDouYin to
            // false.
            Class.forName("com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService");
            //存在依赖抖音SDK的代码（反射类不存在视为没依赖）。
            mNeedDouYin = true;
            //初始化DouYinSDK配置
            DouYinConfigInfo.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
            //设置授权信息回调
            ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).setDouYinAuthInfoDelegate(getIDouYinAuthInfoDelegate());
        } catch (Exception e) {
            // 出异常视为打包时没依赖抖音SDK。
            mNeedDouYin = false;
        }
        // Set after both success and failure, so the outcome of the probe is fixed from here on.
        inited = true;
    }

    @Override
    public void auth(BaseThirdCallback callback) {
        initDouYin();
        // Also taken when the ad manager was not initialized, because initDouYin then leaves
        // mNeedDouYin false.
        if (!mNeedDouYin) {
            callback.toastCallbackConfigError(ToastCode.CodeFrom.DOUYIN, ToastCode.CodeDetailLogin.DOUYIN_CONFIG_01);
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "抖音 init fail，没有添加抖音依赖" + mNeedDouYin);
            return;
        }
        // Stored before authorizing so that the delegate's update path can reuse the same
        // callback.
        mCallback = callback;
        authorize(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean isAppInstalled() {
        // Reports not installed unconditionally; no package check is made.
        return false;
    }

    @Override
    public void doWXHandleIntent(WXEntryActivity context) {

    }

    @Override
    public void onResultCallback(Object baseResp) {

    }

    /**
     * Static, so the outcome goes only to the callback passed in, never to mCallback directly.
     * Requests the "user_info" scope for the activity held in ContextRepository.
     */
    private static void authorize(final BaseThirdCallback callback) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).authorize(activity, "user_info",
                new AwemeAuthCallback() {

                    @Override
                    public void onResponse(AuthResponse authResponse) {
                        // Success passes the authCode as the login result. Cancel maps to
                        // DOUYIN_THIRD_CALLBACK_01, and any other failure maps to
                        // DOUYIN_THIRD_CALLBACK_02.
                        if (authResponse.isSuccess()) {
                            callback.onSuccess(authResponse.authCode, "获取登录信息成功");
                        } else if (authResponse.isCancel()) {
                            callback.toastCallbackAuthError(ToastCode.CodeFrom.DOUYIN, ToastCode.CodeDetailLogin.DOUYIN_THIRD_CALLBACK_01, authResponse.errorCode, authResponse.errorMsg);
                        } else {
                            // In the cloud, the SDK message replaces toastMsg and is appended to
                            // errorMsg, so a base message M and SDK message E become "M E". The
                            // tip is shown and reported here before onFailure; locally,
                            // toastCallbackAuthError handles this.
                            if (GBCommonSDK.isRunningCloud()) {
                                ToastCode failCode = ToastCode.getLoginCode(ToastCode.CodeFrom.DOUYIN, ToastCode.CodeDetailLogin.DOUYIN_THIRD_CALLBACK_02);
                                failCode.toastMsg = authResponse.errorMsg;
                                failCode.errorMsg += " " + authResponse.errorMsg;
                                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), failCode);
                                callback.onFailure(failCode.errorCode, failCode.errorMsg, authResponse.errorCode, authResponse.errorMsg);
                            } else {
                                callback.toastCallbackAuthError(ToastCode.CodeFrom.DOUYIN, ToastCode.CodeDetailLogin.DOUYIN_THIRD_CALLBACK_02, authResponse.errorCode, authResponse.errorMsg);
                            }

                        }
                    }
                });
    }

    /**
     * 创建获取抖音授权凭证的数据回调接口对象
     */
    public IDouYinAuthInfoDelegate getIDouYinAuthInfoDelegate() {
        return new IDouYinAuthInfoDelegate() {
            @Override
            public void getDouYinAuthInfo(IGetDouYinAuthCallback iGetDouYinAuthCallback) {
                // Read fresh on each request, so the SDK sees the latest login rather than the
                // values from an earlier call.
                accessToken = CacheFactory.obtainRepository(LoginRepository.class).getOpenAccessToken();
                openId = CacheFactory.obtainRepository(LoginRepository.class).getOpenId();
                // Both values must be non-empty; if either is missing, the SDK gets onFailed with
                // code -1.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "抖音SDK 当前内存中 douYinAccessToken 和 douYinOpenId 非空，将授权信息回调给OSDK");
                    iGetDouYinAuthCallback.onSuccess(new DouYinAuthInfo(accessToken, openId));
                } else {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "抖音SDK 当前内存中 douYinAccessToken 和 douYinOpenId 为空，获取授权信息失败");
                    iGetDouYinAuthCallback.onFailed(-1, "获取授权信息失败");
                }
            }

            @Override
            public void updateDouYinAuthInfo(IGetDouYinAuthCallback iGetDouYinAuthCallback) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "抖音SDK updateDouYinAuthInfo，没有添加抖音依赖" + mNeedDouYin);
                // Falls back to ThirdLoginUseCase's callback when auth was never called on this
                // instance.
                if (mCallback == null) {
                    ThirdLoginUseCase login = CacheFactory.obtainUseCase(ThirdLoginUseCase.class);
                    mCallback = login.getThirdCallback();
                }
                // Runs a full authorization again; the result goes to mCallback, and
                // iGetDouYinAuthCallback is not invoked here.
                authorize(mCallback);
            }
        };
    }

    /**
     * 清除已授权的抖音用户信息
     */
    public void clearDouYinAuthInfo() {
        // Does not call initDouYin, so before any auth or report call this only logs.
        if (inited && mNeedDouYin) {
            ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).clearDouYinAuthInfo();
        } else {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "没有添加抖音依赖" + mNeedDouYin);
        }
    }

    /**
     * 调用该方法发送游戏角色上报数据，抖音内部触发上报动作
     */
    public void reportGameRole(final HashMap<String, Object> extMaps) {
        initDouYin();
        // inited is still false here when the ad manager was not initialized.
        if (!inited || !mNeedDouYin) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "没有添加抖音依赖" + mNeedDouYin);
            return;
        }
        if (GBCommonSDK.isRunningCloud()) {
            //云端运行时写入running_cloud标记后直接上报
            extMaps.put("running_cloud", true);
            reportDouyinRoleInfo(extMaps);
            Q1Logger.i("角色上报 reportDouyinRoleInfo() called.");
            return;
        }

        //在上报之前，先请求查询绑定意愿接口，只有意愿为true的时候才进行上报操作
        String openId = UserData.getInstance().getUserInfo().getOpenId();
        if (TextUtils.isEmpty(openId)) {
            Q1Logger.i("角色上报 " + "openId is null. 不请求查询绑定意愿接口");
            return;
        }
        // 读取抖音appId
        String douYinAppId = DouYinConfigInfo.ConfigJson.getAppId();
        if (TextUtils.isEmpty(douYinAppId)) {
            Q1Logger.i("角色上报 " + "douYinAppId is null. 不请求查询绑定意愿接口");
            return;
        }
        // Asynchronous. The role is reported only when the backend returns true; false or a
        // request failure only logs.
        LoginApiRequest.getInstance().bindAuth(douYinAppId, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "查询绑定意愿，请求后端接口成功，data = " + data + ", msg = " + msg);
                if (data) {
                    reportDouyinRoleInfo(extMaps);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "查询绑定意愿，请求后端接口失败，errorCode = " + code + ", msg = " + msg);
            }
        });

    }

    /**
     * Gathers role and server fields from GameDataManager and the user id from UserRepository at
     * call time, so it reports the current values.
     */
    private void reportDouyinRoleInfo(HashMap<String, Object> extMaps) {
        String roleId = GameDataManager.getInstance().getRoleId();
        String gameUserId = CacheFactory.obtainRepository(UserRepository.class).getUserIdOrEmpty();
        String roleName = GameDataManager.getInstance().getRoleName();
        Integer roleLevel = GameDataManager.getInstance().getRoleLevel();
        Integer zoneId = GameDataManager.getInstance().getServerId();
        String zoneName = GameDataManager.getInstance().getServerName();
        Q1LogUtils.w(Q1Tag.Q1_LOGIN, "DouYin上报======gameUserId" + gameUserId);

        // String concatenation turns level 12 into "12" and a null Integer into "null". extMaps is
        // serialized to JSON as the last argument.
        GameAccountRole mRole = new GameAccountRole(
                roleId,
                roleName,
                "" + roleLevel,
                "" + zoneId,
                zoneName,
                "avatar_url",
                GsonUtils.mapToJson(extMaps)
        );
        IGameRoleService mService = (IGameRoleService) GBCommonSDK.getService(IGameRoleService.class);
        // The outcome is only logged, and nothing is passed back to the caller of reportGameRole.
        mService.reportGameRole(gameUserId, mRole, new IGameRoleReportResult() {
            @Override
            public void onFailed(int errorCode, String message) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "抖音SDK--角色上报及绑定失败，errorCode =" + errorCode + ", errorMsg = " + message);
            }

            @Override
            public void onSuccess() {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "抖音SDK--角色上报及绑定成功");
            }
        });
    }


}
