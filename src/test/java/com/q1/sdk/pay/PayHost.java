package com.q1.sdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.testing.GameHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.PayBackend;

/**
 * A game that pays: started SDK, a logged-in user, pay params, and the pay pages it opens.
 */
public final class PayHost {
    static final String USER_ID = "10001";

    final GameHost host;
    final PayBackend billing;

    PayHost() {
        this.host = new GameHost();
        this.billing = PayBackend.of(host.backend);
    }

    /**
     * Settings the backend serves from now on, added to its own (couponFlag, payShow, ...).
     */
    PayHost settings(Map<String, Object> settings) {
        Map<String, Object> served = host.backend.settings();
        served.putAll(settings);
        host.backend.setSettings(served);
        return this;
    }

    /**
     * A manifest meta-data of the game.
     */
    PayHost meta(String key, Object value) {
        host.metaData().putString(key, String.valueOf(value));
        return this;
    }

    PayHost start() {
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        return this;
    }

    /**
     * The logged-in user, set where the login stores it.
     */
    PayHost user(boolean visitor, int realNameStatus) {
        UserInfo user = new UserInfo();
        user.setUserId(USER_ID);
        user.setVisitor(visitor);
        user.setReadNameStatus(realNameStatus);
        user.setOpenId("open-" + USER_ID);
        UserData.getInstance().setUserInfo(user);
        return this;
    }

    public static PayParams params(String orderNo, String money) {
        PayParams params = new PayParams();
        params.userId = USER_ID;
        params.roleId = "20001";
        params.serverId = 1;
        params.orderItem = "gem_60";
        params.orderNo = orderNo;
        params.money = money;
        params.orderSign = "game-signed-" + orderNo;
        params.developerPayload = "chest";
        return params;
    }

    /**
     * The pay page the game's activity started next, created and shown.
     */
    <T extends Activity> ActivityController<T> opened(Class<T> page) {
        Intent[] found = new Intent[1];
        GameHost.await(page.getSimpleName(), () -> {
            Intent next = shadowOf(host.activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(page.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(page, found[0]).setup();
    }

    /**
     * The finished page goes away and the one under it comes back to the top.
     */
    static void back(ActivityController<?> finished, ActivityController<?> under) {
        finished.pause().stop().destroy();
        under.pause().resume();
    }

    /**
     * The game's onPaymentCallback calls so far.
     */
    List<String> payments() {
        List<String> payments = new ArrayList<>();
        for (String call : host.callback.calls) {
            if (call.startsWith("onPaymentCallback")) {
                payments.add(call);
            }
        }
        return payments;
    }
}
