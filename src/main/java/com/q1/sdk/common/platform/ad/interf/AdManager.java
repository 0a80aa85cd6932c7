package com.q1.sdk.common.platform.ad.interf;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.entity.AdParams;

import java.util.HashMap;

/**
 * What Advertiser forwards to every ad platform: init, the game's attribution events and the
 * activity lifecycle.
 */
public interface AdManager {

    void init(Application application);

    /**
     * Reads the channel (radid) of an ad sub-package, whatever the consent state.
     */
    void initChannel(Application application);

    void login(AdParams params);

    void register(AdParams params);

    void createRole(AdParams params);

    void roleLogin(AdParams params);

    void levelUp(AdParams params);

    void setUserUniqueId(String uniqueId);

    void purchase(AdParams params);

    void track(String event, HashMap<String, Object> properties);

    /**
     * 1 grants consent; other values refuse it.
     */
    void setPrivacyStatus(int status);

    void onCreate();

    void onCreate(Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
