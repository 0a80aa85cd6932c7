/*
 * Pairs an empty model interface with a presenter holding four third-party login entry points,
 * each taking the same boolean isPhone flag.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 第三方登录
 */
public interface ThirdLoginC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {
        void doWxLogin(boolean isPhone);
        void doQqLogin(boolean isPhone);
        void doTapLogin(boolean isPhone);
        void doDouYinLogin(boolean isPhone);
    }
}
