/*
 * Pairs an empty model interface with a presenter that sends a captcha to a phone and checks a
 * phone and captcha pair.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 修改密码，发送短信验证码
 */
public interface UpdatePwdGetCaptchaC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {


        void getSendCaptcha(String phone);

        void reqCheckCaptcha(String phone, String captcha);
    }
}
