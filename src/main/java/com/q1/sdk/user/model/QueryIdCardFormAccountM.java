/*
 * Looks up the accounts tied to an ID-card number: the number is AES-encrypted and sent through
 * the LoginApiRequest singleton, and the reply arrives on an anonymous callback. That callback
 * files a success or failure report under the tag from getTag, then passes the same values on to
 * the caller's InnerCallback. Every method first lets the patch proxy replace its body.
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
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.QueryIdCardFormAccountC;

import java.util.List;

public class QueryIdCardFormAccountM implements QueryIdCardFormAccountC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the login tag for each report here; a patch may return a different tag.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 541, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1LoginObject.getTag();
        }
    }

    public QueryIdCardFormAccountM() {
        super();

    }

    public void getIdCardQueryAccountList(String idCardNum, final InnerCallback<List<RetrieveAccountEntity>> innerCallback) {
        // When a patch handles this call, no request is sent at all.
        if (PatchProxy.proxy(new Object[]{idCardNum, innerCallback}, this, changeQuickRedirect, false, 540, new Class[]{String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginApiRequest.getInstance().getIdCardQueryAccountList(AESHelper.encrypt(idCardNum), new InnerCallback<List<RetrieveAccountEntity>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 544, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure reports carry the server's code and message, e.g. code 1002 with its
                // text, and the caller then gets those same two values.
                Q1Logger.report(ReportConstants.REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), QueryIdCardFormAccountM.this.getTag());
                innerCallback.onFailure(errorCode, errorMessage);
            }

            public void onSuccess(List<RetrieveAccountEntity> data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 543, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is always reported with code 0; the list is forwarded as received, with
                // no null or empty check.
                Q1Logger.report(ReportConstants.REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_SUC, ReportUtils.getPropertiesMap(message, 0), QueryIdCardFormAccountM.this.getTag());
                innerCallback.onSuccess(data, message);
            }
        });
    }
}
