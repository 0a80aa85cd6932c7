/*
 * Declares the payment identity-verification contract, in which both M and P<K> declare doIdAuth
 * with a name and an ID card number.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 支付实名认证Presenter、Model接口
 */
public interface PayAuthenticationC {

    interface M extends IBaseModel {
        void doIdAuth(String name, String idCard);
    }

    interface P<K> extends IBasePresenter<K> {
        void doIdAuth(String name, String idCard);
    }
}
