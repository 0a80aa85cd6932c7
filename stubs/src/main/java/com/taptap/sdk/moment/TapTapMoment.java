/*
 * Stand-in for the TapTap moment (community) SDK (the SDK is not served by any registry), the
 * members the TapTap plugin (Q1TapTapThirdSDK) calls. Each answers the registered callback:
 * publish posts a moment with text or media (kept in `published`), an empty one fails; open and
 * openScene show the community page (a scene id must be given), close and closeWithConfirmWindow
 * close it; fetchNotification answers the unread count a test puts in `unreadNotifications`.
 * Before TapTapSdk.init everything fails with CODE_NOT_INITIALIZED. Calls are recorded in `calls`.
 */
package com.taptap.sdk.moment;

import android.text.TextUtils;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapMoment {
    public static final int CODE_PUBLISH_SUCCESS = 10000;
    public static final int CODE_PUBLISH_FAIL = 10100;
    public static final int CODE_PAGE_OPENED = 30000;
    public static final int CODE_PAGE_CLOSED = 30100;
    public static final int CODE_SCENE_NOT_FOUND = 30200;
    public static final int CODE_NOTIFICATION_SUCCESS = 20000;
    public static final int CODE_NOT_INITIALIZED = 80001;

    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static final List<PublishMetaData> published = new CopyOnWriteArrayList<>();
    public static volatile int unreadNotifications;

    private static volatile TapTapMomentCallback sCallback;
    private static volatile String sOpenPage;

    public static void setCallback(TapTapMomentCallback callback) {
        calls.add("setCallback");
        sCallback = callback;
    }

    public static void publish(PublishMetaData metaData) {
        calls.add("publish");
        if (!started()) {
            return;
        }
        if (metaData == null || (TextUtils.isEmpty(metaData.getContent()) && isEmpty(metaData.getImagePaths())
                && isEmpty(metaData.getVideoPaths()))) {
            answer(CODE_PUBLISH_FAIL, "nothing to publish");
            return;
        }
        published.add(metaData);
        answer(CODE_PUBLISH_SUCCESS, "published");
    }

    public static void open() {
        calls.add("open");
        if (started()) {
            sOpenPage = "moment";
            answer(CODE_PAGE_OPENED, "moment");
        }
    }

    public static void openScene(String sceneId) {
        calls.add("openScene " + sceneId);
        if (!started()) {
            return;
        }
        if (TextUtils.isEmpty(sceneId)) {
            answer(CODE_SCENE_NOT_FOUND, "scene id is empty");
            return;
        }
        sOpenPage = "scene " + sceneId;
        answer(CODE_PAGE_OPENED, sceneId);
    }

    public static void fetchNotification() {
        calls.add("fetchNotification");
        if (started()) {
            answer(CODE_NOTIFICATION_SUCCESS, String.valueOf(unreadNotifications));
        }
    }

    public static void close() {
        calls.add("close");
        closePage();
    }

    public static void closeWithConfirmWindow(String title, String content) {
        calls.add("closeWithConfirmWindow " + title + ", " + content);
        closePage();
    }

    /** "moment", "scene <id>" or null. */
    public static String openPage() {
        return sOpenPage;
    }

    /** No callback, nothing published or open, no calls (between tests). */
    public static void reset() {
        sCallback = null;
        sOpenPage = null;
        unreadNotifications = 0;
        published.clear();
        calls.clear();
    }

    private static void closePage() {
        if (sOpenPage != null) {
            sOpenPage = null;
            answer(CODE_PAGE_CLOSED, "closed");
        }
    }

    private static boolean started() {
        if (TapTapSdk.isInitialized()) {
            return true;
        }
        answer(CODE_NOT_INITIALIZED, "TapTap SDK not initialized");
        return false;
    }

    private static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    private static void answer(int code, String message) {
        TapTapMomentCallback callback = sCallback;
        if (callback != null) {
            callback.onCallback(code, message);
        }
    }
}
