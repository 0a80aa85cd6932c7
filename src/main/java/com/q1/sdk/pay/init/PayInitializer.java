/*
 * Sets up the pay module at startup. It initialises the mender under the id "pay" and registers
 * the Q1Pay plugin with PayManager unless PluginTools reports the cloud SDK. It then registers a
 * PayReceiver for events and returns its tag as the result, with CoreInitializer as its only
 * declared dependency.
 */
package com.q1.sdk.pay.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.sdk.common.init.CoreInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.receiver.ReceiverManager;
import com.q1.sdk.pay.Q1Pay;
import com.q1.sdk.pay.receiver.PayReceiver;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.utils.PluginTools;

import java.util.Collections;
import java.util.List;

/**
 * pay 模块初始化
 */
public class PayInitializer implements Initializer {
    private static final String TAG = "PayInitializer";
    private final String MENDER_ID = "pay";

    @Override
    public String create(Context context) {
        // The cast needs the context to be an Application; any other Context type throws
        // ClassCastException here, before any plugin or receiver is registered.
        Q1MenderManager.initQ1Mender((Application) context,MENDER_ID);

        if (!PluginTools.isDouYinCloudSDK()) {
            // 注册Q1 Pay 插件
            PayManager.getInstance().registerPlugin(new Q1Pay());
        }

        // 注册事件接收器
        ReceiverManager.sharedInstance().registerReceiver(new PayReceiver());

        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(CoreInitializer.class);
    }
}
