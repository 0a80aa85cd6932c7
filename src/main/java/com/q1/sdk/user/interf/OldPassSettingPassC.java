/*
 * Declares a contract whose P<K> sets a password together with a JumpBuilder; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

public interface OldPassSettingPassC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        void setPwd(String password, JumpBuilder jumpBuilder);
    }
}
