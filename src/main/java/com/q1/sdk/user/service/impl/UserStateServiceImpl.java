/*
 * Keeps an in-memory, process-wide list of user ids marked as new, reached through a single
 * instance that getInstance creates on first call. Ids are added, checked and removed by string
 * equality through a list that getNewUsersCache creates on first use. clear empties that list and
 * drops it, so the next call starts a fresh one. Every method first asks PatchProxy whether a hot
 * patch handles the call, and returns the patched result if it does. Null or empty ids are
 * ignored.
 */
package com.q1.sdk.user.service.impl;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.service.UserStateService;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录新创建的用户账户
 */
@Deprecated
public class UserStateServiceImpl implements UserStateService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static UserStateService sInstance;

    public static UserStateService getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 1098, new Class[0], UserStateService.class);
        if (proxy.isSupported) {
            return (UserStateService) proxy.result;
        }
        if (sInstance == null) {
            sInstance = new UserStateServiceImpl();
        }
        return sInstance;
    }

    private List<String> newUsersCache = null;

    private List<String> getNewUsersCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1099, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Creating the list lazily lets clear set the field to null while later calls still work.
        if (newUsersCache == null) {
            newUsersCache = new ArrayList<>();
        }
        return newUsersCache;
    }

    @Override
    public boolean isNewUser(String p_id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{p_id}, this, changeQuickRedirect, false, 1100, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(p_id)) {
            return false;
        } else {
            return getNewUsersCache().contains(p_id);
        }
    }

    @Override
    public void addNewUser(String p_id) {
        if (PatchProxy.proxy(new Object[]{p_id}, this, changeQuickRedirect, false, 1101, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(p_id)) {
            return;
        }
        // Duplicates are kept: adding "u1" twice stores two entries, so one removeNewUser call
        // still leaves "u1" reported as new.
        getNewUsersCache().add(p_id);
    }

    @Override
    public boolean removeNewUser(String p_id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{p_id}, this, changeQuickRedirect, false, 1102, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(p_id)) {
            return false;
        } else {
            // List.remove returns true only if an equal id was present, and it removes only the
            // first such entry.
            return getNewUsersCache().remove(p_id);
        }
    }

    @Override
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getNewUsersCache().clear();
        newUsersCache = null;
    }
}
