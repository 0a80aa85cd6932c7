/*
 * Declares an empty contract: neither M nor P<K> adds methods to its base interface.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface MCouponPopupBottomC {
    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
    }
}
