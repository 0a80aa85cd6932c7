/*
 * Presenter for the balance popup bottom contract. initModel returns null and getConfigData
 * ignores its argument, so it has no model logic of its own.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.user.interf.BalancePopupBottomC;

public class BalancePopupBottomP extends BasePresenter<BalancePopupBottomC.M, BalancePopupBottomC.V, Object> implements BalancePopupBottomC.P {



    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public BalancePopupBottomC.M initModel() {
        return null;
    }

}
