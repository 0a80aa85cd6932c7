/*
 * Pairs an empty model interface with a presenter that takes a phone for getSendCaptcha and a
 * captcha with that phone for findPassword.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 找回密码
 */
public interface RetrievePassC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        void getSendCaptcha(String phone);

        void findPassword(String captcha, String phone);

    }
}
