/*
 * Performs TapTap login for the third-party auth flow and hands the result back through a
 * BaseThirdCallback. auth first checks that the TapTap login classes can be loaded, then that a
 * client id and a client token are configured; if a check fails it reports a config error and
 * stops. If TapTap already has a current account, that account is used directly. Otherwise
 * loginWithScopes runs asynchronously, and its success, cancel and failure outcomes are passed to
 * the callback with the negative TAPTAP_CODE values. clientId is a field written by auth and read
 * by TapTapLoginSuc, so auth must run before any success payload is built. The other IAuth methods
 * do nothing.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.ThirdEntity;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.usecase.interf.IAuth;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

public class TapAuthUseCase implements IUseCase, IAuth {

    /**
     * Reloaded from meta config on each auth call and copied into the success JSON; stays null
     * until an auth call reaches the config read.
     */
    private String clientId;
    private String clientToken;
    public BaseThirdCallback mCallback;

    /**
     * True once the TapTap login class has loaded; initTap sets it only on its first run, so the
     * first probe result is kept.
     */
    private boolean mNeedTap;

    public static final String TAG = "TapAuthManagerImpl";

    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {
    }

    @Override
    public boolean isAppInstalled() {
        return false;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }

    @Override
    public void onResultCallback(Object o) {

    }

    /**
     * Passed as the numeric error code to toastCallbackAuthError: cancel gives -102, a null
     * account gives -101, a login failure gives -104, and a null exception gives -103.
     */
    public static final int TAPTAP_CODE_CANCEL = -102;
    public static final int TAPTAP_CODE_DATA_EMPTY = -101;
    public static final int TAPTAP_CODE_ERROR_LOGIN = -104;
    public static final int TAPTAP_CODE_ERROR_DATA_EMPTY = -103;

    /**
     * Set to true after the first initTap call, so later auth calls never repeat the Class.forName
     * probe.
     */
    private boolean inited = false;
    // Checks once whether the TapTap login SDK is on the classpath
    private void initTap() {
        // Class.forName throws when the class is absent, and that path leaves mNeedTap false.
        if (!inited) {
            try {
                Class.forName("com.taptap.sdk.login.TapTapLogin");
                mNeedTap = true;
            } catch (Exception e) {
                mNeedTap = false;
            }
        }
        inited = true;

    }
    @Override
    public void auth(BaseThirdCallback callback) {
        // The config checks below read this field. The async login handlers use the captured
        // parameter, so each login reports to the callback of the auth call that started it.
        mCallback = callback;
        initTap();
        if (!mNeedTap) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "未添加taptap集成依赖");
            // No return is needed here, because every other step sits in the else branch.
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_CONFIG_01);
        } else {

            clientId = Q1MetaUtils.getTapClientId();
            clientToken = Q1MetaUtils.getTapClientToken();
            // The client id is checked before the token, so when both are missing only
            // TAPTAP_CONFIG_02 is reported.
            if (TextUtils.isEmpty(clientId)) {
                mCallback.toastCallbackConfigError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_CONFIG_02);
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "未配置TapTap参数appid");
                return;
            }

            if (TextUtils.isEmpty(clientToken)) {
                mCallback.toastCallbackConfigError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_CONFIG_03);
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, "未配置TapTap参数 clientToken");
                return;
            }

            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "clientId:" + clientId + ",mNeedTap：" + mNeedTap);

            // The activity comes from the shared context repository and is the host for the TapTap
            // login UI.
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            String[] permissions = new String[]{"public_profile", "basic_info"};
            // A cached TapTap account skips the login UI entirely, and its existing access token
            // is reused.
            TapTapAccount account = TapTapLogin.getCurrentTapAccount();
            if (account != null) {
                TapTapLoginSuc(callback, account);
            } else {
                TapTapLogin.loginWithScopes(activity, permissions, new TapTapCallback<TapTapAccount>() {
                    @Override
                    public void onSuccess(TapTapAccount tapTapAccount) {

                        // A success with a null account is reported as a data-empty error rather
                        // than passed to TapTapLoginSuc, which would dereference it.
                        if (tapTapAccount == null) {
                            callback.toastCallbackAuthError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_04, TAPTAP_CODE_DATA_EMPTY,"accessToken为空");
                            return;
                        }
                        TapTapLoginSuc(callback,tapTapAccount);
                    }
                    @Override
                    public void onCancel() {
                        Q1LogUtils.w(Q1Tag.Q1_LOGIN, "onLoginCancel");
                        callback.toastCallbackAuthError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_01, TAPTAP_CODE_CANCEL,"onLoginCancel()");
                    }

                    @Override
                    public void onFail(TapTapException accountGlobalError) {
                        // A null exception gets its own code because getMessage cannot be called
                        // on it.
                        if (accountGlobalError == null) {
                            callback.toastCallbackAuthError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_03, TAPTAP_CODE_ERROR_DATA_EMPTY,"accountGlobalError为空");
                            return;
                        }
                        callback.toastCallbackAuthError(ToastCode.CodeFrom.TAPTAP,ToastCode.CodeDetailLogin.TAPTAP_THIRD_CALLBACK_02, TAPTAP_CODE_ERROR_LOGIN,accountGlobalError.getMessage());
                    }
                });
            }

        }
    }

    /**
     * Builds the success payload: access_token holds the token's kid, mac_key holds the MAC key,
     * and client_id comes from the field set in auth; the JSON string is then passed to
     * callback.onSuccess.
     */
    private void TapTapLoginSuc(BaseThirdCallback callback,TapTapAccount tapTapAccount) {
        AccessToken accessToken = tapTapAccount.getAccessToken();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "tap auth suc");
        ThirdEntity entity = new ThirdEntity();
        entity.setAccess_token(accessToken.getKid());
        entity.setMac_key(accessToken.getMacKey());
        entity.setClient_id(clientId);
        callback.onSuccess(GsonUtils.toJson(entity),"登录成功");
    }
}
