package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen the game opened (authentication(): the real-name dialog "from the game") must not change
 * what a later login tells the game: it still hears onLoginCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAfterGameDialogTest {

    @Test
    public void aLaterLoginStillAnswersOnLoginCallback() {
        GameHost host = Player.loggedIn();
        Q1PlatformSDK.authentication();
        GameHost.await("authentication dialog", () -> AntiAddictionTest.shown(AuthenticationDialog.class));
        AntiAddictionTest.showing(AuthenticationDialog.class).dismiss();

        Q1PlatformSDK.login();
        GameHost.await("second onLoginCallback", () -> host.callback.count("onLoginCallback") == 2);
        assertEquals(2, host.callback.count("onLoginCallback"));
    }
}
