/*
 * Callback for AccountManager operations that return a Boolean, holding the ShareAccountRepository
 * passed at construction.
 */
package com.q1.sdk.user.repository;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ShareAccountCallback implements AccountManagerCallback<Boolean> {

    // Robust hot-patch redirect, set when a patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShareAccountRepository repository;

    /**
     * Package-private, so only code in this package can build it.
     */
    ShareAccountCallback(ShareAccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public void run(AccountManagerFuture<Boolean> future) {
    }
}
