/*
 * Bound service that gives Android's sync framework the binder of a SyncAdapter, created in
 * onCreate and returned from onBind.
 */
package com.q1.sdk.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.constants.Q1Object;

/**
 * 在后台运行的服务，用于使框架SyncAdapter能够运行
 */
public class SyncAdapterService extends Service {

    /**
     * The lock is static while the adapter field belongs to each service instance, so the lock
     * serializes creation across instances but each instance still builds its own adapter.
     */
    private static final Object sSyncAdapterLock = new Object();
    private SyncAdapter syncAdapter;

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommLogUtils.d(getTag(), "SyncAdapterService onCreate");
        /*
         * 创建适配器的新实例，加锁保证只创建一次。
         */
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(this, true);
            }
        }
    }

    /**
     *
     * 通过返回实例提供Android框架
     *  低级同步适配器的实例
     * @param intent  The Intent that was used to bind to this service,
     *                as given to {@link android.content.Context#bindService Context.bindService}.
     */
    @Override
    public IBinder onBind(Intent intent) {
        CommLogUtils.d(getTag(), "SyncAdapterService onBind");
        // Relies on onCreate having run first; before that, syncAdapter is null.
        return syncAdapter.getSyncAdapterBinder();
    }

}
