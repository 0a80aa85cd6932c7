/*
 * Button that picks its white background by resource name at construction, preferring the mipmap
 * and falling back to the drawable.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

public class BcWhiteButtonView extends Button {

    public BcWhiteButtonView(Context context) {
        super(context);
        init();
    }

    public BcWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int id_mipmap_white = ResUtils.getMipmap("bc_login_btnbg_white_common");
        int id_drawable_white = ResUtils.getDrawable("drawable_white_btn");
        //当没有bc_login_btnbg_white_common 时候 使用drawable_white_btn
        if (id_mipmap_white != 0) {
            // The code treats an id of zero as not found; when both are zero, the button keeps the
            // background from its theme and attributes.
            setBackgroundByRes(id_mipmap_white);
        } else {
            if (id_drawable_white != 0) {
                setBackgroundByRes(id_drawable_white);
            }
        }
    }

    public void setBackgroundByRes(int id) {
        setBackgroundResource(id);
    }
}
