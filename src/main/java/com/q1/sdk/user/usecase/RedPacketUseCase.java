/*
 * Handles red packet withdrawal and the withdrawal record list. getRedPacketWithdraw only starts
 * redpacketUserBind, which branches on the server's error code. Code 0, or 1001 with no URL, posts
 * the withdrawal. Code 1001 with a URL opens a web page carrying the access token and withdrawal
 * details, and the callback is not called. Any other code, and any transport failure, goes
 * straight to the callback. Role id and role name come from GameDataManager and fall back to "0"
 * and "" when empty.
 */
package com.q1.sdk.user.usecase;

import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketUserBindInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebRouter;
import com.q1.sdk.user.http.LoginApiRequest;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.utils.ParseUtils;

import java.util.List;

public class RedPacketUseCase implements IUseCase {

    public RedPacketUseCase() {

    }
    
    /**
     * 红包提现，先检查用户绑定状态
     */
    public void getRedPacketWithdraw(final RedpacketInfo redpacketInfo, final RedpacketCallback<Integer> callback){
        redpacketUserBind(redpacketInfo,callback);
    }
    
    /**
     * Type and trigger ids arrive as strings and are converted with ParseUtils.stringToInt, using
     * 0 as the default. The bill number, server id, amount and withdraw type are sent as given.
     */
    private void redPacketWithdraw(final RedpacketInfo redpacketInfo, final RedpacketCallback<Integer> callback) {
        String roleId = GameDataManager.getInstance().getRoleId();
        String roleName = GameDataManager.getInstance().getRoleName();
        if (TextUtils.isEmpty(roleId)) {
            roleId = "0";
        }
        if (TextUtils.isEmpty(roleName)) {
            roleName = "";
        }
        int typeId = ParseUtils.stringToInt(redpacketInfo.getTypeId(),0);
        int triggerId = ParseUtils.stringToInt(redpacketInfo.getRedPacketId(),0);
        String mWXCashNo= redpacketInfo.getwXBillNo();
        LoginApiRequest.getInstance().postRedPacketWithdraw(roleId, roleName, typeId, mWXCashNo,GameDataManager.getInstance().getServerId(), triggerId, redpacketInfo.getAmount(), redpacketInfo.getWithdrawType(), new InnerCallback<Integer>() {
            // Both outcomes are sent to Q1Logger before reaching the caller: success with code 0
            // and the message, failure with the server code and message.
            @Override
            public void onSuccess(Integer s, String message) {
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_SUC, ReportUtils.getPropertiesMap(message, 0), Q1Tag.Q1_RED_PACKET);
                callback.onSuccess(s, message);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Q1Logger.report(ReportConstants.REQUEST_WITHDRAWAL_ALIPAY_FAILED, ReportUtils.getPropertiesMap(errorMsg, errorCode), Q1Tag.Q1_RED_PACKET);
                callback.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 获取提现记录列表
     */
    public void getRedpacketWithdrawList(final RedpacketCallback<List<RedpacketWithdrawInfo>> callback) {
        // Sends only the role id, or "0" when the game has set none; the list and message, or the
        // error, are passed on unchanged.
        String roleId = GameDataManager.getInstance().getRoleId();
        if (TextUtils.isEmpty(roleId)) {
            roleId = "0";
        }
        LoginApiRequest.getInstance().getRedpacketWithdrawList(roleId,
                new InnerCallback<List<RedpacketWithdrawInfo>>() {
                    @Override
                    public void onSuccess(List<RedpacketWithdrawInfo> list, String message) {
                        callback.onSuccess(list, message);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        callback.onFailure(errorCode, errorMsg);
                    }
                });
    }


    /**
     * Branches on the error code inside the response body, so a request that succeeds at the
     * transport level can still end in failure for the caller.
     */
    public void redpacketUserBind(RedpacketInfo redpacketInfo, RedpacketCallback<Integer> callback) {
        LoginApiRequest.getInstance().redpacketUserBind(new DefaultResponseCallback<Response<RedpacketUserBindInfo>>() {
            @Override
            public void onSuccess(Response<RedpacketUserBindInfo> response) {
                super.onSuccess(response);
                Q1LogUtils.d("redpacketUserBind onSuccess: " + GsonUtils.toJson(response));
                int errorCode = response.getErrorCode();

                if (errorCode == 0) {
                    redPacketWithdraw(redpacketInfo, callback);
                } else if (errorCode == 1001) {
                    String url = response.getData();
                    if (TextUtils.isEmpty(url)) {
                        redPacketWithdraw(redpacketInfo, callback);
                    } else {

                        // The token is joined with "&" when the URL already has a query and with
                        // "?" otherwise. For example, "…/bind?x=1" becomes "…/bind?x=1&token=T",
                        // and "…/bind" becomes "…/bind?token=T".
                        if (url.contains("?")) {
                            url = url + "&";
                        } else {
                            url = url + "?";
                        }

                        String token = CacheFactory.obtainRepository(LoginRepository.class).getAccessToken();
                        url += "token=" + token;

                        // 获取绑定微信 url

                        StringBuilder sb = new StringBuilder();
                        int amount = redpacketInfo.getAmount();
                        String roleId = GameDataManager.getInstance().getRoleId();
                        String roleName = GameDataManager.getInstance().getRoleName();
                        int serverId = GameDataManager.getInstance().getServerId();
                        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
                        String wxBillNo = redpacketInfo.getwXBillNo();
                        // Every field follows the token, so each one starts with "&". Role id,
                        // role name, app id and bill number go through Uri.encode; amount and
                        // server id are ints and are appended as they are.
                        sb.append(url)
                                .append("&type=1")
                                .append("&amount=").append(amount)
                                .append("&actorId=").append(Uri.encode(roleId))
                                .append("&actorName=").append(Uri.encode(roleName))
                                .append("&serverId=").append(serverId)
                                .append("&gameId=").append(Uri.encode(appId))
                                .append("&wxBillNo=").append(Uri.encode(wxBillNo));

                        String bindUrl = sb.toString();
                        // The token is masked as "token=***" only in this log line; the URL that
                        // is opened keeps it.
                        Q1LogUtils.d("redpacketUserBind onSuccess，用户未绑定 url：" + bindUrl.replace("token=" + token, "token=***"));
                        // This branch ends once the page opens, and the callback gets neither
                        // success nor failure from it.
                        WebRouter.getInstance().openWebView(bindUrl, null);

                    }
                } else {
                    // Any other code reaches the caller with the server's own code and message.
                    callback.onFailure(response.getErrorCode(), response.getMessage());
                }

            }

            @Override
            public void onFailure(int errorCode, Throwable e) {
                super.onFailure(errorCode, e);
                // The caller gets the transport error code and the throwable's message.
                callback.onFailure(errorCode, e.getMessage());
            }
        });
    }
}
