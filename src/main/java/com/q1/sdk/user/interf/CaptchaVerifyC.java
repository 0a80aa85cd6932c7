/*
 * Declares the captcha-verification contract. M logs in with phone and captcha and returns a
 * LoginEntity through its callback. P<K> requests a captcha of a given CaptchaSendType and looks
 * up accounts by phone and captcha with a consent flag.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.constants.enums.CaptchaSendType;
import com.q1.sdk.user.entity.LoginEntity;

public interface CaptchaVerifyC {
    interface M extends IBaseModel {
        void loginByCaptcha(String phone, String captcha, InnerCallback<LoginEntity> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        void getCaptcha(String phone, CaptchaSendType captchaSendType);

        void queryAccountByPhone(String phone, String captcha, boolean agreePrivacy);
    }
}
