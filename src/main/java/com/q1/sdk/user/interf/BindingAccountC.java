/*
 * Declares the account-binding contract. M checks an account and answers with a BindingEntity
 * through its callback. P<K> starts the binding and receives either success, with user name and
 * password, or failure, with code and message.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.BindingEntity;

public interface BindingAccountC {
    interface M extends IBaseModel {
        void bindingCheck(String account, InnerCallback<BindingEntity> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        void onBindAccount(String account);

        void onBindAccountFail(int code, String msg);

        void onBindAccountSuc(BindingEntity bindingEntity, String userName, String password);
    }

    interface V {
    }
}
