/*
 * The model registers with a user name, a password and an int type. The presenter's register and
 * bind calls take a boolean isPhoneNum instead, and bingMobileSuc and bingMobileFail are its
 * result entry points.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * 游客升级
 */
public interface VisitorUpgradeC {


    interface M extends IBaseModel {

        void registerByPassword(String userName, String password, int type);

    }

    interface P<K> extends IBasePresenter<K> {

        void doAutoFillAccountPwd();

        void requestRegister(String userName, String password, boolean isPhoneNum);

        void checkUserNameExist(String userName);

        void bingMobile(String phone, String captcha, boolean isPhoneNum);

        void bingMobileSuc(String message, String phone);

        /**
         * Besides the message and phone, the failure hook carries the numeric code and a
         * timeUpdateBing string.
         */
        void bingMobileFail(String message, String phone, int code, String timeUpdateBing);

        void getCaptcha(String account);

        int getConfigPage();
    }
}
