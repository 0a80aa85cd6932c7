/*
 * Declares the contract for other login ways. Each P<K> method takes a boolean, isUserPrivate or
 * agreePrivacy, and doAccountPwdLogin also takes a jumpPageId; M is empty.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 其它方式登录Presenter、Model接口
 */
public interface OtherLoginC {

    interface M extends IBaseModel {
    }

    interface P<K> extends IBasePresenter<K> {
        void doWxLogin(boolean isUserPrivate);

        void doGuestLogin(boolean isUserPrivate);

        void doDouYinLogin(boolean isUserPrivate);

        void doAccountPwdLogin(boolean agreePrivacy, int jumpPageId);

        void doTapLogin(boolean isUserPrivate);

        void doQqLogin(boolean isUserPrivate);
    }
}
