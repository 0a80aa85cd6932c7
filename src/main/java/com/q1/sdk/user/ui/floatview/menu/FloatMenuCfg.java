package com.q1.sdk.user.ui.floatview.menu;

/**
 * The float ball menu's size: the height of the bar and of each item's icon (px).
 */
public class FloatMenuCfg {
    public int mSize;
    public int mItemSize;

    public FloatMenuCfg(int size, int itemSize) {
        mSize = size;
        mItemSize = itemSize;
    }
}
