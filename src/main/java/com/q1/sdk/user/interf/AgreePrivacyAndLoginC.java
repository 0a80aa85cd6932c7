/*
 * Declares the contract for a login screen that offers several login ways. M logs in with phone
 * and captcha and delivers a LoginEntity through its callback, and P<K> starts each login way.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.LoginPageInfo;

public interface AgreePrivacyAndLoginC {
    interface M extends IBaseModel {
        void loginByCaptcha(String phone, String captcha, InnerCallback<LoginEntity> callback);
    }

    interface P<K> extends IBasePresenter<K> {
        void doDouYinLogin();

        void doGuestLogin();

        void doJumpPage(LoginPageInfo loginPageInfo);

        void doPhoneLogin(String phone);

        void doQqLogin();

        void doTapLogin();

        void doWxLogin();

        /**
         * Takes an int loginType, unlike the boolean consent flag used by the account login
         * contracts.
         */
        void loginAndRegister(String userName, String password, int loginType);
    }
}
