/*
 * Presenter stub for sliding verification: it builds no model and ignores config data.
 */
package com.q1.sdk.user.presenter;

import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.user.interf.SlidingVerifyC;

public class SlidingVerifyP extends BasePresenter implements SlidingVerifyC.P {
	@Override
	public SlidingVerifyC.M initModel() {
		return null;
	}

	@Override
	public void getConfigData(Object data) {

	}
}
