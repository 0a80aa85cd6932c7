/*
 * Starts the X5 web engine through QbSdk and picks the web Activity that opens a URL. The flag
 * mInitX5 is set from QbSdk's init callback. Both openUrl overloads read it, together with the SDK
 * config's web loading type, to choose between X5WebActivity and GamesWebActivity. initX5SDK has
 * to run, and its callback has to report an X5 core, before any URL can take the X5 path.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.X5WebActivity;
import com.tencent.smtt.sdk.QbSdk;

public class X5SdkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false until onViewInitFinished reports true. Calls to openUrl made before the callback
     * arrives, or after it reports false, go to GamesWebActivity.
     */
    private static boolean mInitX5;

    public static void initX5SDK() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Loads QbSdk by name first. A library missing from the classpath then throws
            // ClassNotFoundException, caught as Exception, and a NoClassDefFoundError is caught by
            // the Error branch. Either way, the failure is logged as a warning and the app keeps
            // running without X5.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.initX5Environment(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), new QbSdk.PreInitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onViewInitFinished(boolean isX5Core) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isX5Core ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 837, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Records whether the X5 core, rather than the fallback view, is the one in
                    // use. This is the only place where mInitX5 changes.
                    X5SdkHelper.mInitX5 = isX5Core;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK预初始化结束 isX5:" + isX5Core);
                }

                @Override
                public void onCoreInitFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK内核初始化完成");
                }
            });
        } catch (Error error) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成错误, " + error.getMessage());
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成异常, " + e.getMessage());
        }
    }

    public static void openUrl(String pUrl, boolean urlCallBack, int pMode) {
        if (PatchProxy.proxy(new Object[]{pUrl, new Byte(urlCallBack ? (byte) 1 : (byte) 0), new Integer(pMode)}, null, changeQuickRedirect, true, 834, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int pLoadingType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        Log.e("Q1SDK_SDK", "openUrl webLoadingType:" + pLoadingType + ",mInitX5:" + mInitX5);
        // Both conditions are needed: loading type 1 with mInitX5 false, or any other loading
        // type, opens GamesWebActivity with the same URL, callback flag and mode.
        if (pLoadingType == 1 && mInitX5) {
            X5WebActivity.launch(activity, pUrl, urlCallBack, pMode);
        } else {
            GamesWebActivity.launch(activity, pUrl, urlCallBack, pMode);
        }
    }

    public static void openUrl(String pUrl, boolean isShowTool, boolean isClean, int pMode, int gravity, boolean isForce) {
        Object[] objArr = {pUrl, new Byte(isShowTool ? (byte) 1 : (byte) 0), new Byte(isClean ? (byte) 1 : (byte) 0), new Integer(pMode), new Integer(gravity), new Byte(isForce ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = String.class;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        Class cls2 = Integer.TYPE;
        clsArr[3] = cls2;
        clsArr[4] = cls2;
        clsArr[5] = cls;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 835, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // isForce true always uses GamesWebActivity. The X5 branch passes only isShowTool and
        // pMode, so isClean and gravity take effect only on the GamesWebActivity branch.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType() == 1 && mInitX5 && !isForce) {
            X5WebActivity.launch(activity, pUrl, isShowTool, pMode);
        } else {
            GamesWebActivity.launch(activity, pUrl, isShowTool, isClean, pMode, gravity);
        }
    }
}
