/*
 * Reports four autofill outcomes: a remote account fetched, a remote fetch failed, a local visitor
 * account filled, or a signal that autofill is needed.
 */
package com.q1.sdk.user.listener;

import com.q1.sdk.user.entity.RegAccountsEntity;

public interface IAutoFillAccountListener {

    /**
     * 弹框
     */
    void onFillRemoteAccountSuc(RegAccountsEntity accountsEntity);

    /**
     * 获取服务端账号和密码出错
     */
    void onFillRemoteAccountFail();

    /**
     * 填充本地游客账号
     */
    void onFillLocalAccount(RegAccountsEntity accountsEntity);

    /**
     * 是否需要自动填充账号
     */
    void onNeedAutoFill();

}
