/*
 * Declares the contract for binding an account by phone and captcha. P<K> sends a captcha with an
 * int type and binds, while M and V are empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface BindByCaptchaC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void bindAccount(String phone, String captcha);

        void getSendCaptcha(String phone, int type);
    }

    interface V {
    }
}
