/*
 * Gives a Button a white secondary background: init resolves a mipmap by name, falls back to a
 * white drawable, and hands the first nonzero id to setBackgroundByRes, which calls
 * setBackgroundResource.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.ResUtils;

/** White variant. Every constructor applies the white background. */
public class BcShortWhiteButtonView extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BcShortWhiteButtonView(Context context) {
        super(context);
        init();
    }

    public BcShortWhiteButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // If PatchProxy reports the call as supported, the remaining body is skipped and no white
        // background is applied.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mipMapId = ResUtils.getMipmap("bc_login_btnbg_white_second_common");
        int drawableId = ResUtils.getDrawable("drawable_white_btn");
        // Zero means the name did not resolve; when both lookups return zero the default Button
        // background remains.
        if (mipMapId != 0) {
            setBackgroundByRes(mipMapId);
        } else if (drawableId != 0) {
            setBackgroundByRes(drawableId);
        }
    }

    /**
     * Callers may use this later to replace the white background with any resource id; it is
     * checked against PatchProxy first.
     */
    public void setBackgroundByRes(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1880, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(id);
    }
}
