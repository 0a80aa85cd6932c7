/*
 * Forwards each public call, with its arguments unchanged, to the one third plugin last passed to
 * registerPlugin. Each method reads the plugin through getThird. When none is registered, getThird
 * logs a warning naming the method, void calls then do nothing, and openShare returns NO_PLUGIN.
 * Calls made before registration are dropped, not replayed.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * Forwards the TapTap calls to the registered third plugin. Without one, a call is only logged
 * and openShare answers NO_PLUGIN.
 */
public class ThirdManager {
    /**
     * Returned by openShare, in place of the plugin's result, when no plugin is registered.
     */
    public static final int NO_PLUGIN = -1;

    private static volatile ThirdManager sInstance;

    /**
     * Volatile, so a plugin registered on one thread is seen by calls on another. Being a single
     * field, it holds only one plugin, the last one registered.
     */
    private volatile IThird mThird;

    public static ThirdManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null plugin is rejected with a warning and leaves any earlier plugin in place; a non-null
     * one replaces the earlier plugin.
     */
    public void registerPlugin(IThird third) {
        if (third == null) {
            SDKLogUtils.w("ThirdManager registerPlugin fail, plugin is null.");
            return;
        }
        mThird = third;
    }

    /**
     * Reads the volatile field once into a local, so the caller's null check and forwarded call
     * use the same plugin even if another thread registers one in between. The method name only
     * feeds the warning text.
     */
    private IThird getThird(String method) {
        IThird third = mThird;
        if (third == null) {
            SDKLogUtils.w("ThirdManager " + method + "() failed, no third plugin registered.");
        }
        return third;
    }

    public void thirdInit(Activity activity, ThirdEntity entity) {
        IThird third = getThird("thirdInit");
        if (third != null) {
            third.thirdInit(activity, entity);
        }
    }

    /**
     * A callback set while no plugin is registered is dropped, not kept for a later plugin, so
     * callbacks must be set after registration.
     */
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        IThird third = getThird("setAchievementCallback");
        if (third != null) {
            third.setAchievementCallback(callback);
        }
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        IThird third = getThird("setMomentCallback");
        if (third != null) {
            third.setMomentCallback(callback);
        }
    }

    public void setToastEnable(boolean enable) {
        IThird third = getThird("setToastEnable");
        if (third != null) {
            third.setToastEnable(enable);
        }
    }

    public void setPreferredLanguage(TapTapLanguage language) {
        IThird third = getThird("setPreferredLanguage");
        if (third != null) {
            third.setPreferredLanguage(language);
        }
    }

    public void fetchNotification() {
        IThird third = getThird("fetchNotification");
        if (third != null) {
            third.fetchNotification();
        }
    }

    public void openScene(String sceneId) {
        IThird third = getThird("openScene");
        if (third != null) {
            third.openScene(sceneId);
        }
    }

    public void unlock(String achievementId) {
        IThird third = getThird("unlock");
        if (third != null) {
            third.unlock(achievementId);
        }
    }

    public void increment(String achievementId, int step) {
        IThird third = getThird("increment");
        if (third != null) {
            third.increment(achievementId, step);
        }
    }

    public void showAchievements() {
        IThird third = getThird("showAchievements");
        if (third != null) {
            third.showAchievements();
        }
    }

    public void publish(PublishMetaData metaData) {
        IThird third = getThird("publish");
        if (third != null) {
            third.publish(metaData);
        }
    }

    public void momentOpen() {
        IThird third = getThird("momentOpen");
        if (third != null) {
            third.momentOpen();
        }
    }

    public void openReview() {
        IThird third = getThird("openReview");
        if (third != null) {
            third.openReview();
        }
    }

    /**
     * The callback travels to the plugin with the call; with no plugin it is never invoked, so the
     * caller gets no result at all.
     */
    public void openRep(String url, IQ1ThirdCallback callback) {
        IThird third = getThird("openRep");
        if (third != null) {
            third.openRep(url, callback);
        }
    }

    /**
     * Returns the plugin's result unchanged. For example, with nothing registered, getThird logs
     * "ThirdManager openShare() failed, no third plugin registered." and the method returns -1.
     */
    public int openShare(Activity activity, ThirdShareInfo info) {
        IThird third = getThird("openShare");
        if (third == null) {
            return NO_PLUGIN;
        }
        return third.openShare(activity, info);
    }

    /**
     * As with openRep, the callback is never called when no plugin is registered.
     */
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        IThird third = getThird("updateGame");
        if (third != null) {
            third.updateGame(activity, callback);
        }
    }

    public void close() {
        IThird third = getThird("close");
        if (third != null) {
            third.close();
        }
    }

    public void closeWithTitle(String title, String message) {
        IThird third = getThird("closeWithTitle");
        if (third != null) {
            third.closeWithTitle(title, message);
        }
    }
}
