/*
 * Declares the contract for binding by user name and password; only P<K> has a method, and M and V
 * are empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface BindByPasswordC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void bindByPassword(String userName, String password);
    }

    interface V {
    }
}
