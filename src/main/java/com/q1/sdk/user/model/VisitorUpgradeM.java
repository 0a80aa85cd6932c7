/*
 * Registers an account by packing userName, the raw passWord and a login type into a
 * UserLoginCallback through its builder, then calling registerByPassword on the LoginApiRequest
 * singleton with the encrypted password. The inner InnerCallback only files an upgrade-register
 * success or failure report under the login tag, and registerByPassword here returns void and
 * accepts no caller callback. Every method checks the patch proxy first.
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
import com.q1.sdk.user.callback.UserLoginCallback;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.interf.VisitorUpgradeC;

public class VisitorUpgradeM implements VisitorUpgradeC.M {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 565, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        } else {
            return Q1Object.Q1LoginObject.getTag();
        }

    }

    public VisitorUpgradeM(){

    }

    /**
     * mType goes to the builder as the login type and is not checked here.
     */
    public void registerByPassword(String userName, String passWord, int mType){
        if (PatchProxy.proxy(new Object[]{userName, passWord, Integer.valueOf(mType)}, this, changeQuickRedirect, false, 564, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The builder gets the plain password, while the request below gets the encrypted one;
        // userName is never encrypted.
        UserLoginCallback callback = UserLoginCallback.params().userName(userName).passWord(passWord).loginType(mType).callback(new InnerCallback<LoginEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFailure(int errorCode, String errorMessage) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), errorMessage}, this, changeQuickRedirect, false, 568, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure this handler only logs the code and message.
                Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED, ReportUtils.getPropertiesMap(errorMessage, errorCode), VisitorUpgradeM.this.getTag());
            }

            public void onSuccess(LoginEntity data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 567, new Class[]{LoginEntity.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success is logged with code 0; the LoginEntity in data is not read by this
                // handler.
                Q1Logger.report(ReportConstants.REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC, ReportUtils.getPropertiesMap(message, 0), VisitorUpgradeM.this.getTag());
            }
        }).build();
        // callback must be built before this call, which takes it as its last argument beside the
        // true flag.
        LoginApiRequest.getInstance().registerByPassword(userName, AESHelper.encrypt(passWord), true, callback);
    }
}
