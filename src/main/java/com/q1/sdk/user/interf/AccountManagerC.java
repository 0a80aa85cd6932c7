/*
 * Declares the account-manager contract. P<K> returns a list of AccountInfo.Account entries and
 * takes one entry back, either to log in with it or to show its login policy.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.AccountInfo;

import java.util.ArrayList;

/**
 * 账户管理Presenter、Model接口
 */
public interface AccountManagerC {

    interface M extends IBaseModel {
    }

    interface P<K> extends IBasePresenter<K> {

        ArrayList<AccountInfo.Account> getAccountList();

        void doLoginAccount(AccountInfo.Account account);

        void showLoginUiPolicy(AccountInfo.Account account);
    }
}
