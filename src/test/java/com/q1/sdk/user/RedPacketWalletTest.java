/*
 * Drives the red-packet wallet UI inside the host activity. A logged-in player with balance 1000
 * opens the centre, picks an amount and binds Alipay through OpenAuthTask, using the app id set on
 * the backend. The player then withdraws. A second pass replaces the withdraw templates with a
 * single 57-cent entry and checks that amount is sent unchanged. pickAmount walks the pages to the
 * withdraw button. shown searches only the visible branches of the decor view, so views of hidden
 * pages underneath are skipped.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.OpenAuthTask;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.backend.AccountBackend;
import standin.backend.Reply;

/**
 * In the red-packet centre the player picks an amount to withdraw, binds the Alipay account
 * on the wallet's page (authorised with the app id the backend names) and withdraws to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketWalletTest {

    @Test
    public void thePlayerBindsAlipayAndWithdraws() {
        GameHost host = Player.loggedIn();
        String userId = CacheFactory.obtainRepository(UserRepository.class).getUserId();
        AccountBackend.Account account = host.backend.account().accountById(userId);
        account.balance = 1000;
        host.backend.account().setAlipayAppId("2021000000000042");
        // Registers a package under Alipay's package name in Robolectric's package manager, so a
        // lookup for that app on this device finds it.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(host.app.getPackageManager()).installPackage(alipay);

        RedPacketWithdrawTest.openCentre().findViewById(R.id.iv_receive).performClick();
        pickAmount(host, 3, 1);

        // Until binding, the Alipay row reads the go-bind string; after binding it reads the
        // withdraw string, and the waits below tell the two states apart by that text.
        String bind = host.app.getString(R.string.q1_go_bind);
        GameHost.await("Alipay row", () -> shown(host, R.id.tv_zfb_withdrawal) != null
                && bind.contentEquals(((TextView) shown(host, R.id.tv_zfb_withdrawal)).getText()));
        // OpenAuthTask returns this auth code, which the wallet then shows as the bound account.
        OpenAuthTask.authCode = "alipay-user-42";
        shown(host, R.id.tv_zfb_withdrawal).performClick();
        String withdraw = host.app.getString(R.string.q1_withdrawal);
        GameHost.await("Alipay bound", () -> withdraw.contentEquals(((TextView) shown(host, R.id.tv_zfb_withdrawal)).getText()));
        assertEquals("alipay-user-42", ((TextView) shown(host, R.id.tv_zfb_account)).getText().toString());
        // The first recorded auth call carries the app id set on the backend; the trailing "&"
        // keeps a longer id from matching.
        assertTrue(OpenAuthTask.calls.get(0).contains("app_id=2021000000000042&"));

        shown(host, R.id.tv_zfb_withdrawal).performClick();
        GameHost.await("withdrawal", () -> host.backend.account().withdrawals().size() == 1);
        // The second of three offered amounts is 500 here; balance 1000 minus 500 leaves 500, as
        // the next line asserts.
        assertEquals("500", host.backend.account().withdrawals().get(0).get("amount"));
        assertEquals(500, account.balance);

        // a template of 57 cents is withdrawn as 57 cents, not one cent less
        host.backend.handle(Router.Cmd.REDPACKET_WITHDRAW_TEMPLATE,
                r -> Reply.ok(List.of(Map.of("amount", 57, "isValidity", true))));
        // The new template list offers a single amount, so index 0 is the only valid choice.
        pickAmount(host, 1, 0);
        GameHost.await("Alipay row again", () -> shown(host, R.id.tv_zfb_withdrawal) != null
                && withdraw.contentEquals(((TextView) shown(host, R.id.tv_zfb_withdrawal)).getText()));
        shown(host, R.id.tv_zfb_withdrawal).performClick();
        GameHost.await("second withdrawal", () -> host.backend.account().withdrawals().size() == 2);
        assertEquals("57", host.backend.account().withdrawals().get(1).get("amount"));
    }

    /**
     * From the red-packet page to the withdraw page: the one wallet, then the amount at index of
     * the given number offered.
     */
    private static void pickAmount(GameHost host, int amounts, int index) {
        // Each page loads asynchronously, so every step waits for its view before tapping it.
        GameHost.await("red packets", () -> shown(host, R.id.tv_withdrawal) != null);
        shown(host, R.id.tv_withdrawal).performClick();
        // Exactly one wallet row must be laid out before its item is tapped.
        GameHost.await("wallets", () -> shown(host, R.id.list_type) != null
                && ((RecyclerView) shown(host, R.id.list_type)).getChildCount() == 1);
        ((RecyclerView) shown(host, R.id.list_type)).getChildAt(0).findViewById(R.id.item).performClick();
        // Waiting for exactly `amounts` rows ensures the row at index exists before getChildAt
        // reads it.
        GameHost.await("amounts", () -> shown(host, R.id.recycler) != null
                && ((RecyclerView) shown(host, R.id.recycler)).getChildCount() == amounts);
        ((RecyclerView) shown(host, R.id.recycler)).getChildAt(index).findViewById(R.id.ly_item).performClick();
        // tv_tx submits the picked amount and moves on to the withdraw page.
        shown(host, R.id.tv_tx).performClick();
    }

    /** The view with that id on the page shown now (the pages under it are hidden). */
    private static View shown(GameHost host, int id) {
        // Searches from the activity's decor view, so dialogs in other windows are not searched.
        return find(host.activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        // A view that is not VISIBLE hides its whole subtree: nothing under it is returned even if
        // the id matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order; the first visible match wins when several views
                // share the id.
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
