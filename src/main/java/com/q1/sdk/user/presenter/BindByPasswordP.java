/*
 * Presenter that binds an account using an account name and password through
 * BindUseCase.doBindByPassword. The result is reported to Q1Logger. On success every UIManager
 * window is released; on failure the server message is shown as a toast.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.user.interf.BindByPasswordC;
import com.q1.sdk.user.model.BindByPasswordM;
import com.q1.sdk.user.usecase.BindUseCase;

public class BindByPasswordP extends BasePresenter<BindByPasswordC.M, BindByPasswordC.V, Object> implements BindByPasswordC.P {


    @Override
    public BindByPasswordC.M initModel() {
        return new BindByPasswordM();
    }

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public void bindByPassword(String account, String pwd) {
        // The account and password are passed to the use case as given; this method does no checks
        // of its own.
        CacheFactory.obtainUseCase(BindUseCase.class).doBindByPassword(account, pwd, new InnerCallback<String>() {
            @Override
            public void onSuccess(String entity, String msg) {

                // Code 0 marks success, so this event has the same property layout as the failure
                // event, which carries the server's code.
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_PW_SUC, ReportUtils.getPropertiesMap(msg, 0),getTag());
                // 绑定成功，关闭所有窗口
                UIManager.getInstance().releaseALl();
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_BIND_ACCOUNT_PW_FAILED, ReportUtils.getPropertiesMap(msg, code),getTag());
                // Failure reports and toasts the message but does not release any windows.
                showServerFailToast(msg);
            }

        });
    }

}
