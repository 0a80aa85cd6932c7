/*
 * Drives a two-step phone lookup. getAccountList asks the server to send a login captcha to the
 * phone, and queryAccountList trades the phone and that captcha for the accounts bound to it. Each
 * request reports a success or failure event through Q1Logger, with the server message and code (0
 * on success). Results reach the view only through UIManager and LiveDataBus keys: the result
 * dialog, the captcha countdown and the tip text. The view must observe those keys to react.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.interf.QueryAccountCaptchaC;
import com.q1.sdk.user.model.QueryAccountCaptchaM;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveTypeEnum;
import com.q1.sdk.user.usecase.AccountUseCase;
import com.q1.sdk.user.usecase.CaptchaUseCase;

public class QueryAccountCaptchaP extends BasePresenter implements QueryAccountCaptchaC.P {
    @Override
    public QueryAccountCaptchaC.M initModel() {
        return new QueryAccountCaptchaM();
    }

    @Override
    public void getConfigData(Object intent) {

    }

    @Override
    public void queryAccountList(String phone, String captcha) {
        // On success the returned JumpBuilder goes straight to the result dialog.
        // RETRIEVE_FROM_CAPTCHA tells that dialog the list came from the captcha path.
        CacheFactory.obtainUseCase(AccountUseCase.class).doGetAccountsFromPhone(phone, captcha, "", "", new InnerCallback<JumpBuilder>() {
            @Override
            public void onSuccess(JumpBuilder result, String msg) {
                // Success reports always pass code 0, while the failure branch passes the server's
                // code.
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_SUC,ReportUtils.getPropertiesMap(msg, 0),getTag());
                UIManager.getInstance().show(LoginUIWindow.QueryAccountResultDialog, RetrieveTypeEnum.RETRIEVE_FROM_CAPTCHA, result);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_FAILED,ReportUtils.getPropertiesMap(msg, code),getTag());
                // A lookup failure is shown as tip text on the captcha screen, not as a toast.
                LiveDataBus.get().with(BusConstant.QueryAccountCaptcha.updateTipTv, String.class).setValue(msg);
            }
        });
    }

    @Override
    public void getAccountList(String phone) {
        // Despite its name, this method only requests a captcha for the phone, under the LOGIN
        // module code. The account list itself comes later from queryAccountList.
        CacheFactory.obtainUseCase(CaptchaUseCase.class).doGetCaptchaFromPhone(ToastCode.CodeModule.LOGIN, phone, new InnerCallback<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_SUC,ReportUtils.getPropertiesMap(msg, 0),getTag());
                // The toast is shown on whichever activity ContextRepository currently holds.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_send_verification_success));
                // The countdown starts only after the server accepted the send. On failure it is
                // not started.
                LiveDataBus.get().with(BusConstant.CaptchaEditText.startCountDown, Boolean.class).setValue(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_FAILED,ReportUtils.getPropertiesMap(msg, code),getTag());
                // Unlike queryAccountList, a failure here uses the base presenter's server-failure
                // toast.
                showServerFailToast(msg);
            }
        });

    }
}
