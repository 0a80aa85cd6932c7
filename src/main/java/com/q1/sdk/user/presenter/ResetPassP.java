/*
 * Presenter for setting a new password. changePassword first runs the local password check, then
 * the network check, and only then calls the model's findPassword. A success logs straight in
 * through AccountLoginUseCase with the same account and new password, and a failure shows the
 * server message as a toast.
 */
package com.q1.sdk.user.presenter;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.interf.ResetPassC;
import com.q1.sdk.user.model.ResetPassM;
import com.q1.sdk.user.usecase.AccountLoginUseCase;
import com.q1.sdk.user.usecase.PasswordUseCase;

public class ResetPassP extends BasePresenter implements ResetPassC.P {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ResetPassC.M initModel() {
        // Unless a patch supplies one, the model is a new ResetPassM; changePassword later casts
        // mModel to ResetPassC.M and relies on this.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 790, new Class[0],
                ResetPassC.M.class);
        if (result.isSupported) {
            return (ResetPassC.M) result.result;
        }
        return new ResetPassM();
    }

    @Override
    public void getConfigData(Object jsonResult) {}

    @Override
    public void changePassword(String account, String password, String confirmPwd){
        if (PatchProxy.proxy(new Object[]{account, password, confirmPwd}, this, changeQuickRedirect, false, 791,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The local check runs first, so a rejected password never reaches the network check or
        // the server. confirmPwd is not compared here and is sent to findPassword unchanged.
        if(!CacheFactory.obtainUseCase(PasswordUseCase.class).checkPwd(password, ToastCode.CodeModule.LOGIN)){
            return;
        }
        // Without a network, the method returns at this point and no request is made.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) return;
        ((ResetPassC.M) mModel).findPassword(account, password, confirmPwd, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result,String msg) {
                if (PatchProxy.proxy(new Object[]{result, msg}, this, changeQuickRedirect, false, 795,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                changePasswordSuc(account, password);
            }

            @Override
            public void onFailure(int code,String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 796,
                        new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                changePasswordFail(msg);
            }
        });
    }

    @Override
    public void changePasswordSuc(String account,String password){
        if (PatchProxy.proxy(new Object[]{account, password}, this, changeQuickRedirect, false, 792,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The login passes a null callback, so this presenter does not see whether the follow-up
        // login succeeds or fails.
        CacheFactory.obtainUseCase(AccountLoginUseCase.class).doLoginByPassword(account, password, null);
    }

    @Override
    public void changePasswordFail(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 793, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        showServerFailToast(msg);
    }
}
