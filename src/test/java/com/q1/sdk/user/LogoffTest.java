/*
 * Checks account deletion for a logged-in player. showLogoffPage starts WebActivity carrying
 * Router.getLogoffUrl() as its url extra. A logoff-timer check, seen at the backend as the
 * CHANGE_PASSWORD command, then leaves a still-pending account logged in with no tip. Once the
 * backend marks the account loggedOff, the next check shows CommonTipDialog and clears the stored
 * user id.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.helper.LogoffTimerHelper;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.small.CommonTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game opens the account deletion page; while the deletion is pending the player plays on,
 * once the backend has deleted the account the logoff check clears the login and tells the player.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest {

    @Test
    public void aDeletedAccountIsLoggedOut() {
        GameHost host = Player.loggedIn();
        Q1PlatformSDK.showLogoffPage();
        GameHost.await("deletion page", () -> {
            // peekNextStartedActivity leaves the intent queued, so the wait can poll repeatedly;
            // getNextStartedActivity below then takes it.
            Intent intent = shadowOf(host.app).peekNextStartedActivity();
            return intent != null && WebActivity.class.getName().equals(intent.getComponent().getClassName());
        });
        Intent page = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Router.getLogoffUrl(), page.getStringExtra("url"));

        UserRepository users = CacheFactory.obtainRepository(UserRepository.class);
        String userId = users.getUserId();
        // Baseline count, so the wait below passes only once a new check request has arrived.
        int checks = host.backend.requests(Router.Cmd.CHANGE_PASSWORD).size();
        LogoffTimerHelper.getInstance().startSchedule();
        GameHost.await("pending check", () -> host.backend.requests(Router.Cmd.CHANGE_PASSWORD).size() > checks);
        assertFalse(AntiAddictionTest.shown(CommonTipDialog.class));
        assertEquals(userId, users.getUserId());

        // Setting the flag on the backend's account object is the only change between the two
        // checks, so it alone turns the second check into a logout.
        host.backend.account().accountById(userId).loggedOff = true;
        LogoffTimerHelper.getInstance().startSchedule();
        GameHost.await("logoff tip", () -> AntiAddictionTest.shown(CommonTipDialog.class));
        // A cleared login may leave the id null or empty; either passes.
        assertTrue(users.getUserId() == null || users.getUserId().isEmpty());
    }
}
