/*
 * A model that forwards a third-party openId binding check straight to the LoginApiRequest
 * singleton, passing the caller's callback through unwrapped.
 */
package com.q1.sdk.user.model;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.user.entity.BindingEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.BindingAccountC;

public class BindingAccountM implements BindingAccountC.M{
    public static ChangeQuickRedirect changeQuickRedirect;

    public BindingAccountM(){

    }

    @Override
    public void bindingCheck(String thirdOpenId, InnerCallback<BindingEntity> callback) {
        // A patch that supports this call replaces it entirely. Otherwise the check is delegated
        // unchanged, and results reach the caller directly.
        if (PatchProxy.proxy(new Object[]{thirdOpenId, callback}, this, changeQuickRedirect, false, 528, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginApiRequest.getInstance().bindingCheck(thirdOpenId, callback);
    }
}
