/*
 * Sends a mobile number, password and verification code through the LoginApiRequest singleton's
 * setAccount call, with only the password AES-encrypted. The anonymous callback reports a
 * set-account success or failure under the login tag, then hands the same values to the caller.
 * Each method lets the patch proxy run a replacement first and returns if it did.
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
import com.q1.sdk.user.interf.SetAccountInfoC;

public class SetAccountInfoM implements SetAccountInfoC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tag for every report here, from Q1LoginObject unless a patch overrides it.
     */
    private Q1Tag getTag(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,553, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1LoginObject.getTag();
        }
    }

    public SetAccountInfoM() {
        super();
    }

    /**
     * Both result paths call innerCallback without a null check, so a callback is required.
     */
    public void setAccount(String mobile, String pwd, String verfiyCode, final InnerCallback<String> innerCallback) {
        if (PatchProxy.proxy(new Object[]{mobile, pwd, verfiyCode, innerCallback}, this, changeQuickRedirect,
                    false, 552, new Class[]{String.class, String.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // mobile and verfiyCode are sent as given; only pwd goes through AESHelper.encrypt.
        LoginApiRequest.getInstance().setAccount(mobile, AESHelper.encrypt(pwd), verfiyCode, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this,
                            changeQuickRedirect, false, 556, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure report records errorCode and errorMessage, e.g. 401 with its text,
                // and the caller receives those same two values.
                Q1Logger.report(ReportConstants.REQUEST_SET_ACCOUNT_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), SetAccountInfoM.this.getTag());
                innerCallback.onFailure(errorCode, errorMessage);
            }

            public void onSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect,
                            false, 555, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is always reported with code 0, whatever data the server returned.
                Q1Logger.report(ReportConstants.REQUEST_SET_ACCOUNT_SUC, ReportUtils.getPropertiesMap(message, 0), SetAccountInfoM.this.getTag());
                innerCallback.onSuccess(data, message);
            }
        });
    }
}
