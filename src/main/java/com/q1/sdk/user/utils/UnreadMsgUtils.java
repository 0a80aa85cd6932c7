package com.q1.sdk.user.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.ui.weight.slidingtab.MsgView;

public class UnreadMsgUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setSize(MsgView rtv, int size) {
        if (PatchProxy.proxy(new Object[]{rtv, size}, null, changeQuickRedirect, true, 2853, new Class[]{MsgView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (rtv == null) {
            return;
        }

        // Assumes the view sits in a RelativeLayout; any other parent makes this cast fail. size
        // is in pixels and sets both width and height.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        lp.width=size;
        lp.height=size;
        rtv.setLayoutParams(lp);
    }

    public static void show(MsgView rtv, int num) {
        if (PatchProxy.proxy(new Object[]{rtv, num}, null, changeQuickRedirect, true, 2852, new Class[]{MsgView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (rtv == null) {
            return;
        }
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) rtv.getLayoutParams();
        // Sizes are dp times density, truncated. At density 1.5 the dot is 7 px (7.5 cut down),
        // the badge is 27 px high and the side padding is 9 px.
        DisplayMetrics dm = rtv.getResources().getDisplayMetrics();
        rtv.setVisibility(View.VISIBLE);
        if (num <= 0) {//圆点,设置默认宽高
            rtv.setStrokeWidth(0);//去掉描边
            rtv.setText("");
            lp.width= (int) (dm.density * 5.0f);
            lp.height=(int) (dm.density * 5.0f);
            rtv.setLayoutParams(lp);

        } else {
            lp.height=(int) (dm.density * 18.0f);
            // Counts 1 to 9 keep a fixed square. Counts 10 to 99 and anything larger wrap the text
            // with 6 dp side padding, and counts above 99 show "99+".
            if (num > 0 && num < 10) {//圆
                lp.width= (int) (dm.density * 18.0f);//固定宽度
                rtv.setText(num + "");
            } else if (num > 9 && num < 100) {
                lp.width= RelativeLayout.LayoutParams.WRAP_CONTENT;
                rtv.setPadding((int) (dm.density * 6.0f), 0,(int) (dm.density * 6.0f), 0);
                rtv.setText(num + "");
            } else {//显示99+
                lp.width= RelativeLayout.LayoutParams.WRAP_CONTENT;
                rtv.setPadding((int) (dm.density * 6.0f), 0,  (int) (dm.density * 6.0f), 0);
                rtv.setText("99+");
            }
            rtv.setLayoutParams(lp);
        }
    }
}
