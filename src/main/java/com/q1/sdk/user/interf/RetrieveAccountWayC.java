/*
 * Pairs an empty model interface with a presenter whose only operation, doRetrieveByLocalLogin,
 * takes no arguments.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 找回账号的方式选择
 */
public interface RetrieveAccountWayC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void doRetrieveByLocalLogin();
    }
}
