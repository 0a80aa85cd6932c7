/*
 * Handles the result of a phone-number login request on top of the generic user login callback. On
 * failure the parent handles the error first; then a failure event is reported, the server message
 * is shown as a toast and sliding verification starts for the number. On success it reports, posts
 * a login-success flag on the event bus, and then branches. An entity listing several accounts
 * goes to the caller's callback so one can be chosen. Otherwise the login completes through the
 * parent.
 */
package com.q1.sdk.user.callback;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.user.constants.BusConstant;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.listener.IAccountByPhoneCallback;
import com.q1.sdk.user.usecase.UserLoginUseCase;

import java.util.HashMap;

public class PhoneLoginCallback extends UserLoginCallback {
    private String mobile;
    private IAccountByPhoneCallback<LoginEntity> mCallback;

    /**
     * @param mobile    手机号
     * @param loginType 登录方式
     */
    public PhoneLoginCallback(String mobile, int loginType, IAccountByPhoneCallback<LoginEntity> callback) {
        // The mobile number doubles as the user name given to the parent's builder.
        super(new Builder().userName(mobile).loginType(loginType));
        mCallback = callback;
        this.mobile = mobile;
    }

    @Override
    public void onFailure(int errCode, String message) {
        super.onFailure(errCode, message);
        track("requestPhoneLoginV2Result", 0, message, errCode);
        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
        // Runs for every failure code, after the toast; the same error code that was just reported
        // is forwarded to the use case.
        CacheFactory.obtainUseCase(UserLoginUseCase.class).doSlidingVerify(mobile, 1, errCode);//手机号手滑验证
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final LoginEntity entity, final String msg) {
        track("requestPhoneLoginV2Result", 1, msg, 200);
        // Posted before the account check, so observers see success even when the player still has
        // to pick an account.
        LiveDataBus.get().with(BusConstant.PhoneLogin.loginSuc, Boolean.class).setValue(true);
        // With two or more accounts only the caller's callback is told, and the parent's onSuccess
        // does not run here. A null list or a single account takes the normal path and reports a
        // single-account success trace.
        if (entity.getAccountList() != null && entity.getAccountList().size() > 1) {
            mCallback.onQuerySuccess(entity, msg);
        } else {
            super.onSuccess(entity, msg);
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).
                    reportTraceEvent(new EventStatusEntity(EventStreamEnum.Login.phoneSingleSuc.name()));
        }
    }

    /**
     * @param type 0-失败；1-成功
     */
    public void track(String eventName, int type, String message, int code) {
        // Base properties are built from message and code. The type then marks 0 for failure or 1
        // for success, and the parent's tag labels the report.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(message, code);
        map.put(ReportConstants.TYPE, type);//0-失败；1-成功
        Q1Logger.report(eventName, map, getTag());
    }

}
