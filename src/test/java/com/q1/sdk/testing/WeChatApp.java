package com.q1.sdk.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The WeChat app on the device: installed with the signature the WeChat open SDK checks for, it
 * takes the request the SDK sends it (the game's activity goes to the background) and answers
 * through the app's WXEntryActivity the way the open SDK's own channel (MMessageActV2) sends a
 * message from one app to another; once that activity finishes, the game's activity is back.
 */
public final class WeChatApp {
    private final GameHost host;
    private final Application app;
    private final ContextWrapper weChat;

    public WeChatApp(GameHost host) {
        this.host = host;
        this.app = host.app;
        weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        };
    }

    public WeChatApp install() {
        PackageInfo info = new PackageInfo();
        info.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        try {
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        return this;
    }

    /** The extras of the next request the SDK sends to WeChat (the request's bundle). */
    public Bundle awaitRequest() {
        Intent[] sent = new Intent[1];
        GameHost.await("a request to WeChat", () -> {
            Intent intent;
            while (sent[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null
                        && ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(intent.getComponent().getPackageName())) {
                    sent[0] = intent;
                }
            }
            return sent[0] != null;
        });
        host.activityController.pause();
        return sent[0].getExtras();
    }

    /** WeChat's answer reaches the app's WXEntryActivity. */
    public void answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        if (!MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat's answer not sent");
        }
        Intent answer = shadowOf(app).getNextStartedActivity();
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        GameHost.await("WXEntryActivity finishes", () -> entry.get().isFinishing());
        entry.pause().stop().destroy();
        host.activityController.resume();
    }
}
