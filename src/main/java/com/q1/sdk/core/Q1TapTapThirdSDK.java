package com.q1.sdk.core;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * The TapTap plugin registered with ThirdManager by UserInit. It keeps the game's achievement and
 * moment callbacks. The TapTap features themselves are not part of the start: each one tells its
 * callback CODE_UNSUPPORTED (or only logs, without one).
 */
public class Q1TapTapThirdSDK implements IThird {
    public static final int CODE_UNSUPPORTED = -1;
    private static final String MSG_UNSUPPORTED = "TapTap功能未接入";

    private IQ1ThirdCallback mAchievementCallback;
    private IQ1ThirdCallback mMomentCallback;

    private static Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }

    private static void unsupported(String method, IQ1ThirdCallback callback) {
        Q1LogUtils.w(getTag(), "TapTap " + method + "(): " + MSG_UNSUPPORTED);
        if (callback != null) {
            callback.onCallback(CODE_UNSUPPORTED, MSG_UNSUPPORTED);
        }
    }

    @Override
    public void thirdInit(Activity activity, ThirdEntity entity) {
        Q1LogUtils.i(getTag(), "TapTap thirdInit, clientId " + (entity == null ? null : entity.getClientId()));
    }

    @Override
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        mAchievementCallback = callback;
    }

    @Override
    public void setMomentCallback(IQ1ThirdCallback callback) {
        mMomentCallback = callback;
    }

    @Override
    public void setToastEnable(boolean enable) {
        Q1LogUtils.d(getTag(), "TapTap setToastEnable " + enable);
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage language) {
        Q1LogUtils.d(getTag(), "TapTap setPreferredLanguage " + language);
    }

    @Override
    public void fetchNotification() {
        unsupported("fetchNotification", mMomentCallback);
    }

    @Override
    public void openScene(String sceneId) {
        unsupported("openScene", mMomentCallback);
    }

    @Override
    public void unlock(String achievementId) {
        unsupported("unlock", mAchievementCallback);
    }

    @Override
    public void increment(String achievementId, int step) {
        unsupported("increment", mAchievementCallback);
    }

    @Override
    public void showAchievements() {
        unsupported("showAchievements", mAchievementCallback);
    }

    @Override
    public void publish(PublishMetaData metaData) {
        unsupported("publish", mMomentCallback);
    }

    @Override
    public void momentOpen() {
        unsupported("momentOpen", mMomentCallback);
    }

    @Override
    public void openReview() {
        unsupported("openReview", null);
    }

    @Override
    public void openRep(String url, IQ1ThirdCallback callback) {
        unsupported("openRep", callback);
    }

    @Override
    public int openShare(Activity activity, ThirdShareInfo info) {
        unsupported("openShare", null);
        return ThirdManager.NO_PLUGIN;
    }

    @Override
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        unsupported("updateGame", callback);
    }

    @Override
    public void close() {
        unsupported("close", null);
    }

    @Override
    public void closeWithTitle(String title, String message) {
        unsupported("closeWithTitle", null);
    }
}
