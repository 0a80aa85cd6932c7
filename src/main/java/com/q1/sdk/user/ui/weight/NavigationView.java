/*
 * A plain helper, not a View, that inflates one navigation tab (icon, title and background
 * container) and gives setters for the parts. The inflated root is not attached or kept. Callers
 * reach the tab through `getLayout` or `getBackground` and add it to a parent themselves. Clicks
 * are taken on the background container, and the tab's id and selected state are set on the outer
 * tab layout.
 */
package com.q1.sdk.user.ui.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.image.ImageLoaderManager;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.user.R;

public class NavigationView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout mLayoutLl;

    private ImageView mIconIv;

    private TextView mTitleTv;

    private LinearLayout mBgLl;

    /**
     * The parent is used only to resolve layout parameters; `attachToRoot` is false, so nothing is
     * added to `vg` here.
     */
    public NavigationView(ViewGroup vg) {
        View convertView = LayoutInflater.from(vg.getContext())
                .inflate(R.layout.q1_user_item_navigation_image_text, vg, false);
        mLayoutLl = (LinearLayout) convertView.findViewById(R.id.ly_tab);
        mIconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
        mTitleTv = (TextView) convertView.findViewById(R.id.tv_title);
        mBgLl = (LinearLayout) convertView.findViewById(R.id.ll_bg);

    }

    /**
     * Returns the container that `onChangeListener` and `setBackgroundResource` act on.
     */
    public View getBackground() {
        return mBgLl;
    }
    public View getLayout() {
        return mLayoutLl;
    }

    /**
     * Clicks are registered on the background container, not on the outer tab layout.
     */
    public void onChangeListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 2127, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mBgLl.setOnClickListener(onClickListener);
    }

    public void setBackgroundResource(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 2125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mBgLl.setBackgroundResource(resid);
    }

    public void setIcon(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 2128, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable resource is set as the ImageView's background, not its image source.
        mIconIv.setBackgroundResource(resid);
    }


    public void setIcon(String resurl) {
        if (PatchProxy.proxy(new Object[]{resurl}, this, changeQuickRedirect, false, 2129, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading the image from the given location is left entirely to the shared image loader.
        ImageLoaderManager.getInstance().displayImageForView(mIconIv,resurl);
    }

    public void setIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 2124, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The index becomes the tab layout's view id, so a caller can tell tabs apart with
        // `getId()`.
        mLayoutLl.setId(index);
    }

    public void setSelected(boolean selected) {
        // The boolean is passed to the patch proxy as a byte (1 or 0) before being applied to the
        // tab layout.
        if (PatchProxy.proxy(new Object[]{selected ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mLayoutLl.setSelected(selected);
    }

    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2123, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleTv.setText(title);
    }

}
