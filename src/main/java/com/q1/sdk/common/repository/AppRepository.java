package com.q1.sdk.common.repository;

import android.os.Build;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about this install and run of the app: how often it started, when it was first
 * activated, the server time, and the scheme and data of the intent that opened it.
 */
public class AppRepository extends AbsRepository {
    private static final String KEY_PRE = "AppRepository_";
    private static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";
    private static final String SP_KEY_START_APP_TIMES = KEY_PRE + "StartAppTimes";
    private static final String SP_KEY_ACTIVE_TIME = KEY_PRE + "ActiveTime";
    private static final String SP_KEY_CHECK_ID = KEY_PRE + "CheckId";
    private static final String SP_KEY_AD_ACTIVE = KEY_PRE + "AdActive";
    private static final String ACTIVE_TIME_FORMAT = "yyyy-MM-dd";

    private volatile String mScheme;
    private volatile String mIntentData;
    /**
     * Server time in milliseconds, 0 until the time request answered.
     */
    private volatile long mServerTime;

    /**
     * How often the main activity was created, 0 at first.
     */
    public int getStartCount() {
        Integer count = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        return count == null ? 0 : count;
    }

    public void setStartCount(int startCount) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, startCount);
    }

    /**
     * How often the SDK was started in a process, this start included; 0 before the first.
     */
    public int getStartAppTimes() {
        Integer times = Q1CacheUtils.getSPreferencesData(SP_KEY_START_APP_TIMES, Integer.class);
        return times == null ? 0 : times;
    }

    /**
     * Counts one more start; on the first start it also records the activation date.
     */
    public synchronized void addStartAppTimes() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, getStartAppTimes() + 1);
        if (getActiveTime() == null) {
            String today = new SimpleDateFormat(ACTIVE_TIME_FORMAT, Locale.US).format(new Date());
            Q1CacheUtils.setSPreferencesData(SP_KEY_ACTIVE_TIME, today);
        }
    }

    /**
     * The date of the first start as yyyy-MM-dd, null before it.
     */
    public String getActiveTime() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_ACTIVE_TIME, String.class);
    }

    public long getServerTime() {
        return mServerTime;
    }

    public void setServerTime(long serverTime) {
        mServerTime = serverTime;
    }

    /**
     * The check id sent with analytics events, null when none is stored.
     */
    public String getCheckId() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
    }

    /**
     * Whether the game's activation was reported to the ad platform on this install.
     */
    public boolean getAdActive() {
        Boolean active = Q1CacheUtils.getSPreferencesData(SP_KEY_AD_ACTIVE, Boolean.class);
        return active != null && active;
    }

    public void setAdActive(boolean adActive) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AD_ACTIVE, adActive);
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        mScheme = scheme;
    }

    public String getIntentData() {
        return mIntentData;
    }

    public void setIntentData(String intentData) {
        mIntentData = intentData;
    }
}
