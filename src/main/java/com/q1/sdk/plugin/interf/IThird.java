/*
 * Contract for a third-party platform plugin. thirdInit takes the activity and its config entity,
 * the callback setters decide where achievement and moment results go, and the remaining methods
 * start achievement, moment, review, sharing and update flows.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * A third-party platform plugin (TapTap), registered with ThirdManager.
 */
public interface IThird {

    void thirdInit(Activity activity, ThirdEntity entity);

    /**
     * Achievement and moment results reach the game only through the callbacks set here, while
     * openRep and updateGame each take their own callback per call.
     */
    void setAchievementCallback(IQ1ThirdCallback callback);

    void setMomentCallback(IQ1ThirdCallback callback);

    void setToastEnable(boolean enable);

    void setPreferredLanguage(TapTapLanguage language);

    void fetchNotification();

    void openScene(String sceneId);

    void unlock(String achievementId);

    void increment(String achievementId, int step);

    void showAchievements();

    void publish(PublishMetaData metaData);

    void momentOpen();

    void openReview();

    void openRep(String url, IQ1ThirdCallback callback);

    int openShare(Activity activity, ThirdShareInfo info);

    void updateGame(Activity activity, IQ1ThirdCallback callback);

    void close();

    void closeWithTitle(String title, String message);
}
