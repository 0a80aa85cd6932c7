/*
 * Presenter for the balance bottom popup whose config hook does nothing and which creates no
 * model.
 */
package com.q1.sdk.pay.persenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.pay.interf.BalancePopupBottomC;

public class BalancePopupBottomP extends BasePresenter implements BalancePopupBottomC.P {

    @Override
    public void getConfigData(Object object) {

    }

    @Override
    public BalancePopupBottomC.M initModel() {
        return null;
    }

}
