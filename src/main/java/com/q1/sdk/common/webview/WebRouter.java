package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a url in the SDK's web windows, as the sdkUrlConfigParams json at the end of the url
 * says. sdk_openType 1 (openLink, H5 games): the game web window (sdk_closeable, sdk_screenType,
 * sdk_isH5Games; the window reads sdk_backup and sdk_requestCode itself). sdk_openType 2
 * (openH5Url): the H5 window (sdk_isFullScreen, sdk_screenType, sdk_windowType 0 in the game's
 * activity, else an activity of its own). A url without the params opens in the web page activity
 * with its title bar.
 */
public class WebRouter {

    public static final String CONFIG_PARAMS = "sdkUrlConfigParams";

    private static volatile WebRouter sInstance;

    public static WebRouter getInstance() {
        if (sInstance == null) {
            synchronized (WebRouter.class) {
                if (sInstance == null) {
                    sInstance = new WebRouter();
                }
            }
        }
        return sInstance;
    }

    public void openWebView(String url, WebViewCallback callback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWebView url:" + url);
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "openWebView url is empty");
            return;
        }
        JSONObject params = getConfigParams(url);
        int openType = params == null ? 0 : params.optInt("sdk_openType");
        if (openType == 1) {
            X5SdkHelper.openUrl(url, params.optBoolean("sdk_closeable"), false,
                    params.optInt("sdk_screenType", 2), Gravity.CENTER, params.optBoolean("sdk_isH5Games"));
        } else if (openType == 2) {
            WebHelper.openH5Url(url, params.optBoolean("sdk_isFullScreen"), params.optInt("sdk_screenType", 2),
                    params.optInt("sdk_windowType", 1), callback);
        } else {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            WebActivity.launch(activity, url, true, 2);
        }
    }

    /**
     * Starts a game web window: for a result when the url's sdk_requestCode is 0 or more.
     */
    static void startWindow(Activity activity, Intent intent, String url) {
        JSONObject params = getConfigParams(url);
        int requestCode = params == null ? -1 : params.optInt("sdk_requestCode", -1);
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The sdkUrlConfigParams json of url (plain or url-encoded, the last query value), or null.
     */
    public static JSONObject getConfigParams(String url) {
        if (url == null) {
            return null;
        }
        int index = url.lastIndexOf(CONFIG_PARAMS + "=");
        if (index < 0) {
            return null;
        }
        String value = url.substring(index + CONFIG_PARAMS.length() + 1);
        if (!value.startsWith("{")) {
            value = Uri.decode(value);
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "sdkUrlConfigParams is not json:" + value);
            return null;
        }
    }
}
