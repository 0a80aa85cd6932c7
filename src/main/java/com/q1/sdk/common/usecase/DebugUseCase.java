package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.user.constants.BusConstant;

/**
 * The game self-check code: a tester types it as the account name on the login screen. When the
 * backend accepts it, the SDK switches to internal-test mode ("q1_debug", which getConfig sends as
 * isInternalTest) and the login screen reloads its config.
 */
public class DebugUseCase implements IUseCase {
    private static final String SP_KEY_DEBUG = "q1_debug";

    public void checkDebugCode(String detectionCode) {
        CommonApiRequest.getInstance().checkDebugCode(detectionCode, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean passed, String msg) {
                boolean success = passed != null && passed;
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "checkDebugCode result: " + success);
                if (success) {
                    SpUtils.putBoolean(SP_KEY_DEBUG, true);
                } else {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "自检码无效");
                }
                LiveDataBus.get().with(BusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(success);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "checkDebugCode failed: " + code + ", " + msg);
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), msg);
                LiveDataBus.get().with(BusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(false);
            }
        });
    }
}
