package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface ResetPassC {
    interface M extends IBaseModel {
        /**
         * 修改密码-接口
         *
         * @param oldPwd   老密码
         * @param newPwd   新密码
         * @param userType 用户名类型
         */
        void findPassword(String oldPwd, String newPwd, String userType, InnerCallback<String> result);
    }

    interface P<K> extends IBasePresenter<K> {

        /**
         * 修改密码
         *
         * @param oldPassword   老密码
         * @param newPassword   新密码
         * @param repeatNewPass 重复密码
         */
        void changePassword(String oldPassword, String newPassword, String repeatNewPass);

        /**
         * The failure side receives only a message and no error code.
         */
        void changePasswordFail(String msg);

        void changePasswordSuc(String userName, String password);

    }
}
