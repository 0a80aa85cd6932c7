/*
 * Pairs an empty model interface with a presenter whose single goIntent call needs both an
 * Activity and the MapInfo item to act on.
 */
package com.q1.sdk.user.interf;

import android.app.Activity;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.common.entity.MapInfo;

// ThirdMapC 透明页逻辑
public interface ThirdMapC {

    interface M extends IBaseModel {

    }

    interface P<K> extends IBasePresenter<K> {

        /**
         * 跳转至三方登录
         */
        void goIntent(Activity activity, MapInfo item);

    }

}
