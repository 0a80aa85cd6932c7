/*
 * Routes a user-center link to a screen by its scheme prefix. Web links open a full-screen H5
 * activity, an external browser intent, or a WebFragment pushed on the calling fragment. App links
 * become an ACTION_VIEW intent, and SDK links open a numbered state view through
 * FloatCenterHelper. startUrl does the dispatch and calls startWebExternal or startUrlScheme for
 * the intent cases, both of which take their Activity from ContextRepository. Every method first
 * offers the call to PatchProxy and returns at once when it reports the call as supported.
 */
package com.q1.sdk.user.http;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.user.helper.FloatCenterHelper;
import com.q1.sdk.user.ui.fragment.WebFragment;
import com.q1.sdk.utils.ParseUtils;

public class AppRouter {
    /**
     * Shared by the PatchProxy.proxy checks in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startUrl(BaseFragment baseFragment, String url) {
        if (PatchProxy.proxy(new Object[]{baseFragment, url}, null, changeQuickRedirect, true, 459, new Class[]{BaseFragment.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "startUrl:" + url);
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心跳转url失败, url为空");
            return;
        }
        String urlSubstring = StringUtil.substring(':', url);
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "urlSubstring:" + urlSubstring);
        // An empty extracted part is only logged; routing still goes on by prefix, and the
        // matching branch receives that empty value.
        if (TextUtils.isEmpty(urlSubstring)) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "用户中心跳转url失败, 截取协议地址错误, url = " + url + ",subString = " + urlSubstring);
        }
        // The branches are tried in this order and the first prefix match wins, so if one prefix
        // constant starts with another, the longer one must stay earlier; a link that matches none
        // does nothing.
        if (url.startsWith(CommConstants.URL_WEB_FULL_TYPE)) {
            String splitParams = StringUtil.splitParams(urlSubstring);
            H5WebViewActivity.launch(baseFragment.getActivity(), splitParams);
        } else if (url.startsWith(CommConstants.URL_WEB_EXTERNAL_TYPE)) {
            String splitParams2 = StringUtil.splitParams(urlSubstring);
            startWebExternal(splitParams2);
        } else if (url.startsWith(CommConstants.URL_WEB_TYPE)) {
            String splitParams3 = StringUtil.splitParams(urlSubstring);
            Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "webUrl : " + splitParams3);
            WebFragment webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", splitParams3);
            webFragment.setArguments(bundle);
            baseFragment.nextFragment(webFragment);
        } else if (url.startsWith(CommConstants.URL_APP_TYPE)) {
            // Unlike the other branches, this passes the whole url rather than the extracted part,
            // and it uses the repository's activity instead of the fragment's.
            startUrlScheme(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url);
        } else if (url.startsWith(CommConstants.URL_SDK_TYPE)) {
            // i stays 0 if stringToInt throws, and 0 is also the default handed to it, so
            // showStateView always receives a number.
            int i = 0;
            try {
                i = ParseUtils.stringToInt(urlSubstring, 0);
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, CommConstants.URL_SDK_TYPE + "Exception:" + e.getMessage());
            }
            FloatCenterHelper.sharedInstance().showStateView(baseFragment, i);
        }
    }

    /**
     * Starts the view intent only when queryIntentActivities finds at least one handler, so a
     * scheme that nothing handles is ignored without any log.
     */
    public static void startUrlScheme(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, null, changeQuickRedirect, true, 458, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        if (!activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            activity.startActivity(intent);
        }
    }

    /**
     * Unlike startUrlScheme, this starts the intent without first checking for a handler, and it
     * uses the activity returned by ContextRepository directly.
     */
    public static void startWebExternal(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 460, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().startActivity(intent);
    }
}
