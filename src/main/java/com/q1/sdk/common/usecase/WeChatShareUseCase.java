/*
 * Builds WeChat share messages and reports WeChat's answer to the caller's callback. share turns
 * ThirdShareInfo into a WXMediaMessage, image bytes giving an image object and no bytes a webpage
 * object, stores the callback, then sends. If sendReq returns false, the callback is taken back
 * and failed at once. Otherwise the answer arrives later through onResp, which accepts only
 * responses whose transaction carries this class's prefix, takes the callback once and maps
 * WeChat's error code to success, cancel or failure.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.utils.Q1MetaUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to a WeChat friend or to the WeChat moments through the WeChat open SDK. WeChat answers
 * in the app's WXEntryActivity, which hands the response to onResp; it reaches the callback of the
 * last share.
 */
public class WeChatShareUseCase implements IUseCase {

    /**
     * Failure code of this class for a missing activity, info or app id, and for a request WeChat
     * would not send.
     */
    public static final int WX_CODE_NOT_READY = -101;
    /**
     * Failure code reported when the user cancels in WeChat.
     */
    public static final int WX_CODE_CANCEL = -102;
    /**
     * Every share transaction begins with this prefix, which onResp uses to tell share answers
     * from answers to other requests.
     */
    private static final String TRANSACTION_PREFIX = "q1share";

    /**
     * Callback of the last sent share; a newer share replaces an unanswered one, whose caller then
     * hears nothing.
     */
    private InnerCallback<String> mShareCallback;

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Returns null for a null activity or a missing app id; otherwise it registers the app id on
     * each new api before returning it.
     */
    private IWXAPI createApi(Activity activity) {
        String appId = Q1MetaUtils.getWxAppId();
        if (activity == null || TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(getTag(), "wx appId is empty");
            return null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        return api;
    }

    public boolean isAppInstalled(Activity activity) {
        IWXAPI api = createApi(activity);
        return api != null && api.isWXAppInstalled();
    }

    public void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> shareCallback) {
        // Session scene: a chat with a friend.
        share(activity, info, SendMessageToWX.Req.WXSceneSession, shareCallback);
    }

    public void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> shareCallback) {
        // Timeline scene: the moments feed.
        share(activity, info, SendMessageToWX.Req.WXSceneTimeline, shareCallback);
    }

    private void share(Activity activity, ThirdShareInfo info, int scene, InnerCallback<String> shareCallback) {
        // A null info skips creating the api and fails the callback the same way as a missing app
        // id.
        IWXAPI api = info == null ? null : createApi(activity);
        if (api == null) {
            if (shareCallback != null) {
                shareCallback.onFailure(WX_CODE_NOT_READY, "微信分享未配置");
            }
            return;
        }
        WXMediaMessage message;
        // Image bytes take priority; the link URL is then not sent.
        if (info.getImageData() != null && info.getImageData().length > 0) {
            message = new WXMediaMessage(new WXImageObject(info.getImageData()));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = info.getLinkUrl();
            message = new WXMediaMessage(webpage);
        }
        message.title = info.getTitle();
        message.description = info.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the prefix followed by the current time in milliseconds.
        req.transaction = TRANSACTION_PREFIX + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // Stored before sending so the failure branch below can take it back through takeCallback.
        mShareCallback = shareCallback;
        boolean sent = api.sendReq(req);
        Q1LogUtils.i(getTag(), "wx share scene:" + scene + ", sent:" + sent);
        if (!sent) {
            InnerCallback<String> callback = takeCallback();
            if (callback != null) {
                callback.onFailure(WX_CODE_NOT_READY, "微信分享失败");
            }
        }
    }

    /**
     * WeChat's answer to a share, from WXEntryActivity. Answers of other requests are ignored.
     */
    public void onResp(BaseResp resp) {
        // Null responses and responses without this class's prefix are ignored and leave the
        // pending callback in place.
        if (resp == null || resp.transaction == null || !resp.transaction.startsWith(TRANSACTION_PREFIX)) {
            return;
        }
        // Null when the share was already answered or failed at sending, so a late answer is
        // dropped.
        InnerCallback<String> callback = takeCallback();
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(resp.transaction, "分享成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onFailure(WX_CODE_CANCEL, "分享取消");
        } else {
            callback.onFailure(resp.errCode, TextUtils.isEmpty(resp.errStr) ? "分享失败" : resp.errStr);
        }
    }

    /**
     * Synchronized so that reading and clearing happen as one step, keeping a callback from being
     * answered twice.
     */
    private synchronized InnerCallback<String> takeCallback() {
        InnerCallback<String> callback = mShareCallback;
        mShareCallback = null;
        return callback;
    }
}
