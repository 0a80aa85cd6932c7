/*
 * Builds QQ friend and QZone share requests from a ThirdShareInfo and routes QQ's answer back to
 * the caller's callback. Each share first goes through prepare, which creates a Tencent instance
 * from the QQ app id in the meta-data; if it cannot, prepare fails the callback at once with
 * QQ_CODE_NOT_READY. Otherwise prepare stores the callback in mShareCallback. The share methods
 * then fill a Bundle, preferring image bytes saved to a cache file, and pass the one shared
 * listener. When the host forwards onActivityResult, Tencent.onActivityResultData drives that
 * listener, which takes the stored callback through takeCallback, so a stored callback hears at
 * most one answer.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.utils.Q1MetaUtils;
import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shares to a QQ friend or to QZone through the QQ open SDK. QQ answers through the host's
 * onActivityResult (UserActivityCallback forwards it here), which reaches the callback of the last
 * share.
 */
public class QqShareUseCase implements IUseCase {

    /**
     * Failure code of this class, used when QQ cannot be set up and when onError gets a null
     * error.
     */
    public static final int QQ_CODE_NOT_READY = -101;
    /**
     * Failure code reported when the user cancels the share in QQ.
     */
    public static final int QQ_CODE_CANCEL = -102;

    /**
     * Callback of the last prepared share, set by prepare and cleared by takeCallback; a new share
     * before the previous one is answered replaces it, and the earlier caller then hears nothing.
     */
    private InnerCallback<String> mShareCallback;

    /**
     * One listener serves every share, so each handler takes the callback first; an answer that
     * finds no pending callback is only logged or dropped.
     */
    private final IUiListener mShareListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object response) {
            Q1LogUtils.i(getTag(), "qq share onComplete");
            InnerCallback<String> callback = takeCallback();
            if (callback != null) {
                // The success value is the response's string form, or an empty string when QQ
                // gives no response object.
                callback.onSuccess(response == null ? "" : response.toString(), "分享成功");
            }
        }

        @Override
        public void onError(UiError uiError) {
            Q1LogUtils.w(getTag(), "qq share onError " + uiError);
            InnerCallback<String> callback = takeCallback();
            if (callback != null) {
                // A null UiError maps to QQ_CODE_NOT_READY with a generic message; otherwise QQ's
                // own error code and text are passed on.
                callback.onFailure(uiError == null ? QQ_CODE_NOT_READY : uiError.errorCode,
                        uiError == null ? "分享失败" : uiError.toString());
            }
        }

        @Override
        public void onCancel() {
            InnerCallback<String> callback = takeCallback();
            if (callback != null) {
                callback.onFailure(QQ_CODE_CANCEL, "分享取消");
            }
        }

        @Override
        public void onWarning(int code) {
            InnerCallback<String> callback = takeCallback();
            if (callback != null) {
                // A warning ends the share as a failure carrying QQ's warning code.
                callback.onFailure(code, "onWarning()");
            }
        }
    };

    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * Returns null when no QQ app id is configured; the file provider authority is the package
     * name plus ".bc.fileprovider", e.g. com.game.demo gives com.game.demo.bc.fileprovider.
     */
    private Tencent createTencent(Activity activity) {
        String appId = Q1MetaUtils.getQqAppId();
        if (TextUtils.isEmpty(appId)) {
            Q1LogUtils.w(getTag(), "qq appId is null");
            return null;
        }
        return Tencent.createInstance(appId, activity, AppUtils.getPackName() + ".bc.fileprovider");
    }

    /**
     * False for a null activity or a missing app id, without asking QQ.
     */
    public boolean isAppInstalled(Activity activity) {
        Tencent tencent = activity == null ? null : createTencent(activity);
        return tencent != null && tencent.isQQInstalled(activity);
    }

    public void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> shareCallback) {
        Tencent tencent = prepare(activity, info, shareCallback);
        if (tencent == null) {
            return;
        }
        Bundle params = new Bundle();
        // Saved image bytes make this an image-only share; without them it becomes a link share
        // with title, summary, target URL and thumbnail URL.
        String imagePath = saveImage(activity, info);
        if (imagePath != null) {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, info.getTitle());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, info.getContent());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, info.getLinkUrl());
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, info.getThumbImageUrl());
        }
        // The result does not come back here but later through onActivityResult and
        // mShareListener.
        tencent.shareToQQ(activity, params, mShareListener);
    }

    public void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> shareCallback) {
        Tencent tencent = prepare(activity, info, shareCallback);
        if (tencent == null) {
            return;
        }
        Bundle params = new Bundle();
        // QZone always uses the image-text type; the image list holds the saved file path, else
        // the thumbnail URL, else nothing.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, info.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, info.getContent());
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, info.getLinkUrl());
        ArrayList<String> images = new ArrayList<>();
        String imagePath = saveImage(activity, info);
        if (imagePath != null) {
            images.add(imagePath);
        } else if (!TextUtils.isEmpty(info.getThumbImageUrl())) {
            images.add(info.getThumbImageUrl());
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        tencent.shareToQzone(activity, params, mShareListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ and QZone request codes are handled, so results meant for other flows pass
        // through untouched.
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE) {
            Q1LogUtils.d(getTag(), "qq share onActivityResult resultCode=" + resultCode);
            Tencent.onActivityResultData(requestCode, resultCode, data, mShareListener);
        }
    }

    /**
     * A null activity or info, or a missing app id, fails the callback at once and returns null,
     * so the caller stops and mShareCallback keeps its previous value.
     */
    private Tencent prepare(Activity activity, ThirdShareInfo info, InnerCallback<String> shareCallback) {
        Tencent tencent = activity == null || info == null ? null : createTencent(activity);
        if (tencent == null) {
            if (shareCallback != null) {
                shareCallback.onFailure(QQ_CODE_NOT_READY, "QQ分享未配置");
            }
            return null;
        }
        mShareCallback = shareCallback;
        return tencent;
    }

    /**
     * Synchronized so that reading and clearing happen as one step; returns null when nothing is
     * pending or the share was already answered.
     */
    private synchronized InnerCallback<String> takeCallback() {
        InnerCallback<String> callback = mShareCallback;
        mShareCallback = null;
        return callback;
    }

    /**
     * The image bytes of the share as a file QQ can read; null when the share has none.
     */
    private String saveImage(Activity activity, ThirdShareInfo info) {
        byte[] data = info.getImageData();
        if (data == null || data.length == 0) {
            return null;
        }
        // The external cache directory is used when present, the internal cache otherwise; the
        // fixed file name means each new share overwrites the previous image.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "q1_share_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "save share image failed: " + e.getMessage());
            return null;
        }
    }
}
