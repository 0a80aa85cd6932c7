/*
 * Logs the user in with a phone captcha as the account in a given retrieve entity. login takes the
 * user id and name from the entity and the mobile, captcha and captcha type from the builder, and
 * passes them to the captcha-login use case. On success it reports a trace event, clears the
 * phone-login map entry and then shows the authentication hint. No model is built, and
 * getConfigData does nothing.
 */
package com.q1.sdk.user.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.helper.LoginHelper;
import com.q1.sdk.user.interf.QueryAccountByPhoneResultC;
import com.q1.sdk.user.usecase.UserLoginUseCase;
import com.q1.sdk.user.usecase.UserUiUseCase;

public class QueryAccountByPhoneResultP extends BasePresenter implements QueryAccountByPhoneResultC.P {
    @Override
    public QueryAccountByPhoneResultC.M initModel() {
        // No model is created, so nothing in this presenter may rely on one.
        return null;
    }

    @Override
    public void getConfigData(Object intent) {

    }

    @Override
    public void login(JumpBuilder builder, RetrieveAccountEntity accountEntity) {
        // accountEntity must be non-null, since toString() is called on it before anything else.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "accountEntity:" + accountEntity.toString());
        CacheFactory.obtainUseCase(UserLoginUseCase.class).postCheckCaptchaLogin(accountEntity.getUserID(),
                accountEntity.getUserName(),
                builder.getMobile(), builder.getCaptcha(),
                builder.getCaptchaType(), new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity result, String msg) {
                        //埋点：成功返回
                        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.phoneMultSuc.name()));
                        //关闭流程
                        LoginHelper.removePhoneLoginMapObj();
                        // This runs only after the phone-login entry is removed, so the hint
                        // appears once that flow's state is cleared.
                        CacheFactory.obtainUseCase(UserUiUseCase.class).showAuthenticationHint();
                    }

                    // A failed login posts nothing from this presenter, and the current screen
                    // stays as it is.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }
}
