/*
 * Callback contract for the game activity's lifecycle, where each method mirrors the Activity
 * method of the same name, so an implementer can hook every stage from attaching the base context
 * through destruction, plus input, configuration, result and permission events.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's lifecycle, forwarded by PluginManager.
 */
public interface IActivityCallback {

    /**
     * Unlike the other methods, this one is handed the activity itself, since attachBaseContext
     * runs before onCreate.
     */
    void attachBaseContext(Activity activity, Context newBase);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
