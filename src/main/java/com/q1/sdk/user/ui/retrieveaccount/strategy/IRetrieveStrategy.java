/*
 * Contract for account-retrieval strategies: result text, result item visibility, a reset-password
 * screen hook and login from a retrieved account.
 */
package com.q1.sdk.user.ui.retrieveaccount.strategy;

import android.widget.TextView;

import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

/**
 * <b>说明:</b><br>
 * 取回账号策略接口类
 */
public interface IRetrieveStrategy {

    void initQueryAccountResultView(TextView textView, String content);

    void initQueryAccountResultItem(TextView textView);

    void initAccountResetPass();

    void login(JumpBuilder builder, RetrieveAccountEntity entity);
}
