/*
 * Declares a contract whose P<K> gets the account list for a phone and queries it with a captcha;
 * M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface QueryAccountCaptchaC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void getAccountList(String phone);

        void queryAccountList(String phone, String captcha);
    }
}
