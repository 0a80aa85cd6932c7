/*
 * Logs in with a user name and captcha. It wraps the caller's callback in a UserLoginCallback and
 * sends the AES-encrypted user name to LoginApiRequest.
 */
package com.q1.sdk.user.model;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.CaptchaVerifyC;

public class CaptchaVerifyM implements CaptchaVerifyC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CaptchaVerifyM() {

    }

    @Override
    public void loginByCaptcha(String userName, String captcha, InnerCallback<LoginEntity> callback) {
        // If a patch in changeQuickRedirect reports the call as supported, the login request is
        // never sent.
        if (PatchProxy.proxy(new Object[]{userName, captcha, callback}, this, changeQuickRedirect, false, 529, new Class[]{String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // No password is set on the builder. The plain user name and login type 1 go to the
        // callback, while the request receives only the encrypted form.
        UserLoginCallback userLoginCallback = UserLoginCallback.params()
                .userName(userName)
                .loginType(1)
                .callback(callback).build();

        LoginApiRequest.getInstance().loginByCaptcha(AESHelper.encrypt(userName), captcha, false, 4,userLoginCallback);

    }
}
