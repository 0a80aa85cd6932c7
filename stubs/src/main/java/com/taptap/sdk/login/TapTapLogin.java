/*
 * Stand-in for the TapTap login SDK's TapTapLogin (the SDK is not served by any registry), the
 * members TapAuthUseCase calls. The player refuses (onCancel) unless a test grants the login by
 * putting a token in `authorizedToken`; a granted login stays the current account until logout().
 * Every call is recorded in `calls`.
 */
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TapTapLogin {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static volatile AccessToken authorizedToken;

    private static volatile TapTapAccount sCurrent;

    public static TapTapAccount getCurrentTapAccount() {
        return sCurrent;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        calls.add("loginWithScopes " + Arrays.toString(scopes));
        AccessToken token = authorizedToken;
        if (token == null) {
            callback.onCancel();
            return;
        }
        sCurrent = new TapTapAccount(token);
        callback.onSuccess(sCurrent);
    }

    public static void logout() {
        calls.add("logout");
        sCurrent = null;
    }
}
