/*
 * Manages the floating ball and the views that go with it for one activity, all through that
 * activity's WindowManager. The constructor builds a 50dp ball showing the configured company
 * logo, plus a menu, a status-bar view and a leave view. show() attaches these views and hide()
 * detaches them, and the isShowing flag makes repeated calls do nothing. Menu items added with
 * addMenuItem or setMenu reach the menu only after buildMenu. A tap on the ball opens the menu
 * when there are items and otherwise calls the click listener.
 */
package com.q1.sdk.user.ui.floatview;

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
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.DensityUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallCfg;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallView;
import com.q1.sdk.user.ui.floatview.floatball.FloatLeaveView;
import com.q1.sdk.user.ui.floatview.floatball.StatusBarView;
import com.q1.sdk.user.ui.floatview.menu.FloatMenu;
import com.q1.sdk.user.ui.floatview.menu.FloatMenuCfg;
import com.q1.sdk.user.ui.floatview.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮界面管理类
 */
public class FloatBallManager implements FloatMenu.Host, StatusBarView.Host {

    public int floatballX, floatballY;
    public FloatBallView floatBall;

    private FloatMenu floatMenu;
    private WindowManager mWindowManager;
    /**
     * Filled by computeScreenSize at construction and again on every configuration change.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    private Activity mActivity;
    /**
     * Makes show and hide act only when the state changes; setFloatBallGone also checks it.
     */
    private boolean isShowing = false;
    /**
     * setMenu can replace this list, even with null, which is why readers check for null.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private StatusBarView statusBarView;
    private FloatLeaveView mFloatLeaveView;
    private OnFloatBallClickListener mFloatballClickListener;
    /**
     * Consulted only by show(), and only when mActivity is null.
     */
    private IFloatBallPermission mPermission;

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public interface OnMenuDetailListener {
        void onSuccessMore();
    }

    public interface IFloatBallPermission {

        /**
         * 判断有没有悬浮窗权限
         */
        boolean hasFloatBallPermission(Context context);

        void requestFloatBallPermission(Activity activity);

        boolean onRequestFloatBallPermission();
    }

    public FloatBallManager(Activity activity) {
        this(activity, null);
    }

    public FloatBallManager(Activity activity, FloatMenuCfg menuCfg) {
        mActivity = activity;
        // The WindowManager must be set before computeScreenSize, which reads the display from it.
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        computeScreenSize();
        FloatBallCfg ballcCfg = new FloatBallCfg(
                DensityUtil.dip2px(mActivity, 50.0F),
                BitmapFactory.decodeResource(ResUtils.getResources(), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompanyLogo(),null),
                FloatBallCfg.Gravity.LEFT_BOTTOM);
        floatBall = new FloatBallView(mActivity, this, ballcCfg);
        floatMenu = new FloatMenu(mActivity, this, menuCfg);
        statusBarView = new StatusBarView(mActivity, this);
        // The leave view is given the ball itself rather than the manager.
        mFloatLeaveView = new FloatLeaveView(mActivity, floatBall);
    }

    /**
     * 用已添加的menu item 重新填充菜单
     */
    private void inflateMenuItem() {
        // Existing item views are cleared first, so repeated buildMenu calls don't duplicate
        // items; a null list leaves the menu empty.
        floatMenu.removeAllItemViews();
        if (menuItems == null) {
            return;
        }
        for (MenuItem data : menuItems) {      //填充我们的menu
            floatMenu.addItem(data);
        }
    }

    /**
     * 添加menu item
     *
     * @param item
     */
    public FloatBallManager addMenuItem(MenuItem item) {
        // Returns this for chaining; the item is not shown until buildMenu runs.
        menuItems.add(item);
        return this;
    }

    public void buildMenu() {
        inflateMenuItem();
    }

    public void closeMenu() {
        floatMenu.closeMenu();
    }

    /**
     * 每次设置或屏幕旋转后 需要计算对应的方向
     */
    public void computeScreenSize() {
        Point point = new Point();
        // The size is read again on each call, so width and height swap after a rotation.
        mWindowManager.getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        Log.i("GLQ", "computeScreenSize: mScreenWidth " + mScreenWidth);
        Log.i("GLQ", "computeScreenSize: mScreenHeight " + mScreenHeight);
    }

    public int getBallSize() {
        return floatBall.getSize();
    }

    public int getMenuItemSize() {
        // Null-safe because setMenu may have stored null.
        return menuItems != null ? menuItems.size() : 0;
    }

    public int getStatusBarHeight() {
        return statusBarView.getStatusBarHeight();
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        if (!isShowing) return;
        isShowing = false;
        if (mWindowManager != null) {
            floatBall.detachFromWindow(mWindowManager);
            floatMenu.detachFromWindow(mWindowManager);
            statusBarView.detachFromWindow(mWindowManager);
            mFloatLeaveView.detachFromWindow(mWindowManager);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "FloatManager.hide() mWindowManager is null");
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The size is recomputed first; reset then makes the ball visible, restarts its sleep
        // runnable and detaches any open menu.
        computeScreenSize();// 重新计算屏幕组建
        reset();// 重新设定位置
    }

    public void onFloatBallClick() {
        // With three items the menu is attached and the listener is skipped; with an empty or null
        // list the listener is called if one is set.
        if (menuItems != null && menuItems.size() > 0) //无food则不弹出菜单
        {
            floatMenu.attachToWindow(mWindowManager);
        } else if (mFloatballClickListener != null) {
            mFloatballClickListener.onFloatBallClick();
        }
    }

    public void onStatusBarHeightChange() {
        floatBall.onLayoutChange();
    }

    public void reset() {
        floatBall.setVisibility(View.VISIBLE);
        floatBall.postSleepRunnable();
        floatMenu.detachFromWindow(mWindowManager);
    }

    public void setFloatBallGone() {
        // Does nothing while hidden, unlike setFloatBallVisible, which always applies.
        if (!isShowing) return;
        floatBall.setVisibility(View.GONE);
    }

    public void setFloatBallVisible() {
        floatBall.setVisibility(View.VISIBLE);
    }

    public void setFloatLeaveViewGone() {
        // Detaching and then attaching re-adds the leave view, so it ends up attached rather than
        // removed.
        mFloatLeaveView.detachFromWindow(mWindowManager);
        mFloatLeaveView.attachToWindow(mWindowManager);
    }

    /**
     * @param offset
     * @param alpha
     */
    public void setHideOffsetAndAlpha(float offset, float alpha) {
        floatBall.setHideOffsetAndAlpha(offset, alpha);
    }

    /**
     * 设置成资源文件
     *
     * @param iconRes
     */
    public void setIcon(int iconRes) {
        if (floatBall == null) {
            return;
        }
        // Decoded synchronously on the calling thread.
        Bitmap bitmap = BitmapFactory.decodeResource(ResUtils.getResources(), iconRes,null);
        floatBall.setBitmapIcon(bitmap);
    }

    /**
     * 设置成网络图片
     *
     * @param icon
     */
    public void setIcon(String icon) {
        if (floatBall == null) {
            return;
        }
        // Glide loads the image asynchronously; the icon changes only when onResourceReady fires,
        // and because only that callback is overridden, a failed load leaves the old icon.
        Glide.with(mActivity)
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        floatBall.setBitmapIcon(resource);
                    }
                });
    }

    /**
     * 设置菜单项
     *
     * @param menuItems
     * @return
     */
    public FloatBallManager setMenu(List<MenuItem> menuItems) {
        // Keeps the caller's list by reference, so later addMenuItem calls add to that same list.
        this.menuItems = menuItems;
        return this;
    }

    /**
     * 设置悬浮球点击监听
     *
     * @param listener
     */
    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.mFloatballClickListener = listener;
    }

    /**
     * @param mPermission
     */
    public void setPermission(IFloatBallPermission mPermission) {
        this.mPermission = mPermission;
    }

    public void show() {
        if (mActivity == null) {
            // This permission path runs only when there is no activity, and hasFloatBallPermission
            // then receives null; with an activity, no permission check happens.
            if (mPermission == null) {
                return;
            }
            if (!mPermission.hasFloatBallPermission(mActivity)) {
                mPermission.onRequestFloatBallPermission();
                return;
            }
        }
        Log.d("showFloatBall", "show " + mActivity);
        if (isShowing) return;
        // The flag is set before the finishing check, so for a finishing activity the manager
        // still counts as showing and later show() calls return early.
        isShowing = true;
        floatBall.setVisibility(View.VISIBLE);
        if (mActivity.isFinishing() || mWindowManager == null) {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "FloatManager.show() mWindowManager = " + mWindowManager + "; isActivityFinishing = " + mActivity.isFinishing());
        } else {
            statusBarView.attachToWindow(mWindowManager);
            floatBall.attachToWindow(mWindowManager);
            // The menu is detached on every show, so the ball always appears with the menu closed.
            floatMenu.detachFromWindow(mWindowManager);
            mFloatLeaveView.attachToWindow(mWindowManager);
        }
    }
}
