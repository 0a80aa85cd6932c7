/*
 * Declares the contract for finding accounts by ID card. M returns a list of RetrieveAccountEntity
 * through its callback, and P<K> starts the query and receives either the list or a failure
 * message.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.RetrieveAccountEntity;

import java.util.List;

public interface QueryIdCardFormAccountC {
    interface M extends IBaseModel {
        void getIdCardQueryAccountList(String idCard, InnerCallback<List<RetrieveAccountEntity>> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        void queryAccount(String idCard);

        void queryAccountFail(String msg);

        /**
         * Takes a raw List, so the element type is not checked at compile time.
         */
        void queryAccountSuc(List accountList);
    }
}
