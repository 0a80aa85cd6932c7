/*
 * Logs in with a phone number and SMS captcha. It wraps the caller's callback in a
 * UserLoginCallback and sends the encrypted phone to the LoginApiRequest singleton.
 */
package com.q1.sdk.user.model;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.AgreePrivacyAndLoginC;

public class AgreePrivacyAndLoginM implements AgreePrivacyAndLoginC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AgreePrivacyAndLoginM() {

    }

    @Override
    public void loginByCaptcha(String phone, String captcha, InnerCallback<LoginEntity> callback) {
        // If a patch registered in changeQuickRedirect handles this call, PatchProxy reports it as
        // supported and the method's own body is skipped.
        if (PatchProxy.proxy(new Object[]{phone, captcha, callback}, this, changeQuickRedirect, false, 527, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback keeps the phone in plain text as the user name, with an empty password and
        // login type 1. Only the request carries the phone encrypted.
        UserLoginCallback userLoginCallback = new UserLoginCallback.Builder()
                .userName(phone).passWord("").loginType(1)
                .callback(callback).build();


        LoginApiRequest.getInstance().loginByCaptcha(AESHelper.encrypt(phone), captcha,false, 4,userLoginCallback);

    }
}
