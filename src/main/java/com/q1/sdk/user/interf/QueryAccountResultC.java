/*
 * Declares a contract whose P<K> can log in to, or reset the password of, a RetrieveAccountEntity,
 * each together with a JumpBuilder; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

public interface QueryAccountResultC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void login(JumpBuilder jumpBuilder, RetrieveAccountEntity retrieveAccountEntity);

        void resetPwd(JumpBuilder jumpBuilder, RetrieveAccountEntity retrieveAccountEntity);
    }
}
