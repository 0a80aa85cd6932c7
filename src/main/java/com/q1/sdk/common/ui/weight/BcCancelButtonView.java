/*
 * Gives a Button a gray preset background: init resolves a mipmap by name, falls back to a
 * drawable, and passes the first nonzero id to setBackgroundByRes, which applies it with
 * setBackgroundResource.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.ResUtils;

/** Gray variant. Every constructor applies the gray background. */
public class BcCancelButtonView extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BcCancelButtonView(Context context) {
        super(context);
        init();
    }

    public BcCancelButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // If PatchProxy reports the call as supported, the lookups below never run and no gray
        // background is applied.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mipMapId = ResUtils.getMipmap("bc_login_btnbg_gray_common");
        int drawableId = ResUtils.getDrawable("drawable_gray_btn");
        // Zero marks an unresolved name; with both ids zero the default Button background stays.
        if (mipMapId != 0) {
            setBackgroundByRes(mipMapId);
        } else if (drawableId != 0) {
            setBackgroundByRes(drawableId);
        }
    }

    /**
     * Public, so callers can later swap in any resource id; it passes through the same patch check
     * as init.
     */
    public void setBackgroundByRes(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1874, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(id);
    }
}
