/*
 * Checks how openWebView chooses a web activity from the JSON in the sdkUrlConfigParams query
 * value, and which extras it derives. Three calls are made on the game activity, and each started
 * intent is read back in order from the activity's shadow. Every intent carries the full url,
 * config included, as its "url" extra. The game-activity case is also built and run to check the
 * page load, the close button and the orientation.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.testing.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * openWebView opens the url in the web window its sdkUrlConfigParams name, with those params:
 * none -> the web page activity; sdk_openType 1 -> the game web activity (closeable, orientation,
 * request code), which loads the page from the stand-in; sdk_openType 2 -> the H5 activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void openWebViewStartsTheWebActivityWithTheUrlAndItsConfigParams() {
        GameHost host = new GameHost().start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        ShadowActivity game = shadowOf(host.activity);
        // The page is served by the backend, so GamesWebActivity can load it when it is built
        // below.
        String page = host.backend.baseUrl() + "/page.html";

        Q1PlatformSDK.openWebView(page);
        // With no config in the url, a plain startActivity opens WebActivity, so no request code
        // is involved.
        Intent plain = game.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(page, plain.getStringExtra("url"));

        // Here the JSON is URL-encoded, while the H5 case below passes it raw, so both forms are
        // expected to parse.
        String gameUrl = page + "?sdkUrlConfigParams="
                + Uri.encode("{\"sdk_openType\":1,\"sdk_closeable\":false,\"sdk_screenType\":1,\"sdk_requestCode\":5}");
        Q1PlatformSDK.openWebView(gameUrl);
        // A sdk_requestCode in the config makes the launch a start-for-result, and 5 comes through
        // as the request code.
        ShadowActivity.IntentForResult started = game.getNextStartedActivityForResult();
        assertEquals(GamesWebActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        assertEquals(gameUrl, started.intent.getStringExtra("url"));
        // sdk_closeable false becomes isShowTool false; the default of true makes the check fail
        // if the extra is missing.
        assertFalse(started.intent.getBooleanExtra("isShowTool", true));
        // sdk_screenType 1 is passed on as pMode 1.
        assertEquals(1, started.intent.getIntExtra("pMode", -1));

        // setup() runs the activity through create, start and resume, which is when the url in its
        // intent gets loaded.
        GamesWebActivity web = Robolectric.buildActivity(GamesWebActivity.class, started.intent).setup().get();
        WebView webView = web.findViewById(R.id.web_content);
        assertEquals(gameUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.iv_close).getVisibility());
        // pMode 1 gives a sensor-driven portrait orientation, and the close button is gone because
        // sdk_closeable was false.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, web.getRequestedOrientation());

        // sdk_isFullScreen maps to the isFullScreen extra and sdk_screenType 0 to direction 0;
        // sdk_windowType is sent but not asserted.
        String h5Url = page + "?sdkUrlConfigParams="
                + "{\"sdk_openType\":2,\"sdk_isFullScreen\":true,\"sdk_screenType\":0,\"sdk_windowType\":1}";
        Q1PlatformSDK.openWebView(h5Url);
        Intent h5 = game.getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(h5Url, h5.getStringExtra("url"));
        assertTrue(h5.getBooleanExtra("isFullScreen", false));
        assertEquals(0, h5.getIntExtra("direction", -1));
    }
}
