/*
 * Pairs an empty model interface with a presenter offering getCaptcha for a phone number and a
 * no-argument doNextTime.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 安全升级
 */
public interface SecurityUpgradeC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        void getCaptcha(String phone);

        void doNextTime();
    }
}
