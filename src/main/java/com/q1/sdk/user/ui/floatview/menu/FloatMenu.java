package com.q1.sdk.user.ui.floatview.menu;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.q1.sdk.user.ui.floatview.FloatBallUtil;

/**
 * The float ball's menu: a row of item icons (the ball's size unless the config says) in its own
 * window. A tap on an item closes the menu (the ball shows again) and runs the item's action.
 */
public class FloatMenu extends LinearLayout {

    /**
     * The manager of the ball the menu belongs to.
     */
    public interface Host {
        int getBallSize();

        /**
         * Shows the ball again and takes the menu down.
         */
        void reset();
    }

    private final Host mHost;
    private final int mItemSize;
    private final WindowManager.LayoutParams mLayoutParams;
    private boolean isAdded = false;

    public FloatMenu(Context context, Host host, FloatMenuCfg config) {
        super(context);
        mHost = host;
        mItemSize = config == null ? host.getBallSize() : config.mItemSize;
        setOrientation(HORIZONTAL);
        mLayoutParams = FloatBallUtil.getLayoutParams(context);
    }

    public void addItem(final MenuItem item) {
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(item.mDrawable);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                item.action();
            }
        });
        addView(icon, new LayoutParams(mItemSize, mItemSize));
    }

    public void removeAllItemViews() {
        removeAllViews();
    }

    public void closeMenu() {
        mHost.reset();
    }

    /**
     * Opens at the top-left corner of the game's window.
     */
    public void attachToWindow(WindowManager windowManager) {
        if (isAdded) {
            return;
        }
        windowManager.addView(this, mLayoutParams);
        isAdded = true;
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded) {
            windowManager.removeViewImmediate(this);
            isAdded = false;
        }
    }
}
