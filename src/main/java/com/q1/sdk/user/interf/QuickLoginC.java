/*
 * Declares the quick-login contract. P<K> checks whether a user name exists, gets an auto-fill
 * account, and logs in or registers with a consent flag; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface QuickLoginC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void checkUserNameExist(String userName);

        void getAutoFillAccount();

        void loginAndRegister(String userName, String password, boolean agreePrivacy);
    }
}
