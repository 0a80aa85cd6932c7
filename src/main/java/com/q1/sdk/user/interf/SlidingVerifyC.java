/*
 * Both the model and presenter interfaces are empty, so they add nothing beyond IBaseModel and
 * IBasePresenter.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 滑动验证
 */
public interface SlidingVerifyC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

    }
}
