/*
 * Runs anti-addiction for a logged-in minor against the backend, which counts addiction queries
 * and keeps each account's minutes left. A real-name check with a 2015 birth date marks the player
 * as a minor. Setting minutes left to 0 makes the next login show the addiction dialog. With 60
 * and then 30 minutes left, the hour and half-hour queries after a login must report the login to
 * the game only once. Dialogs on screen are found through ShadowDialog.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.helper.TimerTaskHelper;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.AddictionDialog;
import com.q1.sdk.user.ui.AddictionTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * With anti-addiction on, the SDK asks the backend after each login. A minor (real name with a
 * 2015 birth date) gets the minors' tip, and once the day's time is used up the next login ends in
 * the addiction dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    @Test
    public void aMinorsTimeRunsOut() {
        // The player logs in with preventionAddiction set to 1, so a first addiction query follows
        // the login.
        GameHost host = Player.loggedIn("preventionAddiction", 1);
        GameHost.await("addiction query", () -> !host.backend.requests(Router.Cmd.ADDICATION).isEmpty());

        RealNameTest.authenticate("李四", RealNameTest.idCard("20150601"));
        GameHost.await("refreshed real name", () -> Q1PlatformSDK.getRealNameStatus() == 1);
        // Awaiting real-name status 1 first makes sure the refresh is done before the id auth
        // value 2 is read.
        assertEquals(2, Q1PlatformSDK.getIdAuth());

        // Q1_BANSHU is true only while showAddictionTip() runs, and is removed before any later
        // step reads the metadata.
        host.metaData().putString("Q1_BANSHU", "true");
        Q1PlatformSDK.showAddictionTip();
        host.metaData().remove("Q1_BANSHU");
        GameHost.await("minors' tip", () -> shown(AddictionTipDialog.class));

        String userId = CacheFactory.obtainRepository(UserRepository.class).getUserId();
        host.backend.account().accountById(userId).minutesLeft = 0;
        // Takes the count before login, so a larger count afterwards proves this login asked the
        // backend again.
        int queries = host.backend.requests(Router.Cmd.ADDICATION).size();
        Q1PlatformSDK.login();
        GameHost.await("addiction dialog", () -> shown(AddictionDialog.class));
        assertTrue(host.backend.requests(Router.Cmd.ADDICATION).size() > queries);

        // only the first band notice after a login reports the login to the game
        host.backend.account().accountById(userId).minutesLeft = 60;
        int before = host.backend.requests(Router.Cmd.ADDICATION).size();
        Q1PlatformSDK.login();
        GameHost.await("hour-band query", () -> host.backend.requests(Router.Cmd.ADDICATION).size() > before);
        // Gives the login's callbacks a full second to arrive before they are counted, so later
        // ones can only come from the scheduled query.
        idle(1000);
        long logins = host.callback.count("onLoginCallback");
        host.backend.account().accountById(userId).minutesLeft = 30;
        int hourQueries = host.backend.requests(Router.Cmd.ADDICATION).size();
        // Starts the schedule by hand with 60000 instead of waiting for it, so the next query sees
        // 30 minutes left.
        TimerTaskHelper.getInstance().startSchedule(60_000);
        GameHost.await("half-hour query", () -> host.backend.requests(Router.Cmd.ADDICATION).size() > hourQueries);
        idle(1000);
        assertEquals(logins, host.callback.count("onLoginCallback"));
    }

    private static void idle(long millis) {
        // Waits on wall-clock time, not Robolectric's clock, while await keeps running whatever it
        // runs between checks.
        long end = System.currentTimeMillis() + millis;
        GameHost.await("time", () -> System.currentTimeMillis() >= end);
    }

    static boolean shown(Class<?> type) {
        return showing(type) != null;
    }

    /** The dialog of that type on screen now, or null. */
    static Dialog showing(Class<?> type) {
        // ShadowDialog also keeps dialogs that were shown and then dismissed, so only one still
        // showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
