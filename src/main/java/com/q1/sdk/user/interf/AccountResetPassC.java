/*
 * Declares the contract for resetting a password with phone and captcha. M posts the reset, and
 * P<K> starts it and receives success or failure.
 */
package com.q1.sdk.user.interf;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.user.entity.JumpBuilder;

/**
 *修改密码（重置密码）（手机+验证码）
 */
public interface AccountResetPassC {
	interface M extends IBaseModel {
		
		 /**
		  * Reports the outcome through the InnerCallback<String> rather than a return value.
		  */
		 void postResetCaptchaPwd(String userName, String mobile, String captcha, String password, int userType, String token, InnerCallback<String> callback);
	}
	interface P<K> extends IBasePresenter<K> {
		
        void setPwd(JumpBuilder jumpBuilder, String password);

        void setPwdFail(int code, String msg, JumpBuilder jumpBuilder);

        void setPwdSuc(String userName, String password);
	}
}
