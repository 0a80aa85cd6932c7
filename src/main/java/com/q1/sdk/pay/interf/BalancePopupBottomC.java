/*
 * Empty model and presenter contracts for the balance popup, adding nothing to their base
 * interfaces.
 */
package com.q1.sdk.pay.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface BalancePopupBottomC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

    }
}
