/*
 * weChatServer answers the OAuth side, and LoopbackOnly sends requests for WeChatStandIn.HOST to
 * its proxy address so the SDK's exchange reaches it. The WeChatApp helper installed on the host
 * catches the SDK's outgoing request and delivers the reply, while host.backend records the SDK's
 * login request. The test rebuilds the SendAuth.Req from the caught bundle so the reply can echo
 * its state and transaction. It then compares the openid in the logged request body with the one
 * weChatServer assigns to the player.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.LoopbackOnly;
import com.q1.sdk.testing.WeChatApp;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.wechat.WeChatStandIn;

/**
 * The other-ways dialog logs in through WeChat: the WeChat app answers the SDK's SendAuth
 * request with a code, the SDK exchanges it at WeChat's OAuth server for the player's openid
 * (OPEN_USER_LOGIN) and answers onLoginCallback(0).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void weChatLogsInFromTheOtherWaysDialog() {
        GameHost host = new GameHost();
        WeChatStandIn weChatServer = new WeChatStandIn().start();
        LoopbackOnly.route(WeChatStandIn.HOST, weChatServer.proxyAddress());
        // The same app id and secret go to the server and into the manifest metadata the SDK
        // reads.
        weChatServer.registerApp("wx-app", "wx-secret");
        LoginTesting.loginSettings(host, 5, 2, 4);
        host.metaData().putString("Q1_WX_APPID", "wx-app");
        host.metaData().putString("Q1_WX_SECRET", "wx-secret");
        // The WeChat app helper is installed before start(), so it is present when the SDK
        // initialises.
        WeChatApp weChat = new WeChatApp(host).install();
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));

        Q1PlatformSDK.login();
        OtherLoginDialog dialog = LoginTesting.awaitDialog(OtherLoginDialog.class);
        LoginTesting.tap(dialog.findViewById(R.id.iv_wx_login_bc_lo06));
        SendAuth.Req req = new SendAuth.Req();
        // Blocks until the SDK's auth request reaches the WeChat app helper, then reads its fields
        // from the bundle.
        req.fromBundle(weChat.awaitRequest());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The code is one the server issued for player-1 under wx-app, so the SDK's exchange of it
        // yields that player's openid.
        resp.code = weChatServer.authorize("wx-app", "player-1");
        // The reply carries the state and transaction the SDK sent, so it answers that request.
        resp.state = req.state;
        resp.transaction = req.transaction;
        weChat.answer(resp);
        GameHost.await("WeChat login", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));
        assertEquals(1, host.backend.requests(Router.Cmd.OPEN_USER_LOGIN).size());
        // The openid is taken from the JSON body of the single OPEN_USER_LOGIN request the backend
        // logged.
        String openId = JsonParser.parseString(host.backend.requests(Router.Cmd.OPEN_USER_LOGIN).get(0).body())
                .getAsJsonObject().get("openid").getAsString();
        assertEquals(weChatServer.openId("wx-app", "player-1"), openId);
    }
}
