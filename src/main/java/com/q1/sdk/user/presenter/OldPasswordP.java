/*
 * Checks the user's current password before a change. An empty entry, or a rejection from the
 * server, puts a message on the updateTipTv channel. An accepted password is AES-encrypted and
 * passed to the set-password dialog in UPDATE_OLD_PASS mode. doResetPwd offers a captcha route
 * instead and picks the next dialog by whether a mobile is bound.
 */
package com.q1.sdk.user.presenter;

import android.text.TextUtils;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.constants.enums.UpgradeEnum;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.OldPasswordC;
import com.q1.sdk.user.model.OldPasswordM;
import com.q1.sdk.user.repository.UserRepository;

public class OldPasswordP extends BasePresenter implements OldPasswordC.P {


    @Override
    public OldPasswordC.M initModel() {
        return new OldPasswordM();
    }

    @Override
    public void getConfigData(Object obj) {
    }

    @Override
    public void checkPwd(final String pwd) {
        // An empty entry is answered locally with the prompt string and returns before the model
        // request, so it never reaches the server.
        if(TextUtils.isEmpty(pwd)){
           LiveDataBus.get().with(BusConstant.OldPassword.updateTipTv,String.class).setValue(ResUtils.getString(R.string.q1_update_old_pass));
            return;
        }
        ((OldPasswordC.M) mModel).postCheckPwd(pwd, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data,String message) {
               checkPwdSuc(pwd);
            }

            @Override
            public void onFailure(int code, String message) {
               checkPwdFail(message);
            }
        });


    }

    @Override
    public void checkPwdFail(String message) {
        // The server's message replaces whatever tip the updateTipTv channel currently shows.
        LiveDataBus.get().with(BusConstant.OldPassword.updateTipTv,String.class).setValue(message);
    }

    @Override
    public void checkPwdSuc(String pwd) {
        JumpBuilder jumpBuilder = new JumpBuilder();
        // Only the encrypted form is kept. OldPassSettingPassP.setPwd later reads it back with
        // getOldPass and passes it to UpgradeStrategySign.
        jumpBuilder.setOldPass(AESHelper.encrypt(pwd));
        UIManager.getInstance().show(LoginUIWindow.OldPassSettingPassDialog,jumpBuilder,
                UpgradeEnum.PwdUpdateEnum.UPDATE_OLD_PASS);
    }

    @Override
    public void doResetPwd() {
        // With a bound mobile the user can reset by captcha. Without one, the bind-phone dialog is
        // shown first.
        if(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().isBindMobile()){
            UIManager.getInstance().show(LoginUIWindow.UpdatePwdGetCaptchaDialog);

        }else{
            UIManager.getInstance().show(LoginUIWindow.OldPassBindPhoneDialog);

        }
    }

}
