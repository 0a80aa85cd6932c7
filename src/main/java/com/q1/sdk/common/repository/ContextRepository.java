/*
 * Gives SDK code the current Activity, the Application and the application Context, reading and
 * writing them through Q1ContextWrapper; the class holds no state of its own. Each method calls
 * PatchProxy first. getApplicationContext builds on getApplication, and setActivity sets the main
 * activity that getActivity prefers.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ContextRepository extends AbsRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Activity getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1399, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        // The saved main activity is used only while it is non-null and not finishing. Otherwise
        // the top activity is returned, which may itself be null.
        Activity mainActivity = Q1ContextWrapper.getMainActivity();
        if (mainActivity != null && !mainActivity.isFinishing()) {
            return mainActivity;
        }
        Q1LogUtils.w(getTag(), "当前保存的activity：" + mainActivity + " 已关闭，启用顶层topActivity：" + Q1ContextWrapper.getTopActivity());
        return Q1ContextWrapper.getTopActivity();
    }

    public Application getApplication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], Application.class);
        // The context held by Q1ContextWrapper is cast to Application.
        return proxy.isSupported ? (Application) proxy.result : (Application) Q1ContextWrapper.getContext();
    }

    public Context getApplicationContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1401, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        Application application = getApplication();
        if (application != null) {
            return application.getApplicationContext();
        }
        // With no Application available, the SDK exception listener is notified and null is
        // returned, so callers must handle null.
        Q1ExceptionManager.getInstance().getExceptionListener().onSdkContextException();
        return null;
    }

    @Override
    public Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1403, new Class[0], Q1Tag.class);
        return proxy.isSupported ? (Q1Tag) proxy.result : Q1Object.Q1InitObject.getTag();
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1400, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1ContextWrapper.setMainActivity(activity);
    }
}
