package com.q1.sdk.user;

import static org.junit.Assert.assertFalse;

import com.bytedance.applog.AppLog;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The joins that run through the account module's bus listener (UserReceiver, registered by
 * UserInit): a regulatory view the game asks for appears and goes, and a created role reaches the
 * enabled ad platform.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReceiverJoinsTest {

    @Test
    public void regulatoryViewsAndRoleEventsReachTheirTargets() {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_TOUTIAO_APPID", "tt-77");
        Player.started(host, "ageAppropriate", 12);

        Q1PlatformSDK.showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
        GameHost.await("age rating", () -> GamePopWindowHelper.getInstance().isShowing("age"));
        Q1PlatformSDK.showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
        GameHost.await("age rating hidden", () -> !GamePopWindowHelper.getInstance().isShowing("age"));

        Q1PlatformSDK.trackCreateRole(new EventParams.Builder().serverId(3).roleId("42").roleName("hero").build());
        GameHost.await("ad platform got the role", () -> AppLog.calls.stream().anyMatch(c -> c.contains("create")));
        assertFalse(AppLog.calls.isEmpty());
    }
}
