/*
 * Checks that role events sent after a silent login become Q1_THIRD_CREATE_ROLE, Q1_THIRD_LEVEL_UP
 * and Q1_THIRD_ROLE_LOGIN action reports carrying the game's role fields. It also checks that they
 * reach the toutiao SDK. Player.started applies the silent random-account settings and starts the
 * host. The toutiao app id is put in the meta-data first, so the ad platform is enabled from the
 * start.
 */
package com.q1.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.google.gson.JsonObject;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendStandIn;

/**
 * The game's role events after a login reach the enabled ad platform and the Q1_THIRD_*
 * reports with the role the game gave (id, name, level).
 */
@RunWith(RobolectricTestRunner.class)
public class RoleAdAttributionTest {

    @Test
    public void roleEventsAfterALoginReachTheAdPlatformWithTheRole() {
        GameHost host = new GameHost();
        // This must be set before Player.started, which calls host.start().
        host.metaData().putString("Q1_TOUTIAO_APPID", "tt-77");
        Player.started(host);
        Q1PlatformSDK.login();
        // The prefix includes result=0, so a failed login fails this wait instead of letting the
        // role events run without a logged-in account.
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback(LoginResult{result=0"));

        // All three events share server 3 and role 42. The role is created at level 1, and
        // level-up and role login both pass level 7.
        Q1PlatformSDK.trackCreateRole(new EventParams.Builder().serverId(3).roleId("42").roleName("hero").roleLevel(1).build());
        Q1PlatformSDK.trackLevelUp(new EventParams.Builder().serverId(3).roleId("42").roleName("hero").roleLevel(7).build());
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().serverId(3).roleId("42").roleName("hero").roleLevel(7).build());

        JsonObject created = Reports.awaitBc(host, BackendStandIn.REPORT_ACTION_PATH, ActionConstants.Q1_THIRD_CREATE_ROLE).getAsJsonObject("ext");
        assertEquals("42", created.get("thirdAppRoleId").getAsString());
        assertEquals("hero", created.get("thirdAppRoleName").getAsString());
        JsonObject level = Reports.awaitBc(host, BackendStandIn.REPORT_ACTION_PATH, ActionConstants.Q1_THIRD_LEVEL_UP).getAsJsonObject("ext");
        // The value is 7, the level given to trackLevelUp, not the creation level 1.
        assertEquals(7, level.get("thirdAppLevel").getAsInt());
        JsonObject roleLogin = Reports.awaitBc(host, BackendStandIn.REPORT_ACTION_PATH, ActionConstants.Q1_THIRD_ROLE_LOGIN).getAsJsonObject("ext");
        assertEquals("42", roleLogin.get("thirdAppRoleId").getAsString());
        // On the toutiao side, role creation is logged as onEventV3 create_gamerole, with the role
        // id under gamerole_id in its JSON.
        assertTrue(AppLog.calls.toString(), AppLog.calls.stream().anyMatch(c -> c.startsWith("onEventV3 create_gamerole")
                && c.contains("\"gamerole_id\":\"42\"")));
    }
}
