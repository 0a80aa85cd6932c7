/*
 * Sets up the user module through the Initializer interface and declares CoreInitializer as its
 * only dependency. create works in a fixed order: the mender with id "user", the DouYin login use
 * case, the user dialog factory, the login and third-party plugins, an activity callback and a
 * broadcast receiver. It then starts the user cache on the IO thread pool and returns its tag.
 */
package com.q1.sdk.user.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.init.CoreInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.receiver.ReceiverManager;
import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.core.Q1TapTapThirdSDK;
import com.q1.sdk.douyin.usecese.DouYinLoginUseCase;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.user.Q1User;
import com.q1.sdk.user.UserActivityCallback;
import com.q1.sdk.user.UserDialogFactory;
import com.q1.sdk.user.receiver.UserReceiver;
import com.q1.sdk.user.repository.UserCacheDataRepository;

import java.util.Collections;
import java.util.List;

public class UserInit implements Initializer<String> {
    /**
     * Returned by create as this initializer's result.
     */
    private static final String TAG = "UserInit";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 520, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The cast requires an Application context; any other Context makes create throw
        // ClassCastException.
        Application application = (Application) context;
        Q1MenderManager.initQ1Mender(application, MENDER_ID);

        CacheFactory.obtainUseCase(DouYinLoginUseCase.class).init(application);
        //dialog
        DialogFactory.addObtain(new UserDialogFactory());
        //登录SDK
        if (!PluginTools.isDouYinCloudSDK()) {
            // Q1User is registered only when PluginTools does not report the DouYin cloud SDK,
            // whereas the TapTap plugin below is registered in every case.
            UserManager.getInstance().registerPlugin(new Q1User());
        }
        ThirdManager.getInstance().registerPlugin(new Q1TapTapThirdSDK());
        //接受Activity回调
        PluginManager.sharedInstance().registerActivityCallback(new UserActivityCallback());

        //自定义广播接收
        ReceiverManager.sharedInstance().registerReceiver(new UserReceiver());

        // onStart runs on an IO pool thread, so create returns before it finishes and callers
        // cannot assume the cache is loaded.
        ThreadPoolSchedulerDef
                .getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    // The anonymous Runnable has its own redirect field, which is checked before
                    // onStart runs.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 523, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        CacheFactory.obtainRepository(UserCacheDataRepository.class).onStart();
                    }
                });
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 521, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A single-element list, so CoreInitializer is the only declared dependency.
        return Collections.singletonList(CoreInitializer.class);
    }

    /**
     * An instance field, so it is already set at construction, before create reads it.
     */
    private final String MENDER_ID = "user";
}
