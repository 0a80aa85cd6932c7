/*
 * The model's setPwd sends one string and answers through an InnerCallback of String. The
 * presenter's setPwd takes the password, and setPwdSuc and setPwdFail receive the resulting
 * message.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 设置密码
 */
public interface SettingPassC {

    interface M extends IBaseModel {


        void setPwd(String pid, InnerCallback<String> callback);

    }

    interface P<K> extends IBasePresenter<K> {

        void setPwd(String pwd);

        void setPwdSuc(String msg);

        void setPwdFail(String msg);
    }
}
