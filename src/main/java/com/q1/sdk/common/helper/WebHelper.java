/*
 * Opens web content and WeChat mini games from whichever Activity ContextRepository currently
 * holds. It chooses among an in-activity H5 fragment, H5WebViewActivity and WebActivity by
 * overload and mode. Scheme requests arrive as a scheme name plus a string map and are checked
 * before anything opens. On each check that fails, the problem goes to the Q1ExceptionManager
 * listener as PARAM_ERROR and nothing opens. The privacy and policy helpers look up their URL in
 * ConfigUseCase on the MAIN thread pool and open it through openLink with the toolbar shown.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;

public class WebHelper {
    /**
     * Every method first asks PatchProxy.proxy with this field and its own index; when the result
     * reports isSupported, the method returns at once and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void openH5Url(String pUrl, WebViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{pUrl, callback}, null, changeQuickRedirect, true, 822, new Class[]{String.class, WebViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
        H5WebViewActivity.launch(contextRepository.getActivity(), pUrl, "");
    }

    /**
     * The fragment opens in the current Activity, and the callback is passed through to
     * H5FragmentHelper.
     */
    public static void openH5Url(String pUrl, boolean urlCallBack, int pMode, WebViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{pUrl, new Byte(urlCallBack ? (byte) 1 : (byte) 0), new Integer(pMode), callback}, null, changeQuickRedirect, true, 823, new Class[]{String.class, Boolean.TYPE, Integer.TYPE, WebViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), pUrl, urlCallBack, "", callback);
    }

    /**
     * Builds the same PatchProxy argument and type arrays as the other methods, one slot per
     * parameter, with boolean packed as a Byte of 1 or 0.
     */
    public static void openH5Url(String pUrl, boolean urlCallBack, int gravity, int pMode, WebViewCallback callback) {
        Object[] objArr = {pUrl, new Byte(urlCallBack ? (byte) 1 : (byte) 0), new Integer(gravity), new Integer(pMode), callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = String.class;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        Class cls2 = Integer.TYPE;
        clsArr[2] = cls2;
        clsArr[3] = cls2;
        clsArr[4] = WebViewCallback.class;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 824, clsArr, Void.TYPE).isSupported) {
            return;
        }
        Activity pActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // pMode 0 shows the page as a fragment inside the current Activity, where gravity is not
        // passed. Any other value, such as 1 or -1, starts H5WebViewActivity, which does receive
        // gravity and the callback.
        if (pMode == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(pActivity, pUrl, urlCallBack, "", callback);
        } else {
            H5WebViewActivity.launch(pActivity, pUrl, urlCallBack, gravity, "", callback);
        }
    }

    public static void openLink(String pUrl, boolean isShowTool) {
        if (PatchProxy.proxy(new Object[]{pUrl, new Byte(isShowTool ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 826, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with orientation fixed at 2, so both openLink overloads end in
        // WebActivity.launch.
        openLink(pUrl, isShowTool, 2);
    }

    public static void openLink(String pUrl, boolean isShowTool, int orientation) {
        if (PatchProxy.proxy(new Object[]{pUrl, new Byte(isShowTool ? (byte) 1 : (byte) 0), new Integer(orientation)}, null, changeQuickRedirect, true, 825, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContextRepository pRepository = CacheFactory.obtainRepository(ContextRepository.class);
        WebActivity.launch(pRepository.getActivity(), pUrl, isShowTool, orientation);
    }

    public static void openSchemeUrl(String source, HashMap<String, String> param) {
        if (PatchProxy.proxy(new Object[]{source, param}, null, changeQuickRedirect, true, 829, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order: empty scheme, then null map, then an unknown scheme, and each one
        // reports before returning. The null check must come before the log line below, which
        // calls param.toString().
        if (TextUtils.isEmpty(source)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl scheme参数为空");
            return;
        }
        if (param == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl param参数为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openSchemeUrl scheme:" + source + "; paramMap:" + param.toString());
        // Only the exact, case-sensitive string "q1wx" is routed, so "Q1WX" or "wx" is reported as
        // not being a predefined type.
        if (!source.equals("q1wx")) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, source + "不在预定类型中");
        } else {
            openWxMiniGame(param);
        }
    }

    /**
     * Reads three optional keys from the map. Only programId is required, and a missing or empty
     * value stops the call before any use case runs.
     */
    private static void openWxMiniGame(HashMap<String, String> param) {
        if (PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 830, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        String programId = param.get("programId");
        String programType = param.get("programType");
        String programParam = param.get("programParam");
        if (TextUtils.isEmpty(programId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 小游戏id不能为空");
            return;
        }
        MiniInfo miniInfo = new MiniInfo(programId);
        // A missing programType leaves the type MiniInfo was built with. A present one is parsed
        // by ParseUtils.stringToInt, which is given 0 as its fallback argument.
        if (!TextUtils.isEmpty(programType)) {
            miniInfo.setMiniProgramType(ParseUtils.stringToInt(programType, 0));
        }
        if (!TextUtils.isEmpty(programParam)) {
            // Only the presence of "=" is checked: "level=3" and "a=1&b" pass, while "level" is
            // reported and no mini game is opened, even though programId was valid.
            if (!programParam.contains("=")) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programParam参数格式不符，应为：key=value格式");
                return;
            }
            miniInfo.setQueryParam(programParam);
        }
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).openWxMiniGame(miniInfo);
    }

    /**
     * Runs the lookup and launch as a task on the MAIN thread pool instead of inline, so callers
     * on any thread end up launching WebActivity from that pool.
     */
    public static void showPrivacyPolicyView() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 831, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }

    public static void showPrivacyPolicyView(final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 828, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 832, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Maps type to a ConfigUseCase URL: 1 privacy policy, 2 user protocol, 3
                // children's privacy, 4 personal info list, 5 shared personal info list. For
                // example, type 3 opens getPrivacyChildren(). Any other value, such as 0 or 6,
                // returns without opening anything.
                int i = type;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i == 5) {
                                    WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare(), true);
                                    return;
                                }
                                return;
                            }
                            WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList(), true);
                            return;
                        }
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), true);
                        return;
                    }
                    WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), true);
                    return;
                }
                WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }
}
