package com.q1.sdk.user;

import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.http.AppRouter;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallView;
import com.q1.sdk.user.ui.pwd.OldPasswordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * J26: with the native user centre on (isUserCenterFeature 1, floatBtnFlag 2) the float ball shows on the game's screen
 * and hides on request; the user centre opens with the backend's menu, and its SDK entries (sdk:1007,
 * change the password) open the SDK's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static boolean floatBallShown(GameHost host) {
        WindowManager windowManager = (WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        for (View view : shadow.getViews()) {
            if (view instanceof FloatBallView && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theUserCentreAndTheFloatBall() {
        GameHost host = Player.loggedIn("floatBtnFlag", 2, "isUserCenterFeature", 1, "floatBtnSchemeId", "1");
        host.app.getApplicationInfo().icon = android.R.drawable.sym_def_app_icon; // the game's logo on the ball
        Q1PlatformSDK.onResume();
        Q1PlatformSDK.showFloatBall();
        GameHost.await("float ball", () -> floatBallShown(host));
        Q1PlatformSDK.hideFloatBall();
        GameHost.await("float ball hidden", () -> !floatBallShown(host));

        Q1PlatformSDK.showUserCenter();
        GameHost.await("user centre", () -> host.activity.getFragmentManager().findFragmentByTag("UserCommunityDialog") != null);
        assertFalse(host.backend.requests(Router.Cmd.HOST_MENU_URL).isEmpty());

        AppRouter.startUrl(null, CommConstants.URL_SDK_TYPE + "1007");
        GameHost.await("password change", () -> AntiAddictionTest.shown(OldPasswordDialog.class));
    }
}
