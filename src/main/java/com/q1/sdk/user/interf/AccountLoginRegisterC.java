/*
 * Declares the contract for an account login-or-register screen. M adds nothing to IBaseModel, and
 * P<K> covers user-name checks, filling in saved accounts, login-or-register with a consent flag,
 * and the recovery dialogs.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface AccountLoginRegisterC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void checkUserNameExist(String userName);

        void getFillAccount();

        /**
         * The only method in this contract that returns a value instead of void.
         */
        boolean getFillLatestAccount();

        void getLoginBtnText(String userName);

        void loginAndRegister(String userName, String password, boolean agreePrivacy);

        void showRetrieveAccountWayDialog(boolean agreePrivacy);

        void showRetrievePassword(boolean agreePrivacy, String userName);
    }
}
