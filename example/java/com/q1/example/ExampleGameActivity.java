/*
 * Connects a host activity to the SDK. onCreate builds an SdkConfig with PID and the shared
 * callback, calls init with the application, and then registers this activity as the main one.
 * Each lifecycle and result hook calls super and then the matching SDK method. The callback prints
 * every result through the launcher's print. On a login with result 0 it also records the user id
 * and counts the login, and the other example classes poll both values.
 */
package com.q1.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.SdkConfig;

/**
 * A host game's main activity: starts the SDK, hands it the activity and a callback, and forwards
 * its lifecycle, as a game does.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Product id passed to the SDK config in onCreate.
     */
    public static final int PID = 7;
    /** Successful logins so far, and the player logged in last. */
    static volatile int logins;
    static volatile String userId;

    /** Prints every result the SDK sends back. */
    private final DefaultCallback callback = new DefaultCallback() {
        @Override
        public void onInit(int code, String msg) {
            // The launcher's wait after setup ends when it sees a line starting with onInit(.
            ExampleLauncher.print("onInit(" + code + ", " + msg + ")");
        }

        @Override
        public void onGetConfigCallback(boolean configResult) {
            ExampleLauncher.print("onGetConfigCallback(" + configResult + ")");
        }

        @Override
        public void onAgreePriCallback(boolean isAgree) {
            ExampleLauncher.print("onAgreePriCallback(" + isAgree + ")");
        }

        @Override
        public void onLoginCallback(LoginResult result) {
            ExampleLauncher.print("onLoginCallback(" + result + ")");
            // Only result 0 counts as a login; other results are printed but leave logins and
            // userId unchanged.
            if (result.getResult() == 0) {
                userId = result.getUserInfo().getUserId();
                // The account player polls this count and waits for it to reach 1, then 2.
                logins++;
            }
        }

        @Override
        public void onSwitchAccountCallback() {
            ExampleLauncher.print("onSwitchAccountCallback()");
        }

        @Override
        public void onPaymentCallback(PaymentResult paymentResult) {
            // The launcher counts lines starting with onPaymentCallback(, and the payment example
            // waits for two of them.
            ExampleLauncher.print("onPaymentCallback(" + paymentResult + ")");
        }
    };

    /** Buys an item: the game's order, signed by the game's server. */
    void buy(String userId, String orderNo) {
        PayParams params = new PayParams();
        params.userId = userId;
        params.roleId = "42";
        params.serverId = 3;
        params.orderItem = "gem_60";
        params.orderNo = orderNo;
        params.money = "6";
        // The signature is derived from the order number: EX-1 gives server-signed-EX-1. Role,
        // server, item and price are fixed.
        params.orderSign = "server-signed-" + orderNo;
        params.productName = "60 gems";
        Q1PlatformSDK.pay(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkConfig config = new SdkConfig();
        config.setPid(PID);
        config.setCallback(callback);
        // init with the application runs first, then the same callback is registered again along
        // with this activity.
        Q1PlatformSDK.init(getApplication(), config);
        Q1PlatformSDK.setMainActivity(this, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Q1PlatformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Q1PlatformSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Q1PlatformSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
