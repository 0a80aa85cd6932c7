/*
 * Builds and coordinates a floating ball overlay for one Activity. The constructor creates the
 * ball, its menu, a status bar view and a leave view, and all four share the Activity's
 * WindowManager and the screen size measured at construction. Callers add menu items, call
 * buildMenu to put them into the menu, then call show to attach the views, and hide detaches them
 * again. The isShowing flag keeps repeated show or hide calls from attaching or detaching twice. A
 * ball click opens the menu when items exist and otherwise goes to an optional listener.
 */
package q1.sdk.autotest.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.DensityUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.q1.sdk.user.ui.floatview.floatball.FloatBallCfg;
import q1.sdk.autotest.floatview.floatball.FloatBallView;
import q1.sdk.autotest.floatview.floatball.FloatLeaveView;
import com.q1.sdk.user.ui.floatview.floatball.StatusBarView;
import com.q1.sdk.user.ui.floatview.menu.FloatMenu;
import com.q1.sdk.user.ui.floatview.menu.FloatMenuCfg;
import com.q1.sdk.user.ui.floatview.menu.MenuItem;

/**
 * Implements both Host interfaces so the menu and status bar view it creates can call back into
 * it, for example onStatusBarHeightChange.
 */
public class FloatBallManager implements FloatMenu.Host, StatusBarView.Host {

    private Activity mActivity;

    private WindowManager mWindowManager;

    private IFloatBallPermission mPermission;

    /**
     * Set by show and cleared by hide, so a second show or hide in a row returns early.
     */
    private boolean isShowing = false;

    public FloatBallView floatBall;

    private FloatMenu floatMenu;

    private StatusBarView statusBarView;

    private List<MenuItem> menuItems = new ArrayList<>();

    private OnFloatBallClickListener mFloatballClickListener;

    /**
     * Display size in pixels, refreshed by computeScreenSize at construction and on every
     * configuration change.
     */
    public int mScreenWidth, mScreenHeight;

    public int floatballX, floatballY;

    private FloatLeaveView mFloatLeaveView;

    public FloatBallManager(Activity activity) {
        this(activity, null);
    }

    public FloatBallManager(Activity activity, FloatMenuCfg floatMenuCfg) {
        mActivity = activity;

        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

        computeScreenSize();

        // The ball is 50 dp converted to pixels for this Activity's density, uses the autotest
        // mipmap as its first icon, and is anchored at the left bottom.
        FloatBallCfg ballCfg = new FloatBallCfg(
                DensityUtil.dip2px(mActivity, 50.0F),
                BitmapFactory.decodeResource(ResUtils.getResources(),
                        q1.sdk.autotest.R.mipmap.bc_common_bg_floatball_show_autotest, null),
                FloatBallCfg.Gravity.LEFT_BOTTOM);

        floatBall = new FloatBallView(mActivity, this, ballCfg);
        floatMenu = new FloatMenu(mActivity, this, floatMenuCfg);
        statusBarView = new StatusBarView(mActivity, this);
        // The leave view is given the ball instance, so it is tied to this manager's ball.
        mFloatLeaveView = new FloatLeaveView(mActivity, floatBall);

    }

    private void inflateMenuItem() {
        // Existing item views are cleared first, so calling buildMenu twice does not add each item
        // twice.
        floatMenu.removeAllItemViews();
        // menuItems can be null here because setMenu stores whatever list it is given, including
        // null.
        if (menuItems == null) {
            return;
        }

        for (MenuItem items : menuItems) {
            floatMenu.addItem(items);
        }
    }


    /**
     * Returns this for chaining; the item only appears in the menu after the next buildMenu call.
     */
    public FloatBallManager addMenuItem(MenuItem floatBottom) {
        menuItems.add(floatBottom);
        return this;
    }

    public void buildMenu() {
        inflateMenuItem();
    }


    public void closeMenu() {
        floatMenu.closeMenu();
    }

    public void computeScreenSize() {
        Point outSize = new Point();
        // getSize writes the display width and height in pixels into outSize; after a rotation the
        // two values swap, which is why onConfigurationChanged calls this again.
        mWindowManager.getDefaultDisplay().getSize(outSize);

        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;

        Log.i("GLQ", "computeScreenSize: mScreenWidth " + mScreenWidth);
        Log.i("GLQ", "computeScreenSize: mScreenHeight " + mScreenHeight);
    }

    public int getBallSize() {
        return floatBall.getSize();
    }

    /**
     * Returns 0 rather than throwing when setMenu was given null.
     */
    public int getMenuItemSize() {
        if (menuItems != null) {
            return menuItems.size();
        }

        return 0;
    }

    public int getStatusBarHeight() {
        return statusBarView.getStatusBarHeight();
    }

    public void hide() {
        if (!isShowing) {
            return;
        }

        // The flag is cleared even when mWindowManager is null, so a later show runs its attach
        // path again.
        isShowing = false;

        if (mWindowManager != null) {
            //清空浮球和菜单
            floatBall.detachFromWindow(mWindowManager);
            floatMenu.detachFromWindow(mWindowManager);
            statusBarView.detachFromWindow(mWindowManager);
            mFloatLeaveView.detachFromWindow(mWindowManager);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "FloatManager.hide() mWindowManager is null");
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The screen size is re-measured before reset, so the ball re-lays out against the new
        // dimensions.
        computeScreenSize();
        reset();
    }

    /**
     * Example: with three items the menu window is attached; with an empty or null list the
     * listener is called, and if no listener is set the click does nothing.
     */
    public void onFloatBallClick() {
        if (menuItems != null && menuItems.size() > 0) {
            floatMenu.attachToWindow(mWindowManager);
        } else {
            if (null != mFloatballClickListener) {
                mFloatballClickListener.onFloatBallClick();
            }
        }
    }

    public void onStatusBarHeightChange() {
        floatBall.onLayoutChange();
    }

    /**
     * Shows the ball again, posts its sleep runnable, and takes the menu off the window.
     */
    public void reset() {
        //重新显示浮球，移除菜单
        floatBall.setVisibility(View.VISIBLE);
        floatBall.postSleepRunnable();
        floatMenu.detachFromWindow(mWindowManager);
    }

    public void setFloatBallGone() {
        // Does nothing unless show has run, since the ball has no window before that.
        if (!isShowing) {
            return;
        }
        floatBall.setVisibility(View.GONE);
    }

    public void setFloatBallVisible() {
        floatBall.setVisibility(View.VISIBLE);
    }

    public void setFloatLeaveViewGone() {
        mFloatLeaveView.detachFromWindow(mWindowManager);
        mFloatLeaveView.attachToWindow(mWindowManager);
    }

    public void setHideOffsetAndAlpha(float hideOffset, float hideAlpha) {

        floatBall.setHideOffsetAndAlpha(hideOffset, hideAlpha);
    }

    public void setIcon(int resId) {
        if (floatBall == null)
            return;
        // Decodes synchronously on the calling thread, so a large resource blocks that thread
        // while it is decoded.
        Bitmap bitmap = BitmapFactory.decodeResource(ResUtils.getResources(), resId, null);
        floatBall.setBitmapIcon(bitmap);
    }

    //加载网络图片
    public void setIcon(String iconUrl) {
        if (floatBall == null)
            return;

        //异步加载bitmap
        Glide.with(mActivity)
                .asBitmap()
                .load(iconUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                floatBall.setBitmapIcon(resource);
            }
        });
    }

    /**
     * Replaces the whole list reference rather than copying it; buildMenu must run afterwards for
     * the menu to show the new items.
     */
    public FloatBallManager setMenu(List<MenuItem> menuItem) {
        this.menuItems = menuItem;
        return this;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener mOnFloatBallClickListener) {
        mFloatballClickListener = mOnFloatBallClickListener;
    }

    public void setPermission(IFloatBallPermission mPermission) {
        this.mPermission = mPermission;
    }

    public void show() {
        if (mActivity == null) {
            if (mPermission == null) {
                return;
            }
            if (!mPermission.hasFloatBallPermission(mActivity)) {
                mPermission.onRequestFloatBallPermission();
                return;
            }
        }

        Log.d("showFloatBall", "show " + mActivity);
        // A repeated show returns here, so the views are not added to the WindowManager twice.
        if (isShowing) {
            return;
        }
        isShowing = true;

        //显示悬浮球，隐藏菜单
        floatBall.setVisibility(View.VISIBLE);
        //先将菜单隐藏，当用户点击悬浮球时，再去展示菜单
        if (mActivity.isFinishing() || mWindowManager == null) {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "FloatManager.show() mWindowManager = " + mWindowManager +
                    "; isActivityFinishing = " + mActivity.isFinishing());
            return;
        }

        // The status bar view is attached before the ball, and the menu is detached so it only
        // appears when the ball is clicked.
        statusBarView.attachToWindow(mWindowManager);
        floatBall.attachToWindow(mWindowManager);
        floatMenu.detachFromWindow(mWindowManager);
        mFloatLeaveView.attachToWindow(mWindowManager);
    }

    /**
     * show calls hasFloatBallPermission to check the permission and calls
     * onRequestFloatBallPermission when it is missing.
     */
    public interface IFloatBallPermission {
        /**
         * 关联的Activity是否有权限添加FloatBall到WindowManager上
         *
         * @param activity 关联的Activity
         * @return 是否有权限
         */
        boolean hasFloatBallPermission(Context activity);

        /**
         * 没有权限时，请求权限
         */
        void requestFloatBallPermission(Activity activity);

        /**
         * 请示权限时返回的结果
         *
         * @return 是否有权限
         */
        boolean onRequestFloatBallPermission();
    }

    public interface OnFloatBallClickListener {

        //菜单不为空并且有弹窗的时候打开菜单点击事件不起作用
        void onFloatBallClick();
    }

    public interface OnMenuDetailListener {
        void onSuccessMore();
    }

}
