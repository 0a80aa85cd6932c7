package com.q1.sdk.user.ui.floatview.menu;

import android.graphics.drawable.Drawable;

/**
 * One entry of the float ball's menu: its icon, and what a tap on it does.
 */
public abstract class MenuItem {
    public Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public abstract void action();
}
