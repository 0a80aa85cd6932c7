/*
 * Presenter for setting a new password after captcha verification: setPwd checks the password
 * format, then the network, and only then posts the reset with the user id, account, mobile and
 * captcha carried in the JumpBuilder. Success logs in with the new password through setPwdSuc, and
 * failure goes through setPwdFail, which either returns to the captcha dialog or shows the server
 * message.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.interf.AccountResetPassC;
import com.q1.sdk.user.usecase.PasswordUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class AccountResetPassP extends BasePresenter implements AccountResetPassC.P {

    @Override
    public AccountResetPassC.M initModel() {
        return null;
    }

    @Override
    public void getConfigData(Object configdata) {

    }


    /**
     * 请求修改密码接口
     */
    @Override
    public void setPwd(final JumpBuilder jumpBuilder, final String pwd) {
        //1 检测密码格式
        if (!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(pwd, ToastCode.CodeModule.LOGIN)) {
            // Format is checked before the network, so an invalid password never triggers a
            // request; checkPwd gets the LOGIN module, and on false this method simply returns.
            return;
        }
        //2 网络状态
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }
        //3 请求修改密码
        CacheFactory.obtainUseCase(PasswordUseCase.class).postResetCaptchaPwd(jumpBuilder.getUserId(),
                jumpBuilder.getAccount(), jumpBuilder.getMobile(),
                jumpBuilder.getCaptcha(), pwd, new InnerCallback<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "修改密码成功");
                        // The account from the JumpBuilder and the new plain password are reused
                        // for the immediate login.
                        setPwdSuc(jumpBuilder.getAccount(), pwd);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        setPwdFail(code, msg, jumpBuilder);
                    }
                });
    }

    /**
     * 修改密码失败处理
     */
    @Override
    public void setPwdFail(int code, String msg, JumpBuilder jumpBuilder) {
        // Only code 100201442 reopens ResetPwdGetCaptchaDialog, handing back the same JumpBuilder
        // so its fields carry over; any other code only shows the server message.
        if (code == 100201442) {
            UIManager.getInstance().show(LoginUIWindow.ResetPwdGetCaptchaDialog, jumpBuilder);//弹出获取验证码界面
        } else {
            showServerFailToast(msg);
        }
    }


    @Override
    public void setPwdSuc(String account, String pwd) { //修改密码成功 直接登录
        // Login success shows the authentication hint from UserUiUseCase; login failure closes
        // every window through releaseALl instead of showing an error.
        CacheFactory.obtainUseCase(PasswordUseCase.class).setPwdSucLogin(account, pwd, new InnerCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity data, String msg) {
                CacheFactory.obtainUseCase(UserUiUseCase.class).showAuthenticationHint();//弹出认证提示
            }

            @Override
            public void onFailure(int code, String msg) {
                UIManager.getInstance().releaseALl();//关闭所有界面
            }
        });
    }
}
