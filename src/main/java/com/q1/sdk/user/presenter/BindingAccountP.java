/*
 * Presenter for the first step of account binding. It validates the entered account, checks the
 * network, and then asks the model whether the account can be bound. The answer decides which
 * dialog opens next: the captcha dialog when the entity reports a bound mobile, otherwise the
 * password dialog. Failures are reported, pushed to the tip text through LiveDataBus and shown as
 * a toast.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.BindingEntity;
import com.q1.sdk.user.interf.BindingAccountC;
import com.q1.sdk.user.model.BindingAccountM;
import com.q1.sdk.user.usecase.AccountLoginUseCase;

public class BindingAccountP extends BasePresenter<BindingAccountC.M, BindingAccountC.V, Integer> implements BindingAccountC.P<Integer> {



    @Override
    public BindingAccountC.M initModel() {
        return new BindingAccountM();
    }

    @Override
    public void getConfigData(Integer data) {

    }

    @Override
    public void onBindAccount(final String account) {
        //帐号合法性验证
        if (CacheFactory.obtainUseCase(AccountLoginUseCase.class).checkAccount(account, ToastCode.CodeModule.LOGIN)) {
            //网络检测
            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC))
                return;
        } else {
            return;
        }
        // mModel is the BindingAccountM created by initModel. The account is captured so that the
        // success path can pass it on to the next dialog.
        mModel.bindingCheck(account,new InnerCallback<BindingEntity>(){

            @Override
            public void onSuccess(BindingEntity entity, String msg) {
                // The outer instance is named explicitly so the call reaches the presenter's own
                // onBindAccountSuc, not a member of the anonymous callback.
                BindingAccountP.this.onBindAccountSuc(entity,msg,account);
            }

            @Override
            public void onFailure(int code, String msg) {
                BindingAccountP.this.onBindAccountFail(code,msg);
            }

        });
    }

    @Override
    public void onBindAccountSuc(BindingEntity entity, String msg, String account) {
        Q1Logger.report(ReportConstants.REQUEST_BIND_SUBMIT_SUC, ReportUtils.getPropertiesMap(msg, 0), getTag());
        // The captcha dialog receives the bound mobile and the account, while the password dialog
        // receives only the account.
        if(entity.isBindMobile()){
            UIManager.getInstance().show(LoginUIWindow.BindByCaptchaDialog, entity.getMobile(),account);
        }else{
            UIManager.getInstance().show(LoginUIWindow.BindByPasswordDialog, account);
        }
    }

    @Override
    public void onBindAccountFail(int code, String msg) {
        Q1Logger.report(ReportConstants.REQUEST_BIND_SUBMIT_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
        // The message is posted to updateTipTv before the toast is shown, so the tip text view
        // receives the same server message.
        LiveDataBus.get().with(BusConstant.BindingAccount.updateTipTv,String.class).setValue(msg);
        showServerFailToast(msg);
    }
}
