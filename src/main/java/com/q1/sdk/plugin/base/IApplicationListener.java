/*
 * Each method carries the Application together with the lifecycle stage it stands for: attaching
 * the base context, create, configuration change and terminate.
 */
package com.q1.sdk.plugin.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Receives the game application's lifecycle, forwarded by PluginManager.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application);

    void onProxyTerminate(Application application);

    void onProxyConfigurationChanged(Application application, Configuration configuration);
}
