/*
 * Handles a bad SDK login state. It logs the error with a stack trace and clears cached login info
 * on the calling thread. It then hands a task to the main-thread pool that shows a tip and calls
 * login again. Last, it reports the same error code and message through UserCallbackManager.
 */
package com.q1.sdk.user.exception;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.callback.UserCallbackManager;
import com.q1.sdk.user.usecase.LoginUseCase;

public class UserExceptionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onSdkLoginStatusException(final String msg) {
        // When a loaded patch handles this method, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is fixed to source BC and detail BC_PARAM_08; its toastMsg prefixes the log
        // text, and its errorCode and errorMsg are what gets reported at the end.
        final ToastCode toastCode = ToastCode.getLoginCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailLogin.BC_PARAM_08);
        String s = StackUtils.getStackTrace(toastCode.toastMsg + "：" + msg);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, s);
        // The activity is read here, on the calling thread, and captured as a final local because
        // the main-thread task needs it to show the tip.
        final Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Login info is cleared before the relogin task is scheduled, so the login() call in that
        // task starts after the clear.
        CacheFactory.obtainUseCase(LoginUseCase.class).clearInfo();
        //在主线程提示并重新登录
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 367, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The tip is shown before login() runs, and both run inside the same main-thread
                // task.
                Q1ToastUtils.showTipsAndReport(activity, toastCode);
                CacheFactory.obtainUseCase(LoginUseCase.class).login();
            }
        });
        UserCallbackManager.reportSdkLoginError(toastCode.errorCode, toastCode.errorMsg);
    }
}
