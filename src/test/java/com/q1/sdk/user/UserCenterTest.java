/*
 * floatBallShown reads the views that Robolectric's window-manager shadow holds for the activity
 * and looks for a visible FloatBallView there, not in the activity's own layout. centre finds the
 * user-centre fragment by its tag. The test logs a player in, then resumes and shows the ball,
 * hides it, opens the user centre and finally opens an sdk: URL through AppRouter, waiting for
 * each effect in turn.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.os.Looper;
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

import java.util.List;
import java.util.Map;

/**
 * With the native user centre on (isUserCenterFeature 1, floatBtnFlag 2) the float ball shows on the game's screen
 * and hides on request; the user centre opens with the backend's menu, and its SDK entries (sdk:1007,
 * change the password) open the SDK's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private static boolean floatBallShown(GameHost host) {
        WindowManager windowManager = (WindowManager) host.activity.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(windowManager);
        for (View view : shadow.getViews()) {
            // A FloatBallView that is still attached but not VISIBLE counts as hidden, so the hide
            // step passes whether the view is removed or only made invisible.
            if (view instanceof FloatBallView && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static Fragment centre(GameHost host) {
        return host.activity.getFragmentManager().findFragmentByTag("UserCommunityDialog");
    }

    @Test
    public void theUserCentreAndTheFloatBall() {
        GameHost host = new GameHost();
        // A one-item menu is set on the backend; opening the user centre has to request it, which
        // the HOST_MENU_URL check below confirms.
        host.backend.account().setMenu(Map.of("menuEntry", List.of(Map.of(
                "itemId", "1", "title", "账号", "isNeedLogin", 1, "subItems", List.of()))));
        Player.started(host, "floatBtnFlag", 2, "isUserCenterFeature", 1, "floatBtnSchemeId", "1");
        Q1PlatformSDK.login();
        GameHost.await("onLoginCallback", () -> host.callback.has("onLoginCallback"));
        host.app.getApplicationInfo().icon = android.R.drawable.sym_def_app_icon; // the game's logo on the ball
        Q1PlatformSDK.onResume();
        Q1PlatformSDK.showFloatBall();
        GameHost.await("float ball", () -> floatBallShown(host));
        Q1PlatformSDK.hideFloatBall();
        GameHost.await("float ball hidden", () -> !floatBallShown(host));

        Q1PlatformSDK.showUserCenter();
        // The fragment exists before its view does, so both are awaited; idling the looper then
        // lets any pending fragment work settle before isHidden is read.
        GameHost.await("user centre", () -> centre(host) != null && centre(host).getView() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(centre(host).isHidden());
        assertFalse(host.backend.requests(Router.Cmd.HOST_MENU_URL).isEmpty());

        // URL_SDK_TYPE followed by an id forms the sdk: route, and the check passes once the
        // old-password dialog shows.
        AppRouter.startUrl(null, CommConstants.URL_SDK_TYPE + "1007");
        GameHost.await("password change", () -> AntiAddictionTest.shown(OldPasswordDialog.class));
    }
}
