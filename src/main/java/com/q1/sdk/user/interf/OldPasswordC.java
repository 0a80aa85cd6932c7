/*
 * Declares the old-password contract. M posts the old password and answers through an
 * InnerCallback<String>. P<K> starts the check, receives its success or failure, and can go on to
 * doResetPwd.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface OldPasswordC {
    interface M extends IBaseModel {

        void postCheckPwd(String oldPwd, InnerCallback<String> callback);
    }

    interface P<K> extends IBasePresenter<K> {

        /**
         * 校验旧密码
         */
        void checkPwd(String pwd);

        void checkPwdFail(String msg);

        void checkPwdSuc(String userName);

        /**
         * 修改密码
         */
        void doResetPwd();
    }
}
