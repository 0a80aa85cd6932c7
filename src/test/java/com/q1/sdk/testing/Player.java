package com.q1.sdk.testing;

import com.q1.sdk.Q1PlatformSDK;

import java.util.Arrays;
import java.util.Map;

/**
 * A player who gets an account the quickest way a game offers: the settings ask for the silent
 * random-account login (loginMainPage 2, fillRandomPassword 2), so login() registers and logs in
 * without a screen.
 */
public final class Player {

    private Player() {
    }

    /** The host started with the silent login and the given settings changes. */
    public static GameHost started(Object... settings) {
        return started(new GameHost(), settings);
    }

    /** started(settings) on a host the test has prepared (its meta-data). */
    public static GameHost started(GameHost host, Object... settings) {
        Map<String, Object> map = host.backend.settings();
        map.put("loginMainPage", 2);
        map.put("fillRandomPassword", 2);
        map.put("loginLogic", Arrays.asList(1, 2));
        map.put("realName", 0);
        for (int i = 0; i + 1 < settings.length; i += 2) {
            map.put((String) settings[i], settings[i + 1]);
        }
        host.backend.setSettings(map);
        host.start();
        GameHost.await("onInit", () -> host.callback.has("onInit(0,"));
        return host;
    }

    /** started(settings), then login() until the game hears onLoginCallback. */
    public static GameHost loggedIn(Object... settings) {
        GameHost host = started(settings);
        Q1PlatformSDK.login();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback"));
        return host;
    }
}
