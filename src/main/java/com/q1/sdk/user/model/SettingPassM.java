/*
 * Sets a password by AES-encrypting it and passing it to changePassword on the LoginApiRequest
 * singleton, the only value sent. The reply's anonymous callback reports a setting-password
 * success or failure under the login tag, then forwards the result as is to the caller. A
 * patch-proxy check opens each method and ends it early when a patch runs instead.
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
import com.q1.sdk.user.interf.SettingPassC;

public class SettingPassM implements SettingPassC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag attached to each report; a patch may substitute its own.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 559, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1LoginObject.getTag();
        }
    }

    public SettingPassM() {
    }

    public void setPwd(String password, final InnerCallback<String> innerCallback) {
        // A patched call returns here without any request or report.
        if (PatchProxy.proxy(new Object[]{password, innerCallback}, this, changeQuickRedirect, false, 558, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // innerCallback is used on both paths without a null check.
        LoginApiRequest.getInstance().changePassword(AESHelper.encrypt(password), new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 562, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Report first, then forward: the caller sees exactly the code and message that
                // were logged, e.g. 500 and its text.
                Q1Logger.report(ReportConstants.REQUEST_SETTING_PW_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), SettingPassM.this.getTag());
                innerCallback.onFailure(errorCode, errorMessage);
            }

            public void onSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 561, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success reports use code 0 regardless of data.
                Q1Logger.report(ReportConstants.REQUEST_SETTING_PW_SUC, ReportUtils.getPropertiesMap(message, 0), SettingPassM.this.getTag());
                innerCallback.onSuccess(data, message);
            }
        });
    }
}
