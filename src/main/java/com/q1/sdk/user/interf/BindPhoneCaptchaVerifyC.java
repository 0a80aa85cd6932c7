/*
 * Declares the contract for binding a phone through captcha verification. P<K> requests a captcha
 * and binds, while M and V are empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface BindPhoneCaptchaVerifyC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void bingMobile(String phone, String captcha);

        void getCaptcha(String phone);
    }

    interface V {
    }
}
