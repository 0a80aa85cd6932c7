/*
 * Tests the red-packet API and centre. Answer records one RedpacketCallback reply. Withdrawing 300
 * from 500 succeeds; a second 300 from the remaining 200 fails with NOT_ENOUGH_BALANCE, leaving
 * the balance unchanged. The withdrawable list then holds one entry of 200. openCentre saves a
 * role and opens the centre; RedPacketWalletTest reuses it. After the activity is recreated, the
 * restored page must request task details with typeid 0 and finish refreshing without the activity
 * being destroyed.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.repository.UserRepository;
import com.q1.sdk.user.ui.RedPacketCenterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.AccountBackend;
import standin.backend.Reply;

/**
 * A game withdraws from the player's red-packet wallet through Q1SdkOpenApi and lists what is
 * left to withdraw; a withdraw beyond the balance is refused. showRedPacketView opens the centre.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketWithdrawTest {

    /**
     * text stays null until a reply arrives: "ok" on success, otherwise the failure code as a
     * decimal string. It is never reset, so each Answer serves one call.
     */
    static final class Answer<T> implements RedpacketCallback<T> {
        final AtomicReference<String> text = new AtomicReference<>();
        volatile T data;

        @Override
        public void onSuccess(T data, String msg) {
            // data is written before text is set, so a reader that sees text non-null through the
            // AtomicReference also sees data.
            this.data = data;
            text.set("ok");
        }

        @Override
        public void onFailure(int code, String msg) {
            text.set(String.valueOf(code));
        }

        String await() {
            GameHost.await("answer", () -> text.get() != null);
            return text.get();
        }
    }

    @Test
    public void theGameWithdrawsWithinTheBalance() {
        GameHost host = Player.loggedIn();
        String userId = CacheFactory.obtainRepository(UserRepository.class).getUserId();
        AccountBackend.Account account = host.backend.account().accountById(userId);
        account.balance = 500;

        Answer<Integer> first = new Answer<>();
        Q1SdkOpenApi.redpacketWithdraw(withdraw(300), first);
        assertEquals("ok", first.await());
        // 500 minus the 300 withdrawn leaves 200.
        assertEquals(200, account.balance);

        Answer<Integer> beyond = new Answer<>();
        Q1SdkOpenApi.redpacketWithdraw(withdraw(300), beyond);
        assertEquals(String.valueOf(AccountBackend.NOT_ENOUGH_BALANCE), beyond.await());
        // The refused 300 leaves the balance at 200.
        assertEquals(200, account.balance);

        Answer<List<RedpacketWithdrawInfo>> list = new Answer<>();
        Q1SdkOpenApi.getRedpacketWithdrawList(list);
        assertEquals("ok", list.await());
        assertEquals(1, list.data.size());
        // The single listed entry equals the 200 still in the balance.
        assertEquals(200, list.data.get(0).getAmount());

        // Stubs the main red-packet reply with one task type, so the centre has a page to open.
        host.backend.handle(Router.Cmd.REDPACKET_MAIN, r -> Reply.ok(Map.of("redpacketid", 1,
                "redPacketTasks", List.of(Map.of("typeId", 1, "typeName", "红包")))));
        openCentre().findViewById(R.id.iv_receive).performClick();
        GameHost.await("red-packet pages", () -> host.activity.findViewById(R.id.recycler) != null);
        // the system re-creates the activity on rotation; the pages it restores have no task
        host.activityController.recreate();
        // After recreate, get() returns the new activity, so the window is taken from it and not
        // from the destroyed one.
        View window = host.activityController.get().getWindow().getDecorView();
        GameHost.await("restored page's list", () -> host.backend.requests(Router.Cmd.REDPACKET_MAIN_TASK_DETAILS)
                .stream().anyMatch(r -> "0".equals(r.query("typeid"))) && !refreshing(window));
        assertFalse(host.activityController.get().isDestroyed());
    }

    /** The game saves its role and opens the red-packet centre. */
    static RedPacketCenterDialog openCentre() {
        // The role is saved before the centre opens.
        RoleReportData role = new RoleReportData();
        role.setServerId(3);
        role.setRoleId("42");
        Q1PlatformSDK.saveRoleInfo(role);
        Q1PlatformSDK.showRedPacketView();
        GameHost.await("red-packet centre", () -> AntiAddictionTest.shown(RedPacketCenterDialog.class));
        return (RedPacketCenterDialog) AntiAddictionTest.showing(RedPacketCenterDialog.class);
    }

    /** Whether a list on the screen is still loading. */
    private static boolean refreshing(View view) {
        // Stops at the first SwipeRefreshLayout on a branch and returns its state without looking
        // inside it.
        if (view instanceof SwipeRefreshLayout) {
            return ((SwipeRefreshLayout) view).isRefreshing();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (refreshing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the amount varies between withdrawals; ids and withdraw type are fixed.
     */
    private static RedpacketInfo withdraw(int amount) {
        RedpacketInfo info = new RedpacketInfo();
        info.setRedPacketId("1");
        info.setTypeId("1");
        info.setAmount(amount);
        info.setWithdrawType(1);
        return info;
    }
}
