/*
 * Player.loggedIn leaves a stored account that has a password. The account dialog is then shown
 * through UIManager and found as Robolectric's latest dialog. The drop-down is a PopupWindow,
 * found through the application's shadow. The test builds the first row from the list's adapter
 * itself and clicks that row's rl_item to pick the account. The result is compared with
 * getAccountPwdList().get(0), so the adapter's first row and the repository's first entry must be
 * the same account.
 */
package com.q1.sdk.user.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.LoginUIWindow;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.ui.weight.AccountEditText;
import com.q1.sdk.user.ui.weight.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account dialog's history panel: with a stored account that has a password the toggle shows;
 * it drops down the stored accounts, and picking one fills the account and its password.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAccountListPanelTest {

    @Test
    public void pickingAStoredAccountFillsTheFields() {
        Player.loggedIn();
        // get(0) needs the stored list to be non-empty, which depends on the login above.
        AccountInfo.Account stored = CacheFactory.obtainRepository(AccountRepository.class).getAccountPwdList().get(0);

        UIManager.getInstance().show(LoginUIWindow.AccountLoginRegisterDialog);
        // Idling the main looper lets the dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AccountEditText account = dialog.findViewById(R.id.edit_username);
        PasswordEditText password = dialog.findViewById(R.id.edit_password);
        // The account field's linear layout is the history toggle; it must be visible once a
        // stored account with a password exists.
        assertEquals(View.VISIBLE, account.getLinearLayout().getVisibility());

        account.getLinearLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.listview);
        // getView builds a fresh first row from the adapter, without waiting for the ListView to
        // lay it out; the click goes to that row's rl_item.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.rl_item).performClick();

        // Picking a row closes the popup and fills both fields from the stored account.
        assertFalse(popup.isShowing());
        assertEquals(stored.getUsername(), account.getText());
        assertEquals(stored.getPassword(), password.getText());
    }
}
