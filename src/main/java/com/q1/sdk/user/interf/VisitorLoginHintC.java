/*
 * Both interfaces are empty, so this contract adds nothing beyond IBaseModel and IBasePresenter.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 游客登录提示
 */
public interface VisitorLoginHintC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

    }
}
