/*
 * Declares the identity-verification contract: M is empty, and P<K> takes a name and an ID card
 * number.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 身份验证Presenter、Model接口
 */
public interface AuthenticationC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void doIdAuth(String name, String idCard);
    }
}
