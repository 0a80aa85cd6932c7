/*
 * Runs QQ login through the Tencent SDK and reports each outcome to a BaseThirdCallback. Both auth
 * and isAppInstalled call initQQ first, which reads the app id, builds the file provider authority
 * and checks whether the Tencent classes are packaged. If the classes or the app id are missing,
 * auth reports a config error and isAppInstalled returns false. Otherwise auth builds a fresh
 * listener and starts login on the current activity. The host must forward activity results to
 * onActivityResult, which hands login and app-bar request codes to the SDK with that same
 * listener, so its callbacks reach mCallback.
 */
package com.q1.sdk.user.usecase;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.interf.BaseThirdCallback;
import com.q1.sdk.user.usecase.interf.IAuth;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class QqAuthUseCase implements IUseCase, IAuth {
    
    public static final String TAG = "QqAuthManagerImpl";
    
    /**
     * Read from metadata in initQQ; an empty value stops login with config code 02.
     */
    private String appId;
    /**
     * Authority passed to createInstance, built as the package name plus ".bc.fileprovider", e.g.
     * "com.example.game" gives "com.example.game.bc.fileprovider".
     */
    private String fileProvider;
    /**
     * The listener reads this field when it fires, so its replies go to the callback passed to the
     * latest auth call.
     */
    public BaseThirdCallback mCallback;
    //qq数据没有data，或者为空
    public final static int QQ_CODE_DATA_EMPTY = -101;
    //qq用户取消授权
    public final static int QQ_CODE_CANCEL = -102;
    //判断是否安装qq的sdk，打包时候配置qq sdk，true代表配置,false代表不配置
    private boolean mNeedQQ = false;
    //回调
    private IUiListener loginListener = null;
    //是否已经初始化
    private boolean inited = false;
    
    /**
     * The body runs only while inited is false, and inited is set true afterwards, so the class
     * lookup happens once. Any exception from the lookup, such as ClassNotFoundException when the
     * SDK is not packaged, leaves mNeedQQ false.
     */
    private void initQQ() {
        if (inited){
        }else{
            //QQ
            appId = Q1MetaUtils.getQqAppId();
            fileProvider = AppUtils.getPackName()+".bc.fileprovider";
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "fileprovider:" + fileProvider);
            try {
                //如果没有打包对应的jar包，会抛出ClassNotFoundException
                Class.forName("com.tencent.tauth.Tencent");
                mNeedQQ = true;
            } catch (Exception e) {
                mNeedQQ = false;
            }
        }
        inited = true;
    }
    
    /**
     * Checks run in order, packaging first and then app id, and each failing check ends the call
     * with its own config code; the listener is built only after both pass.
     */
    @Override
    public void auth(BaseThirdCallback callback) {
        mCallback = callback;
        initQQ();
        if (!mNeedQQ) {
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_CONFIG_01);
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "qq init fail" + mNeedQQ);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            mCallback.toastCallbackConfigError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_CONFIG_02);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            return;
        }
        mCallback = callback;
        setLoginListener();
        Tencent.resetTargetAppInfoCache();
        Tencent.setIsPermissionGranted(true);
        HashMap<String, Object> map = new HashMap<>();
        // Scope "all" is always sent. Packaging and app id were checked above, so isAppInstalled
        // is false here only when the QQ app is absent; in that case the QR code and download-link
        // flags are added.
        map.put(Constants.KEY_SCOPE,"all");
        //未安装QQ时使用二维码登录
        if(!isAppInstalled()){
            map.put(Constants.KEY_QRCODE,true);
            map.put(Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL,true);
        }
        // One activity from ContextRepository serves as both the instance context and the login
        // host, so its result has to come back through onActivityResult.
        Tencent.createInstance(appId, CacheFactory.obtainRepository(ContextRepository.class).getActivity(), fileProvider).login(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), loginListener,map);
    }
    
    @Override
    public void doWXHandleIntent(WXEntryActivity callback) {
    
    }
    
    /**
     * Repeats the checks in auth but only logs and returns false, reporting nothing to a callback,
     * then asks the SDK whether the QQ app is installed for the current activity.
     */
    @Override
    public boolean isAppInstalled() {
        initQQ();
        if (!mNeedQQ) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "qq init fail" + mNeedQQ);
            return false;
        }
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "appId is null" + appId);
            return false;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        return Tencent.createInstance(appId, activity,fileProvider).isQQInstalled(activity);
    }
    
    @Override
    public void onResultCallback(Object object) {
    
    }
    
    /**
     * Returns early when the SDK is not packaged; request codes other than login and app-bar are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get qq onActivityResult-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        if (!mNeedQQ) {
            return;
        }
        if (requestCode == Constants.REQUEST_LOGIN || requestCode == Constants.REQUEST_APPBAR) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "get qq onActivityResult" + loginListener);
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }
    
    /**
     * 初始化QQ回调
     */
    public void setLoginListener() {
        // The check only logs; the listener is built either way and replaces any earlier one.
        if (!mNeedQQ) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "loginListener not init " + mNeedQQ);
        }
        loginListener = new DefaultUiListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                // Cancel is reported as QQ_CODE_CANCEL (-102) with detail code 03.
                mCallback.toastCallbackAuthError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_03, QqAuthUseCase.QQ_CODE_CANCEL, "onCancel()");
            }
    
            @Override
            public void onComplete(Object response) {
                super.onComplete(response);
                // A non-null response is forwarded as its toString text; a null response becomes
                // QQ_CODE_DATA_EMPTY (-101) with detail code 01.
                if (null != response) {
                    Q1LogUtils.i(Q1Tag.Q1_LOGIN, "loginListener onComplete");
                    mCallback.onSuccess(response.toString(),"获取登录信息成功");
                } else {
                    mCallback.toastCallbackAuthError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_01,QQ_CODE_DATA_EMPTY, "response为空");
                }
            }
    
            @Override
            public void onError(UiError uiError) {
                super.onError(uiError);
                // The SDK's errorCode is passed through unchanged; a null error reuses -101 with
                // detail code 05.
                if (uiError != null) {
                    Q1LogUtils.e(Q1Tag.Q1_LOGIN, "uiError=" + uiError.toString());
                    mCallback.toastCallbackAuthError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_04,uiError.errorCode, uiError.toString());
                } else {
                    mCallback.toastCallbackAuthError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_05, QQ_CODE_DATA_EMPTY, "uiError为空");
                }
            }
            
            @Override
            public void onWarning(int i) {
                // The warning value itself is passed as the error code, with detail code 02.
                super.onWarning(i);
                mCallback.toastCallbackAuthError(ToastCode.CodeFrom.QQ, ToastCode.CodeDetailLogin.QQ_THIRD_CALLBACK_02,i, "onWarning()");
            }
        };
    }
}
