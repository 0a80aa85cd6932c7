/*
 * Immutable record of an ad initialisation outcome: an action, a message and a success flag, each
 * set only by a constructor and read through getters.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class AdInitResultEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adInitAction;
    private String adInitMsg;
    private boolean adInitSuc;

    /**
     * This form leaves adInitSuc at its default false, so results built with it report failure
     * from isAdInitSuc.
     */
    public AdInitResultEntity(String action, String msg) {
        this.adInitAction = action;
        this.adInitMsg = msg;
    }

    public AdInitResultEntity(String action, String msg, boolean isSuc) {
        this.adInitAction = action;
        this.adInitMsg = msg;
        this.adInitSuc = isSuc;
    }

    public String getAdInitAction() {
        return this.adInitAction;
    }

    public String getAdInitMsg() {
        return this.adInitMsg;
    }

    public boolean isAdInitSuc() {
        return this.adInitSuc;
    }
}
