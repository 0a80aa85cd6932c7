/*
 * Supplies the sync adapter that SyncAdapterService hands to the framework. The framework calls
 * onPerformSync on its own background thread, and here that call returns at once without touching
 * the provider or the SyncResult.
 */
package com.q1.sdk.user.service;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * 定义传输数据同步到云端的SyncAdapter。 此类的实例将在后台运行，而不与Activity一起运行，
 * 以在提供程序和服务器之间交换数据。
 *
 */

public class SyncAdapter extends AbstractThreadedSyncAdapter {


    /**
     * 设置同步适配器。
     *
     * @param context          应用程序的上下文
     * @param autoInitialize   如果设置为true，自动处理初始化同步请求
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * 同步数据的回调，当前不做任何处理
     */
    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {

    }
}
