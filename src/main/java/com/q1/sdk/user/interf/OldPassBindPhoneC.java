/*
 * Declares a contract whose P<K> requests a captcha for a phone and binds that phone with the
 * verification code; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface OldPassBindPhoneC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void getCaptcha(String phone);
        void bingMobile(String phone, String verificationCode);
    }
}
