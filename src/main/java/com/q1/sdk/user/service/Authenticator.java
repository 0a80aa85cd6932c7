/*
 * Implements Android's account authenticator contract with minimal behaviour, logging each
 * operation's name under the login log tag. getAuthTokenLabel returns the application's name,
 * looked up through the application object held by ContextRepository. Every other override returns
 * a new empty Bundle without reading the response, account or options it is given.
 */
package com.q1.sdk.user.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.content.Context;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;

public class Authenticator extends AbstractAccountAuthenticator {
    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    public Authenticator(Context context) {
        // The context goes only to the framework base class; this class keeps no reference of its
        // own.
        super(context);
        CommLogUtils.d(getTag(), "Authenticator create~~~!!!");
    }
    @Override
    public String getAuthTokenLabel(String s) {
        CommLogUtils.d(getTag(), "getAuthTokenLabel");
        // Depends on ContextRepository already holding the Application. The label is the app name
        // whatever token type is passed in.
        return AppUtils.getApplicationName(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        CommLogUtils.d(getTag(), "confirmCredentials");
        return new Bundle();
    }
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        CommLogUtils.d(getTag(), "updateCredentials");
        return new Bundle();
    }
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        CommLogUtils.d(getTag(), "hasFeatures");
        return new Bundle();
    }
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        CommLogUtils.d(getTag(), "getAuthToken");
        return new Bundle();
    }
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        CommLogUtils.d(getTag(), "addAccount");
        return new Bundle();
    }
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        CommLogUtils.d(getTag(), "editProperties");
        return new Bundle();
    }
}
