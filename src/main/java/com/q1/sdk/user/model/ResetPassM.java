/*
 * Submits a password reset: account and new password are AES-encrypted, the verification code goes
 * as given, and the LoginApiRequest singleton sends them. The anonymous callback first reports the
 * reset-confirm outcome under the login tag, then forwards the unchanged result to the caller.
 * Each method checks the patch proxy first and returns early when a patch takes over.
 */
package com.q1.sdk.user.model;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.ResetPassC;

public class ResetPassM implements ResetPassC.M {
    /**
     * Static patch hook read by getTag and findPassword; the inner callback declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1LoginObject.getTag();
        }
    }

    public ResetPassM() {
        super();
    }

    /**
     * innerCallback must not be null, since both result paths call it without a check.
     */
    public void findPassword(String account, String newPassword, String verfiyCode, final InnerCallback<String> innerCallback) {
        if (PatchProxy.proxy(new Object[]{account, newPassword, verfiyCode, innerCallback}, this, changeQuickRedirect, false, 546, new Class[]{String.class, String.class, String.class, InnerCallback.class},
                    Void.TYPE).isSupported) {
            return;
        }
        // Argument order: encrypted account, encrypted new password, then the plain verification
        // code.
        LoginApiRequest.getInstance().findPassword(AESHelper.encrypt(account), AESHelper.encrypt(newPassword), verfiyCode, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode),errorMessage},
                            this, changeQuickRedirect, false, 550, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The report is filed before forwarding, so it is recorded even if the caller's
                // handler throws.
                Q1Logger.report(ReportConstants.REQUEST_RESTPWD_CONFIRM_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), ResetPassM.this.getTag());
                innerCallback.onFailure(errorCode, errorMessage);
            }

            public void onSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 549, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is logged with code 0 and the server message; data passes through
                // untouched.
                Q1Logger.report(ReportConstants.REQUEST_RESTPWD_CONFIRM_SUC, ReportUtils.getPropertiesMap(message, 0), ResetPassM.this.getTag());
                innerCallback.onSuccess(data, message);
            }
        });
    }
}
