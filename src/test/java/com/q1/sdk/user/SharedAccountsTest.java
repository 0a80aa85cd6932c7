package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.testing.GameHost;
import com.q1.sdk.testing.Player;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.ShareAccountRepository;
import com.q1.sdk.user.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An account logged in by one game is written to the system AccountManager under the maker's
 * account type (the authenticator and sync adapter the manifest declares), with its session, so the
 * maker's other games can offer it; the system list is read at most once an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedAccountsTest {

    private static final String TYPE = "com.q1sdk.account";

    @Test
    public void theLoggedInAccountIsShared() {
        GameHost host = new GameHost();
        host.metaData().putString("Q1_ACCOUNT_TYPE", TYPE);
        assertFalse(host.app.getPackageManager().queryIntentServices(
                new Intent("android.accounts.AccountAuthenticator").setPackage(host.app.getPackageName()), 0).isEmpty());
        assertFalse(host.app.getPackageManager().queryIntentServices(
                new Intent("android.content.SyncAdapter").setPackage(host.app.getPackageName()), 0).isEmpty());

        Player.loggedIn();
        String userName = CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserName();
        AccountManager accounts = AccountManager.get(host.app);
        GameHost.await("system account", () -> accounts.getAccountsByType(TYPE).length > 0);
        Account account = accounts.getAccountsByType(TYPE)[0];
        assertEquals(userName, account.name);
        assertEquals(CacheFactory.obtainRepository(LoginRepository.class).getAccessToken(),
                accounts.getUserData(account, "accessToken"));

        // the system list is read at most once an hour: writing the account read it just now
        AccountInfo shared = CacheFactory.obtainRepository(ShareAccountRepository.class).getAccountInfo();
        assertTrue(shared.getAccountSet().isEmpty());
    }
}
