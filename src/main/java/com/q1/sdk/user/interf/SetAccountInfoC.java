/*
 * The model's setAccount takes user name, password and authKey and answers through an
 * InnerCallback of String, while the presenter checks names and submits accounts.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 设置账号信息
 */
public interface SetAccountInfoC {

    interface M extends IBaseModel {

        void setAccount(String userName, String pwd, String authKey,
                        InnerCallback<String> callback);

    }

    interface P<K> extends IBasePresenter<K> {

        void checkUserNameExist(String userName);

        void setAccount(String name, String pwd, String ext);

        /**
         * These are presenter-side result hooks: the success hook carries the user name with the
         * message, and the failure hook carries only the message.
         */
        void setAccountSuc(String userName, String message);

        void setAccountFail(String message);


    }
}
