/*
 * Declares the phone-login contract. P<K> requests a captcha for a number and calls doNext with an
 * isLegalPrivate flag; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 手机号登录Presenter、Model接口
 */
public interface PhoneLoginC {
    interface M extends IBaseModel {
    }

    interface P<K> extends IBasePresenter<K> {
        void getCaptcha(String phoneNumber);

        void doNext(boolean isLegalPrivate, String phoneNumber);
    }
}
