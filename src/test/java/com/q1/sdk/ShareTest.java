/*
 * Installs QQ through the package manager and WeChat through WeChatApp, each with an app id in the
 * metadata. It then drives the share dialog four times and openShare once. Each answer is
 * confirmed by counting onShareCallback calls on the host callback. The WeChat round reads the
 * request WeChatApp received and answers it with a user-cancel response. The TapTap rounds set up
 * the client through thirdInit, and then use TapTapShare.shared and playerCancels to record or
 * cancel the post. showShareDialog waits each time for a newly shown ThirdShareDialog.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.WeChatApp;
import com.taptap.sdk.share.TapTapShare;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The share dialog answers the game's onShareCallback (cancel: 1001) and hands the share to the
 * app the player picks (QQ, when installed and configured); a share the player cancels in WeChat or
 * TapTap answers 1001, one posted in TapTap (the dialog's TapTap button or openShare) 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theShareDialogAnswersOnShareCallback() {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_QQ_APPID", "1101");
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // QQ counts as installed because the shadow package manager lists its package name, and
        // Q1_QQ_APPID supplies the id that shareToQQ is later recorded with.
        shadowOf(host.app.getPackageManager()).installPackage(qq);
        host.metaData().putString("Q1_WX_APPID", "wx-app");
        WeChatApp weChat = new WeChatApp(host).install();
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        ThirdShareInfo info = new ThirdShareInfo();
        info.setTitle("Come and play");
        info.setLinkUrl(host.backend.baseUrl() + "/invite");

        Dialog dialog = showShareDialog(host, info);
        // Cancel answers onShareCallback with RESULT_CANCEL and closes the dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        GameHost.await("onShareCallback", () -> host.callback.has("onShareCallback"));
        assertEquals(ThirdShareDialog.RESULT_CANCEL, host.callback.shareResult.getResult());
        assertFalse(dialog.isShowing());

        dialog = showShareDialog(host, info);
        // Clicking ll_share_bc_ts04 must record shareToQQ with the app id from the metadata on
        // Tencent; the title and link must arrive in the share params.
        dialog.findViewById(R.id.ll_share_bc_ts04).performClick();
        assertTrue(Tencent.calls.toString(), Tencent.calls.contains("shareToQQ 1101"));
        assertEquals("Come and play", Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals(info.getLinkUrl(), Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        // Handing the share to QQ closes the dialog.
        assertFalse(dialog.isShowing());

        // ll_share_bc_ts02 sends the share to WeChat; awaitRequest returns the bundle WeChat
        // received, which is read back into a SendMessageToWX.Req.
        showShareDialog(host, info).findViewById(R.id.ll_share_bc_ts02).performClick();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(weChat.awaitRequest());
        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The cancel response carries the request's transaction, as WeChat's own answer would.
        cancel.transaction = req.transaction;
        weChat.answer(cancel);
        // The wait is on the count reaching 2, because shareResult already held RESULT_CANCEL from
        // the first cancel and could not show that a new answer had come.
        GameHost.await("WeChat share answer", () -> host.callback.count("onShareCallback") == 2);
        assertEquals(ThirdShareDialog.RESULT_CANCEL, host.callback.shareResult.getResult());

        ThirdEntity tap = new ThirdEntity();
        tap.setClientId("tap-client");
        tap.setClientToken("tap-token");
        // The TapTap client id and token go in through thirdInit before the direct openShare.
        Q1PlatformSDK.thirdInit(host.activity, tap);
        info.setHashtag_ids("12,13");
        info.setGroup_label_id("7");
        info.setFooter_image_urls(new ArrayList<>(List.of(Uri.parse("https://img.example/1.png"))));
        Q1PlatformSDK.openShare(host.activity, info);
        GameHost.await("TapTap share answer", () -> host.callback.count("onShareCallback") == 3);
        assertEquals(ThirdShareDialog.RESULT_SUCCESS, host.callback.shareResult.getResult());
        // One entry per post: the title, a null field, the hashtag ids, the group label and the
        // footer URIs, joined with |.
        assertEquals(List.of("Come and play|null|12,13|7|[https://img.example/1.png]"), TapTapShare.shared);

        // With playerCancels set, the TapTap share started from ll_share_bc_ts06 is cancelled, and
        // the fourth callback carries RESULT_CANCEL.
        TapTapShare.playerCancels = true;
        showShareDialog(host, info).findViewById(R.id.ll_share_bc_ts06).performClick();
        GameHost.await("TapTap cancel answer", () -> host.callback.count("onShareCallback") == 4);
        assertEquals(ThirdShareDialog.RESULT_CANCEL, host.callback.shareResult.getResult());
    }

    private static Dialog showShareDialog(GameHost host, ThirdShareInfo info) {
        // The previous dialog is kept so that each wait needs a newly shown ThirdShareDialog, not
        // the one just closed.
        Dialog before = ShadowDialog.getLatestDialog();
        Q1PlatformSDK.showShareDialog(host.activity, info);
        GameHost.await("share dialog", () -> ShadowDialog.getLatestDialog() instanceof ThirdShareDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
