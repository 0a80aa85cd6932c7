/*
 * Runs WeChat sign-in: auth checks that the WeChat SDK and the configured app id and secret are
 * present, then sends an authorization request carrying a fresh random state string.
 * doWXHandleIntent feeds the intent the WeChat entry activity receives back into the SDK, whose
 * onResp hands the response to onResultCallback. onResultCallback maps error codes to callback
 * errors; on success it checks the returned state against the stored one, then exchanges the code
 * for user info through LoginApiRequest. mCallback and mState are shared across these calls, so
 * auth must run before a response arrives.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.usecase.interf.IAuth;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WeChatAuthUseCase implements IUseCase, IAuth {
    public static final String TAG = "WeChatAuthManagerImpl";
    /**
     * Error codes reported to the callback when the response is null (-101) or is not a BaseResp,
     * or its state does not match (-102).
     */
    public static final int WX_CODE_DATA_EMPTY = -101;
    public static final int WX_CODE_DATA_TYPE_ERROR = -102;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from metadata once by initWeChat; both must be non-empty before auth sends a request,
     * and both are passed to getWxInfo.
     */
    private String appId;
    private String secret;
    /**
     * Set by auth and used by every later branch, including doWXHandleIntent and onResultCallback,
     * so those rely on auth having run first.
     */
    public BaseThirdCallback mCallback;

    private boolean inited = false;
    /**
     * True only when the WeChat SDK class could be loaded on the first initWeChat call.
     */
    private boolean mNeedWechat;
    /**
     * State sent with the pending request; onResultCallback reads it, then clears it, so it
     * matches at most one response.
     */
    private String mState;

    /**
     * Produces a 22-character token: 16 random bytes give five full Base64 groups of 20 characters
     * plus 2 characters for the last byte, with no padding or line break.
     */
    private static String createState() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Like every method here, returns early without running its body when the PatchProxy check
     * reports the call as supported.
     */
    private void initWeChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call probes for the SDK and loads config; since inited is set even on
        // failure, later calls keep the first result.
        if (!inited) {
            try {
                // Probes for the WeChat SDK class; if it is absent the exception clears
                // mNeedWechat instead of failing later on SDK calls.
                Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
                mNeedWechat = true;
                appId = Q1MetaUtils.getWxAppId();
                secret = Q1MetaUtils.getWxSecret();
            } catch (Exception e) {
                mNeedWechat = false;
            }
        }
        inited = true;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public void auth(BaseThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2826, new Class[]{BaseThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mCallback = callback;
        initWeChat();
        //检查微信
        if (!mNeedWechat) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "wx init fail" + mNeedWechat);
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_01);
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_02);
            return;
        }

        if (TextUtils.isEmpty(secret)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "secret is null" + secret);
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_03);
            return;
        }
        //微信授权登陆
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, appId);
        wxapi.registerApp(appId);
        // Without a WeChat client the request would have nowhere to go, so a parameter error is
        // reported instead.
        if (isAppInstalled()) {//是否安装微信客户端
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // A new state per request replaces any earlier one, so a response to an older request
            // will fail the state check.
            mState = createState();
            req.state = mState;
            // 向微信终端发送SendAuth.Req授权请求
            WXAPIFactory.createWXAPI(activity, appId).sendReq(req);
        } else {
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_PARAM_01);
        }
    }

    @Override
    public boolean isAppInstalled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2825, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        initWeChat();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // When the SDK is missing, the answer comes from Q1Utils.supportWechat rather than the
        // SDK; with the SDK but no app id, the answer is false.
        if (!mNeedWechat) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "wx init fail" + mNeedWechat);
            return Q1Utils.supportWechat(activity);
        } else if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            return false;
        } else {
            return WXAPIFactory.createWXAPI(activity, appId).isWXAppInstalled();
        }
    }

    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {
        // A null entry activity is ignored, since its intent is needed and it must be finished
        // after the response.
        if (PatchProxy.proxy(new Object[]{wxEntryActivity}, this, changeQuickRedirect, false, 2824, new Class[]{WXEntryActivity.class}, Void.TYPE).isSupported || wxEntryActivity == null) {
            return;
        }
        initWeChat();
        if (!mNeedWechat) {
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_01);
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "wx init fail" + mNeedWechat);
            return;
        } else if (TextUtils.isEmpty(appId)) {
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_CONFIG_02);
            return;
        } else {
            Intent intent = wxEntryActivity.getIntent();
            // The SDK parses the intent and calls onReq or onResp on this handler.
            WXAPIFactory.createWXAPI(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), appId).handleIntent(intent, new IWXAPIEventHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReq(BaseReq baseReq) {
                    if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 2828, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onReq OK" + baseReq.openId);
                }

                @Override
                public void onResp(BaseResp baseResp) {
                    if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2829, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp:------" + baseResp.toString());
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "erroe_code:------" + baseResp.errCode);
                    // Hands the response on, then closes the entry activity whatever the outcome.
                    WeChatAuthUseCase.this.onResultCallback(baseResp);
                    wxEntryActivity.finish();
                }
            });
        }
    }

    @Override
    public void onResultCallback(Object baseResp) {
        if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2827, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResultCallback" + mNeedWechat);
        // Without the SDK no response is expected, so the call returns without notifying the
        // callback.
        if (!mNeedWechat) {
            return;
        } else if (baseResp == null) {
            mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05, WX_CODE_DATA_EMPTY, "data为空");
            return;
        } else {
            // A non-BaseResp argument becomes null here and is reported with the type-error code
            // and its class name.
            BaseResp resp = baseResp instanceof BaseResp ? (BaseResp) baseResp : null;
            if (resp == null) {
                mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05, WX_CODE_DATA_TYPE_ERROR, "data类型" + baseResp.getClass());
                return;
            } else {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResultCallback" + resp.toString());
                // Denied (-4) and cancelled (-2) get their own detail codes; 0 continues to the
                // state check, and any other code falls to default.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED /*-4*/:
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp ERR_AUTH_DENIED");
                        mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_04, resp.errCode, "ERR_AUTH_DENIED:" + resp.errStr);
                        return;
                    case BaseResp.ErrCode.ERR_USER_CANCEL /*-2*/:
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp ERR_USER_CANCEL ");
                        mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_03, resp.errCode, "ERR_USER_CANCEL:" + resp.errStr);
                        return;
                    case 0:
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp OK");
                        // A success that is not a SendAuth.Resp carries no code and ends with no
                        // callback.
                        if (resp instanceof SendAuth.Resp) {
                            String expectedState = mState;
                            // Cleared before comparing, so a repeated response fails: after one
                            // match, expectedState is null on the next call and it reports a
                            // mismatch.
                            mState = null;
                            String respState = ((SendAuth.Resp) resp).state;
                            // A missing stored state, or a returned state that differs from the
                            // one sent in auth, rejects the response before the code is used.
                            if (expectedState == null || !expectedState.equals(respState)) {
                                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onResp state mismatch");
                                mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05, WX_CODE_DATA_TYPE_ERROR, "state mismatch");
                                return;
                            }
                            String str = ((SendAuth.Resp) resp).code;
                            // Exchanges the one-time authorization code, with the app id and
                            // secret, for user info; the result reaches mCallback asynchronously.
                            LoginApiRequest.getInstance().getWxInfo(appId, secret, str, new DefaultResponseCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                public void onSuccess(ThirdEntity thirdEntity) {
                                    if (PatchProxy.proxy(new Object[]{thirdEntity}, this, changeQuickRedirect, false, 2830, new Class[]{ThirdEntity.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A null entity is reported with the empty-data code rather
                                    // than passed on as success.
                                    if (thirdEntity != null) {
                                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "getWxInfo onSuccess= " + GsonUtils.toJson(thirdEntity));
                                        // The entity goes to the callback serialized as JSON, the
                                        // same form that is logged above.
                                        WeChatAuthUseCase.this.mCallback.onSuccess(GsonUtils.toJson(thirdEntity), "获取用户信息成功");
                                    } else {
                                        WeChatAuthUseCase.this.mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_05, WX_CODE_DATA_EMPTY, "data为空");
                                    }
                                }

                                @Override
                                public void onFailure(int code, Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), throwable}, this, changeQuickRedirect, false, 2831, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The server or network code is forwarded as-is with the
                                    // throwable's message.
                                    WeChatAuthUseCase.this.mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_01, code, throwable.getMessage());
                                    Q1LogUtils.e(Q1Tag.Q1_LOGIN, "获取用户信息失败code:" + code + "; msg:" + throwable.toString());
                                }

                                @Override
                                public void onSuccess(Object arg0) {
                                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2832, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Generic success entry point; casts the result to ThirdEntity
                                    // and reuses the typed handler, so a result of another type
                                    // would throw here.
                                    onSuccess((ThirdEntity) arg0);
                                }
                            });
                            // Logged after the request is issued, so it can appear before either
                            // result callback runs.
                            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp code = " + str);
                            return;
                        }
                        return;
                    default:
                        // Codes other than 0, -2 and -4 share one detail code and forward the
                        // SDK's errCode and errStr.
                        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "onResp default errCode " + resp.errCode);
                        mCallback.toastCallbackAuthError(ToastCode.CodeFrom.WEIXIN, ToastCode.CodeDetailLogin.WEIXIN_THIRD_CALLBACK_02, resp.errCode, resp.errStr);
                        return;
                }
            }
        }
    }


}
