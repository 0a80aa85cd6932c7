/*
 * Pairs an empty model interface with a presenter whose two operations each take one
 * AccountInfo.Account, for password login or switching.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.AccountInfo;

/**
 * 切换账号
 */
public interface SwitchAccountC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        void loginByPassword(AccountInfo.Account account);

        void doSwitchAccount(AccountInfo.Account account);

    }
}
