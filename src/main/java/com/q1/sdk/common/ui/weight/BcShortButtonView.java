/*
 * Gives a Button a secondary-style background: init tries a mipmap by name, then falls back to the
 * same blue drawable BcButtonView uses, and applies the first nonzero id via setBackgroundByImg.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.ResUtils;

/** Applies its background from every constructor. */
public class BcShortButtonView extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BcShortButtonView(Context context) {
        super(context);
        init();
    }

    public BcShortButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, init returns early and the button keeps
        // its default background.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1877, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int mipMapId = ResUtils.getMipmap("bc_login_btnbg_second_common");
        int drawableId = ResUtils.getDrawable("drawable_blue_btn");
        // A nonzero mipmap wins; a zero drawable id as well leaves the background untouched.
        if (mipMapId != 0) {
            setBackgroundByImg(mipMapId);
        } else if (drawableId != 0) {
            setBackgroundByImg(drawableId);
        }
    }

    /**
     * Public entry point for replacing the background later with any resource id, guarded by the
     * same patch check.
     */
    public void setBackgroundByImg(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 1878, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(id);
    }
}
