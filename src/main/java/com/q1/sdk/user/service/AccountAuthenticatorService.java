/*
 * Exposes the Authenticator to Android's account framework as a bound service: onCreate builds it
 * on the application context and onBind hands back its binder, so binding relies on the framework
 * calling onCreate first.
 */
package com.q1.sdk.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.constants.Q1Object;

public class AccountAuthenticatorService extends Service {

    private Authenticator authenticator;

    private Q1Tag getTag(){
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CommLogUtils.d(getTag(), "AccountAuthenticatorService onCreate");
        authenticator = new Authenticator(this.getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        CommLogUtils.d(getTag(), "AccountAuthenticatorService onBind");
        return authenticator.getIBinder();
    }
}
