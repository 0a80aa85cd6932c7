/*
 * Verifies an old password with the server. The password is AES-encrypted and sent through
 * LoginApiRequest.postCheckPwd. The outcome is logged and reported under the login tag before it
 * is passed to the caller's InnerCallback.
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
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.OldPasswordC;

/**
 * 旧密码验证
 */
public class OldPasswordM implements OldPasswordC.M {
    /**
     * Patch hook consulted through PatchProxy at the start of each method below; a supported
     * result skips that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OldPasswordM() {

    }

    @Override
    public void postCheckPwd(final String pwd, final InnerCallback<String> innerCallback) {
        if (PatchProxy.proxy(new Object[]{pwd, innerCallback}, this, changeQuickRedirect, false, 530, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous callback declares its own patch hook, so its two methods can be patched
        // separately from postCheckPwd.
        LoginApiRequest.getInstance().postCheckPwd(AESHelper.encrypt(pwd), new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 534, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "校验旧密码失败:" + code);
                // The failure is reported with the server's code and message before the caller is
                // told, so the event is recorded even if the caller's handler throws.
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_OLD_PWD_FAILED, ReportUtils.getPropertiesMap(msg, code), getTag());
                innerCallback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 533, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "校验旧密码成功:" + message);
                // onSuccess receives no code, so the report uses 0. The data and message are then
                // forwarded unchanged.
                Q1Logger.report(ReportConstants.REQUEST_CHANGE_PWD_WITH_OLD_PWD_SUC, ReportUtils.getPropertiesMap(message, 0), getTag());
                innerCallback.onSuccess(data, message);
            }
        });

    }

    /**
     * Returns the tag attached to both reports. A patch may supply it; otherwise it is the tag of
     * Q1Object.Q1LoginObject.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 531, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }


}
