/*
 * Pairs an empty model interface with a presenter that looks up accounts by phone number, or by
 * account name plus a JumpBuilder.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

/**
 * 忘记密码，发送短信验证码
 */
public interface ResetPwdGetCaptchaC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {


        void getAccountList(String phone);

        void queryAccountList(String account, JumpBuilder jumpBuilder);
    }
}
