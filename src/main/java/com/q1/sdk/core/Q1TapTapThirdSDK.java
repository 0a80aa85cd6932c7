/*
 * Wraps the TapTap SDK behind the IThird interface: thirdInit starts it and registers listeners,
 * and each other method forwards one call to a TapTap class. The two callback fields are the only
 * state. The listeners read them when TapTap answers, so setAchievementCallback and
 * setMomentCallback work whether they are called before or after thirdInit, and an answer that
 * arrives while a field is null is only logged. Link, share and update results go instead to the
 * callback passed with that call.
 */
package com.q1.sdk.core;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.link.TapTapLink;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.TapTapMomentCallback;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShare;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

/**
 * The TapTap plugin registered with ThirdManager by UserInit. It starts the TapTap SDK with the
 * game's ThirdEntity and sends each feature to it; the SDK's answers reach the game's callbacks:
 * achievements the achievement callback, the community (moments, scenes, notifications) the moment
 * callback, links and updates the callback of the call, a share the game's onShareCallback (or the
 * web page that asked for it) as ThirdShareDialog answers the other shares.
 */
public class Q1TapTapThirdSDK implements IThird {
    /**
     * Reported as the code of a successful link open, and returned by openShare as soon as the
     * share is handed to TapTap, before its result is known.
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * Written by setAchievementCallback and read by the achievement listener at each answer, so
     * replacing it redirects later results without registering a new listener.
     */
    private IQ1ThirdCallback mAchievementCallback;
    /**
     * Written by setMomentCallback and read by the moment listener, which thirdInit registers for
     * every non-null entity.
     */
    private IQ1ThirdCallback mMomentCallback;

    private static Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }

    @Override
    public void thirdInit(Activity activity, ThirdEntity entity) {
        // Without an entity nothing is started: the client id and token for TapTapSdk.init come
        // only from it, and no listener is registered, so neither callback field is ever called.
        if (entity == null) {
            Q1LogUtils.w(getTag(), "TapTap thirdInit, entity is null");
            return;
        }
        Q1LogUtils.i(getTag(), "TapTap thirdInit, clientId " + entity.getClientId());
        // The SDK is started first, then the entity's toast flag is applied; a later
        // setToastEnable call overrides that flag.
        TapTapSdk.init(activity, new TapTapSdkOptions(entity.getClientId(), entity.getClientToken()));
        TapTapAchievement.setToastEnable(entity.isEnableToast());
        // The achievement listener is registered only when the entity asks for achievements;
        // otherwise mAchievementCallback is never called, even if it is set.
        if (entity.isTapAchievement()) {
            TapTapAchievement.registerCallback(new TapTapAchievementCallback() {
                @Override
                public void onAchievementSuccess(int code, TapTapAchievementResult result) {
                    Q1LogUtils.d(getTag(), "TapTap achievement success, code " + code);
                    // The game may not have set a callback yet; the result is then only logged.
                    if (mAchievementCallback != null) {
                        mAchievementCallback.onAchievementSuccess(code, result);
                    }
                }

                @Override
                public void onAchievementFailure(String achievementId, int errorCode, String errorMessage) {
                    Q1LogUtils.w(getTag(), "TapTap achievement " + achievementId + " failed, " + errorCode + ": " + errorMessage);
                    if (mAchievementCallback != null) {
                        mAchievementCallback.onAchievementFailure(achievementId, errorCode, errorMessage);
                    }
                }
            });
        }
        // One listener carries every community result (scenes, notifications, publishing) as a
        // code and a message, and passes it on unchanged.
        TapTapMoment.setCallback(new TapTapMomentCallback() {
            @Override
            public void onCallback(int code, String message) {
                Q1LogUtils.d(getTag(), "TapTap moment callback, code " + code + ", " + message);
                if (mMomentCallback != null) {
                    mMomentCallback.onCallback(code, message);
                }
            }
        });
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
        TapTapAchievement.setToastEnable(enable);
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage language) {
        TapTapSdk.updateLanguage(language);
    }

    @Override
    public void fetchNotification() {
        TapTapMoment.fetchNotification();
    }

    @Override
    public void openScene(String sceneId) {
        TapTapMoment.openScene(sceneId);
    }

    @Override
    public void unlock(String achievementId) {
        TapTapAchievement.unlock(achievementId);
    }

    @Override
    public void increment(String achievementId, int step) {
        TapTapAchievement.increment(achievementId, step);
    }

    @Override
    public void showAchievements() {
        TapTapAchievement.showAchievements();
    }

    @Override
    public void publish(PublishMetaData metaData) {
        TapTapMoment.publish(metaData);
    }

    @Override
    public void momentOpen() {
        TapTapMoment.open();
    }

    @Override
    public void openReview() {
        TapTapReview.openReview();
    }

    @Override
    public void openRep(String url, final IQ1ThirdCallback callback) {
        // TapTap's three outcomes map to the game's callback: success becomes CODE_SUCCESS with
        // the Boolean as text (true becomes "true"), cancel becomes onCancel, and failure becomes
        // the exception's code and message. With a null callback the link still opens, but its
        // result is dropped.
        TapTapLink.open(url, new TapTapCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onCallback(CODE_SUCCESS, String.valueOf(result));
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onFail(TapTapException exception) {
                Q1LogUtils.w(getTag(), "TapTap openRep failed, " + exception.getCode() + ": " + exception.getMessage());
                if (callback != null) {
                    callback.onCallback(exception.getCode(), exception.getMessage());
                }
            }
        });
    }

    @Override
    public int openShare(Activity activity, final ThirdShareInfo info) {
        // The share fields go to TapTap as they are, and each outcome goes back through
        // ThirdShareDialog.onShareResult with the same info object, so the dialog can match the
        // answer to its request.
        TapTapShare.share(activity, info.getTitle(), info.getContent(), info.getHashtag_ids(), info.getGroup_label_id(),
                info.getFooter_image_urls(), new TapTapCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ThirdShareDialog.onShareResult(info, ThirdShareDialog.RESULT_SUCCESS, "分享成功");
                    }

                    @Override
                    public void onCancel() {
                        ThirdShareDialog.onShareResult(info, ThirdShareDialog.RESULT_CANCEL, "分享取消");
                    }

                    @Override
                    public void onFail(TapTapException exception) {
                        Q1LogUtils.w(getTag(), "TapTap openShare failed, " + exception.getCode() + ": " + exception.getMessage());
                        ThirdShareDialog.onShareResult(info, ThirdShareDialog.RESULT_FAIL, exception.getMessage());
                    }
                });
        // The return value never carries the share result; the real outcome arrives later through
        // onShareResult.
        return CODE_SUCCESS;
    }

    @Override
    public void updateGame(Activity activity, final IQ1ThirdCallback callback) {
        // Only onCancel is overridden here, so this call's callback hears only a cancel.
        TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void close() {
        // Closes the community window at once; closeWithTitle below first asks the player to
        // confirm, using the given title and message.
        TapTapMoment.close();
    }

    @Override
    public void closeWithTitle(String title, String message) {
        TapTapMoment.closeWithConfirmWindow(title, message);
    }
}
