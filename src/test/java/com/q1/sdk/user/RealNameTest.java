package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.AccountBackend;

/**
 * The game asks for real-name authentication. A malformed id card is refused on the device, one
 * with a wrong check digit by the backend (onAuthCallback with its code); a right one passes and the
 * player counts as authenticated.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /** An id card number with its check digit, for a player born on the given date (yyyyMMdd). */
    static String idCard(String birth) {
        String body = "110105" + birth + "002";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    static Dialog authenticate(String name, String idCard) {
        Q1PlatformSDK.authentication();
        GameHost.await("authentication dialog", () -> AntiAddictionTest.shown(AuthenticationDialog.class));
        Dialog dialog = AntiAddictionTest.showing(AuthenticationDialog.class);
        ((LineEditText) dialog.findViewById(R.id.et_real_name)).setText(name);
        ((LineEditText) dialog.findViewById(R.id.et_id_card)).setText(idCard);
        dialog.findViewById(R.id.btn_authentication_confirm_bc_rn02).performClick();
        return dialog;
    }

    @Test
    public void anAdultsRealNamePassesABadIdCardDoesNot() throws InterruptedException {
        GameHost host = Player.loggedIn();
        authenticate("张三", "12345");
        assertTrue(host.backend.requests(Router.Cmd.ID_AUTH).isEmpty());

        String valid = idCard("19900101");
        Dialog dialog = authenticate("张三", valid.substring(0, 17) + (valid.charAt(17) == '1' ? '2' : '1'));
        GameHost.await("onAuthCallback", () -> host.callback.has("onAuthCallback"));
        assertEquals(AccountBackend.INVALID_ID_CARD, host.callback.authResult.getResult());
        assertFalse(Q1PlatformSDK.isIdAuth());

        host.callback.calls.clear();
        Thread.sleep(600); // a second tap within half a second is ignored (AntiShakeUtils)
        ((LineEditText) dialog.findViewById(R.id.et_id_card)).setText(valid);
        dialog.findViewById(R.id.btn_authentication_confirm_bc_rn02).performClick();
        GameHost.await("onAuthCallback", () -> host.callback.has("onAuthCallback"));
        GameHost.await("refreshed real name", () -> Q1PlatformSDK.getRealNameStatus() == 1);
        assertEquals(0, host.callback.authResult.getResult());
        assertTrue(Q1PlatformSDK.isIdAuth());
    }
}
