package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.backend.BackendStandIn;

/**
 * The player's part: the game calls login(), and the player registers an account with a password
 * in the SDK's account dialog and buys an item; then the game switches account (the player logs
 * in with a second one) and logs out. What the SDK answers is printed by the game's callback.
 */
public class ExampleAccountPlayer {

    /** The game's login scheme on the backend: account and password on the first page. */
    static void scheme(BackendStandIn backend) {
        Map<String, Object> settings = backend.settings();
        settings.put("loginLogic", Arrays.asList(2));
        settings.put("loginMainPage", 2);
        settings.put("isCustomerRegister", 1);
        settings.put("isPrivacyPolicy", 0);
        settings.put("realName", 0);
        settings.put("extKeys", "{\"setPasswordHint\":\"1\"}");
        backend.setSettings(settings);
    }

    static void run(ExampleGameActivity game) throws Exception {
        Q1PlatformSDK.login();
        register("hero2024", "secret88");
        await(() -> ExampleGameActivity.logins == 1);
        ExamplePayment.run(game);

        Q1PlatformSDK.switchAccount();
        register("sidekick7", "secret77");
        await(() -> ExampleGameActivity.logins == 2);

        Q1PlatformSDK.logout();
        ExampleLauncher.print("game logged out");
        Q1PlatformSDK.login();
        await(() -> dialog() != null);
        ExampleLauncher.print("after logout, login() asks the player again: " + (dialog() != null));
    }

    private static void register(String account, String password) throws Exception {
        await(() -> dialog() != null);
        AccountLoginRegisterDialog dialog = dialog();
        ExampleLauncher.print("player registers " + account + " in the account dialog");
        ((AccountEditText) dialog.findViewById(R.id.edit_username)).setText(account);
        ((PasswordEditText) dialog.findViewById(R.id.edit_password)).setText(password);
        Thread.sleep(510);
        dialog.findViewById(R.id.btn_login_bc_la02).performClick();
    }

    private static AccountLoginRegisterDialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AccountLoginRegisterDialog && dialogs.get(i).isShowing()) {
                return (AccountLoginRegisterDialog) dialogs.get(i);
            }
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
