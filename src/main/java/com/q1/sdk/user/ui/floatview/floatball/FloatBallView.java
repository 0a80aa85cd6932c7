/*
 * A draggable floating ball that lives in its own window through a WindowManager, follows the
 * finger, snaps to the nearest screen edge on release and slides partly off screen after two idle
 * seconds. Touches go from onTouchEvent to touchDown, touchMove and touchUp. touchUp then wakes
 * the ball, forwards a tap to the manager, or calls moveToEdge, which picks the nearer axis and
 * hands off to moveToX or moveToY. Those either animate through ScrollRunner, with this view as
 * its ICarrier, or move at once and schedule the sleep runnable. Hiding is drawn by onDraw and
 * moveTranslate as a canvas translation, and the last position is stored with SpUtils in onDone
 * and read back by location on the first measure. Window position changes reach the screen only
 * between attachToWindow and detachFromWindow; otherwise they stay in mLayoutParams.
 */
package com.q1.sdk.user.ui.floatview.floatball;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.user.repository.RedRepository;
import com.q1.sdk.user.ui.floatview.FloatBallManager;
import com.q1.sdk.user.ui.floatview.FloatBallUtil;
import com.q1.sdk.user.ui.floatview.IFloatBallListener;
import com.q1.sdk.user.ui.floatview.MotionVelocityUtil;
import com.q1.sdk.user.ui.floatview.runner.ICarrier;
import com.q1.sdk.user.ui.floatview.runner.OnceRunnable;
import com.q1.sdk.user.ui.floatview.runner.ScrollRunner;
import com.q1.sdk.user.usecase.FloatBallUseCase;

public class FloatBallView extends View implements ICarrier {

    /**
     * SpUtils keys for the stored window position: onDone writes them after a scroll and location
     * reads them, falling back to the gravity-based defaults.
     */
    private static final String LOCATION_X = "hintLocation";
    private static final String LOCATION_Y = "locationY";
    /**
     * 侧滑隐藏比例，当隐藏时窗口显示宽(高)度的比例
     */
    private static float hideOffset = .65f;
    private final String TAG = "FloatBallView";

    private Bitmap bitmap;
    /**
     * Supplies screen size and status bar height for every edge calculation, and receives the ball
     * position on click and layout.
     */
    private final FloatBallManager floatBallManager;
    /**
     * 当前实际宽高
     */
    private int mSize;
    /**
     * Stays true until the first onMeasure with a non-zero bitmap height, which places the ball
     * via location instead of snapping it to an edge.
     */
    private boolean isFirst = true;
    /**
     * 触摸时X坐标
     */
    private int mDownX, mDownY;
    /**
     * 最后一次X坐标
     */
    private int mLastX, mLastY;
    /**
     * 系统能识别的最小滑动距离
     */
    private int mTouchSlop;
    /**
     * 进入悬浮窗标识
     */
    private boolean isAdded = false;
    /**
     * LayoutParams
     */
    private WindowManager.LayoutParams mLayoutParams;

    private final FloatBallCfg mConfig;
    /**
     * 自动位移Runnable
     */
    private ScrollRunner mRunner;
    /**
     * 速率追踪
     */
    private MotionVelocityUtil mVelocity;
    /**
     * 窗口管理器，用来手工添加或删除窗口
     */
    private WindowManager windowManager;

    /**
     * Edge coordinate recorded when moveToEdge decides to hide, with -1 meaning unset; onDraw uses
     * only the sign (negative slides left or up, positive right or down), so a value of 0 starts
     * no slide.
     */
    private int mSleepX = -1;
    private int mSleepY = -1;

    /**
     * Holds the single rotation animator; mCountDownTimer starts it 500 ms after an on-screen
     * snap.
     */
    private AnimatorSet animatorSet;

    private ObjectAnimator objectAnimator;

    /**
     * False while the ball is hidden or sliding; touchDown copies it into isClick, so the first
     * tap on a hidden ball is never treated as a click.
     */
    private boolean isAction = true;

    /**
     * True while the ball is hidden or heading there; set by moveToEdge and onClickHide, cleared
     * by touchDown, wakeUp, onMeasure and detachFromWindow.
     */
    private boolean hide = false;

    /**
     * 是否自动隐藏到屏幕边上
     */
    private boolean mHideHalfLater = true;

    /**
     * X,Y轴方向速率
     */
    private int mVelocityX, mVelocityY;

    /**
     * 是否布局改变标识
     */
    private boolean mLayoutChanged = false;

    /**
     * 睡眠监听
     */
    private final OnceRunnable mSleepRunnable = new OnceRunnable() {
        // Runs 2000 ms after postSleepRunnable unless touchDown or detachFromWindow removes it
        // first.
        @Override
        public void onRun() {
            onClickHide();
        }
    };
    /**
     * Every icon is scaled to this square pixel size, and onMeasure takes the view size from the
     * bitmap, so this rather than mSize sets the drawn size.
     */
    public final int realSize = 130;

    /**
     * A value of -1 means the slide has not started; the first moveTranslate frame stamps the
     * uptime clock here.
     */
    private long mStartTime = -1;
    private long mStartX = 0;
    private long mStartY = 0;
    /**
     * End offset of the hide slide, set by setEndLocation; the slide starts at 0,0 relative to the
     * view.
     */
    private long mEndX;
    private long mEndY;
    private final long mStartOffset = 0;
    /**
     * The hide slide lasts 300 ms after a zero start offset.
     */
    private final long mDuration = 300;
    private final int matrixValue = 0;

    /**
     * Makes onDraw use moveTranslate; setEndLocation sets it and moveTranslate clears it on the
     * final frame.
     */
    private boolean doneBool = false;
    private IFloatBallListener floatBallListener;
    private boolean isClick;
    /**
     * Records whether the last snap was horizontal, so onDraw slides along X and not Y.
     */
    private boolean distanceLandScape = true;

    /**
     * mConfig must be assigned before init, which reads its size and icon.
     */
    public FloatBallView(Context context, FloatBallManager floatBallManager, FloatBallCfg config) {
        super(context);
        this.floatBallManager = floatBallManager;
        this.mConfig = config;
        init(context);
        initAnimator();
    }

    /**
     * 执行滚动动画时间，与移动距离成正比
     */
    private int getScrollDuration(int dx) {
        // Duration grows linearly with distance, truncated: 800 px gives 250 ms, 400 px gives 125
        // ms and 0 px gives 0 ms.
        return (int) (dx * 1f / 800 * 250);
    }

    /**
     * 获取设置
     */
    private int getSetting(String key, int defValue) {
        return SpUtils.getInt(key, defValue);
    }

    /**
     * 初始化布局属性、跟踪者和滚动动画
     */
    private void init(Context context) {
        /**初始化当前View的大小=配置的大小*/
        mSize = mConfig.mSize;
        /** 初始化布局属性*/
        initLayoutParams(context);
        /**获取系统认为最小移动距离（大于该距离就处理为滑动事件）*/
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        /**设置自动移动的线程*/
        mRunner = new ScrollRunner(this);
        /**获取滑动速度（方向）的工具*/
        mVelocity = new MotionVelocityUtil(context);

        // The configured icon is rescaled to realSize by realSize; setBitmapIcon applies the same
        // scaling later.
        bitmap = mConfig.mIcon;
        bitmap = BitmapUtils.zoomImg(bitmap, realSize, realSize);

        // The ball is drawn at 70 percent opacity until setHideOffsetAndAlpha changes it.
        setAlpha(.7f);
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        // Spins once from 0 to 360 degrees in 200 ms; a repeat count of 1 plays it twice, 400 ms
        // in total.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0F, 360F);
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
    }

    /**
     * 初始化悬浮球布局属性
     */
    private void initLayoutParams(Context context) {
        // Every later move edits x and y on this same LayoutParams object and pushes it to the
        // window manager.
        mLayoutParams = FloatBallUtil.getLayoutParams(context);
    }

    /**
     * 初始悬浮球位置
     * 依据gravity和offsetY
     *
     * @param w 原始宽度
     * @param h 原始高度
     */
    private void location(int w, int h) {
        // Computes the default position from gravity, the portrait rule and the offset, but values
        // stored under LOCATION_X and LOCATION_Y take precedence in the final onLocation call.
        FloatBallCfg.Gravity gravity = mConfig.mGravity;
        mHideHalfLater = mConfig.mHideHalfLater;

        // 计算默认位置
        int value = gravity.getGravity();
        int maxY = floatBallManager.mScreenHeight - h;
        int paddingTop = floatBallManager.getStatusBarHeight();
        // Only the LEFT bits put the ball at x 0; any other horizontal gravity puts it flush with
        // the right edge.
        int defaultX = ((value & Gravity.LEFT) == Gravity.LEFT) ? 0 : floatBallManager.mScreenWidth - w;
        int defaultY;

        if ((value & Gravity.TOP) == Gravity.TOP) {
            defaultY = 0;
        } else if ((value & Gravity.BOTTOM) == Gravity.BOTTOM) {
            defaultY = floatBallManager.mScreenHeight - h - paddingTop;
        } else {
            defaultY = floatBallManager.mScreenHeight / 2 - h / 2 - paddingTop;
        }

        // In portrait the gravity-based Y is replaced by half the screen height, before the offset
        // is added: a 2000 px tall screen gives 1000.
        if (CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            defaultY = floatBallManager.mScreenHeight / 2;
        }

        // 自定义偏移量
        if (mConfig.mOffsetY != 0) {
            defaultY += mConfig.mOffsetY;
        }

        // 不超出屏幕顶部
        if (defaultY < 0) {
            defaultY = 0;
        }

        // 超出屏幕底部时回到顶部
        if (defaultY > maxY) {
            // Overshooting the bottom resets to the top rather than clamping: with maxY 1870 a
            // default of 1900 becomes 0.
            defaultY = 0;
        }

        // 设置悬浮球位置
        onLocation(getSetting(LOCATION_X, defaultX), getSetting(LOCATION_Y, defaultY));
    }

    /**
     * 滚动到设定位置
     * <p>
     * 会自动判断位移方向
     */
    private void moveTo(int x, int y) {
        // Adding the difference to the current value leaves x and y equal to the arguments.
        mLayoutParams.x += x - mLayoutParams.x;
        mLayoutParams.y += y - mLayoutParams.y;
        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * 移动到距离最近的边界
     *
     * @param withAnim   是否有动画
     * @param forceHide 是否强制隐藏到达边界变量
     */
    private void moveToEdge(boolean withAnim, boolean forceHide) {
        int screenWidth = floatBallManager.mScreenWidth;
        int width = getWidth();
        // The midline splits left from right: with a 1080 px screen and a 130 px ball, x below 475
        // goes left.
        int moveToX = screenWidth / 2 - width / 2;

        int minVelocity = mVelocity.getMinVelocity();
        if (mLayoutParams.x < moveToX) {
            if (!forceHide) {
                // Hides only on a fast fling toward the edge: at x 300 with velocity -2000 above
                // the minimum, the target is -65, half off screen; otherwise it is 0.
                hide = Math.abs(mVelocityX) > minVelocity && mVelocityX < 0;
            } else {
                hide = true;
            }
            moveToX = hide ? -width / 2 : 0;
        } else {
            if (!forceHide) {
                hide = Math.abs(mVelocityX) > minVelocity && mVelocityX > 0;
            } else {
                hide = true;
            }
            moveToX = hide ? screenWidth - width / 2 : screenWidth - width;
        }

        // The vertical step below overwrites hide, so after both steps hide reflects the vertical
        // decision unless forceHide is set.
        if (hide) {
            mSleepX = moveToX;
        }

        int screenHeight = floatBallManager.mScreenHeight;
        int height = getHeight();
        int moveToY = screenHeight / 2 - height / 2;

        //如果在屏幕上半部，上移，依据速率，滑动距离最小的边
        if (mLayoutParams.y < moveToY) {
            if (!forceHide) {
                hide = Math.abs(mVelocityY) > minVelocity && mVelocityY < 0;
            } else {
                hide = true;
            }
            moveToY = hide ? -height / 2 : 0;
        } else {
            //下移
            if (!forceHide) {
                hide = Math.abs(mVelocityY) > minVelocity && mVelocityY > 0;
            } else {
                hide = true;
            }
            moveToY = hide ? screenHeight - height / 2 : screenHeight - height;

        }

        if (hide) {
            mSleepY = moveToY;
        }

        // right and bottom measure from the ball's half-width and half-height point. For example,
        // x 100 gives right 1080-100-65=915, and y 800 gives bottom 2000-800-65=1135; min 100 <
        // min 800, so the ball snaps horizontally.
        int x = mLayoutParams.x;
        int y = mLayoutParams.y;
        int right = screenWidth - mLayoutParams.x - width / 2;
        int bottom = screenHeight - mLayoutParams.y - height / 2;

        if (Math.min(x, right) < Math.min(y, bottom)) {
            distanceLandScape = true;
            moveToX(withAnim, moveToX);
        } else {
            distanceLandScape = false;
            moveToY(withAnim, moveToY);
        }

        if (mCountDownTimer != null) {
            // The spin is scheduled only when the ball started fully inside the screen bounds; a
            // ball already partly off screen gets none.
            if (x < 0 || right < 0 || y < 0 || bottom < 0) {
                mAnimationRun = false;
            } else {
                mAnimationRun = true;
                mCountDownTimer.start();
            }
        }
    }

    private boolean mAnimationRun = true;

    /**
     * 移动到横向边界
     *
     * @param x 若大于0，则为屏幕方向的右..
     */
    private void moveToX(boolean withAnim, int x) {
        // Vertical limits exclude the status bar: with a 2000 px screen, a 70 px bar and a 130 px
        // ball, the largest y is 1800, so y 1850 gets dy -50.
        int barHeight = floatBallManager.getStatusBarHeight();
        int height = floatBallManager.mScreenHeight - barHeight;
        int renderHeight = getHeight();
        int dy = 0;
        //y中心轴超出屏幕上边
        if (mLayoutParams.y < 0) {
            dy = 0 - mLayoutParams.y;
        } else {
            //y中心轴超出屏幕下边
            if (mLayoutParams.y > height - renderHeight) {
                dy = height - renderHeight - mLayoutParams.y;
            }
        }

        if (withAnim) {
            // x is an absolute target, so it is turned into an offset for ScrollRunner, with the
            // duration taken from the horizontal distance only.
            int dx = x - mLayoutParams.x;
            int scrollDuration = getScrollDuration(Math.abs(dx));
            mRunner.start(dx, dy, scrollDuration);
        } else {
            // Without animation the ball jumps at once and the sleep countdown starts here, since
            // no scroll end will follow.
            onMove(x - mLayoutParams.x, dy);
            // 开启隐藏倒计时
            postSleepRunnable();
        }
    }

    /**
     * 移动到纵向边界
     *
     * @param dy 若大于0，则为贴底..
     */
    private void moveToY(boolean withAnim, int dy) {
        int screenWidth = floatBallManager.mScreenWidth;
        int barHeight = floatBallManager.getStatusBarHeight();
        //预留状态栏高度
        int width = screenWidth - barHeight;
        int renderWidth = getWidth();
        int dx = 0;
        if (mLayoutParams.x < 0) {
            dx = 0 - mLayoutParams.x;
        } else {
            if (mLayoutParams.x > width - renderWidth) {
                dx = width - renderWidth - mLayoutParams.x;
            }
        }
        if (withAnim) {
            // Despite its name, dy arrives as an absolute target y and is converted to an offset
            // here.
            dy = dy - mLayoutParams.y;
            int scrollDuration = getScrollDuration(Math.abs(dy));
            mRunner.start(dx, dy, scrollDuration);
        } else {
            onMove(dx, dy - mLayoutParams.y);
            // 开启隐藏倒计时
            postSleepRunnable();
        }
    }


    private void moveTranslate(Canvas canvas) {

        if (mStartTime == -1) {
            mStartTime = SystemClock.uptimeMillis();
        }
        // Elapsed time is mapped into the range 0 to 1 over 300 ms. With an end offset of (-84,
        // 0), 150 ms gives 0.5 and tx -42.
        float normalizedTime = Math.max(0.0f, Math.min((float) (SystemClock.uptimeMillis() - mStartTime - mStartOffset) / mDuration, 1.0f));
        int tx = (int) (lerp(mStartX, mEndX, normalizedTime));
        int ty = (int) (lerp(mStartY, mEndY, normalizedTime));
        boolean ended = normalizedTime >= 1.0f;

        canvas.save();

        // Draw the current animation registerFrame.
        if (0.0f < normalizedTime && normalizedTime < 1.0f) {
            // A hidden ball stays non-clickable while the slide runs.
            isAction = !hide;
            canvas.translate(tx, ty);
        }

        // The exact end frame is drawn at the full offset; a frame at exactly 0 is drawn
        // untranslated.
        if (normalizedTime == 1.0f) {
            canvas.translate(tx, ty);
        }

        canvas.drawBitmap(bitmap, matrixValue, matrixValue, null);
        canvas.restore();

        // Redraws each frame until the slide completes, then resets the start time and hands
        // drawing back to onDraw.
        if (!ended) {
            invalidate();
            return;
        }

        mStartTime = -1;
        doneBool = false;
    }

    float lerp(float startValue, float endValue,
               float normalized) {
        // Linear interpolation: start 0, end -84 and 0.25 give -21.
        return startValue + (normalized * (endValue - startValue));
    }

    /**
     * 点击悬浮球
     */
    private void onClick() {
        Log.i(TAG, "onClick:");

        // The manager receives the current window position before it handles the click.
        floatBallManager.floatballX = mLayoutParams.x;
        floatBallManager.floatballY = mLayoutParams.y;

        floatBallManager.onFloatBallClick();
        SpUtils.putBoolean("q1_get_vip", true);
    }

    /**
     * 点击隐藏
     */
    private void onClickHide() {

        // Nothing happens when auto-hide is off or the view is not in a window.
        if (!mHideHalfLater || !isAdded) {
            return;
        }

        // 滚动到隐藏状态
        hide = true;
        // Forcing the hide moves the window half off the nearer edge at once. The real x then
        // overrides mSleepX, and postInvalidate lets onDraw start the slide.
        moveToEdge(false, true);
        mSleepX = mLayoutParams.x;
        isAction = false;
        postInvalidate();
    }

    /**
     * 在原基础上移动动态距离
     */
    private void onMove(int offsetX, int offsetY) {
        Log.i("moveToY", "x=" + mLayoutParams.x + ", y=" + mLayoutParams.y);
        // Offsets are relative, and the window is updated only while attached.
        mLayoutParams.x += offsetX;
        mLayoutParams.y += offsetY;
        Log.i("moveToY", "x=" + mLayoutParams.x + ", y=" + mLayoutParams.y);

        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * 设置隐藏动画的终点偏移
     *
     * @param endX 位移到X
     * @param endY 位移到Y
     */
    private void setEndLocation(long endX, long endY) {
        // Arms the canvas slide; the next onDraw goes through moveTranslate.
        mEndX = endX;
        mEndY = endY;
        doneBool = true;
        invalidate();
    }

    /**
     * 触摸按下
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void touchDown(int x, int y) {
        mDownX = x;
        mDownY = y;
        mLastX = x;
        mLastY = y;

        // Any touch wakes a hidden ball's state before the gesture is classified.
        if (hide) {
            hide = false;
        }

        isClick = isAction;

        postInvalidate();

        Log.i("FloatBallView touchDown", "sleep:" + hide + "clickIndex:" + isAction);

        // Cancels a pending auto-hide so the ball does not hide mid-gesture.
        removeSleepRunnable();
    }

    /**
     * 触摸移动
     *
     * @param x x坐标
     * @param y y坐标
     */
    private void touchMove(int x, int y) {
        int downDx = x - mDownX;
        int downDy = y - mDownY;
        int moveDx = x - mLastX;
        int moveDy = y - mLastY;
        // 超过最小滑动距离则不再视为点击
        if (Math.abs(downDx) > mTouchSlop ||
                Math.abs(downDy) > mTouchSlop) {
            isClick = false;
        }
        // The last point is updated even while still a click, so the ball moves only by deltas
        // after the slop is crossed and trails the finger by that distance.
        mLastX = x;
        mLastY = y;
        if (!isClick) {
            onMove(moveDx, moveDy);
        }
    }

    /**
     * 触摸抬起
     * 计算滑动速率，位移到下一个目的地
     */
    private void touchUp() {
        /**当前的滑动速度*/
        mVelocity.computeCurrentVelocity();

        // Both velocities are read before the tracker is released, and moveToEdge uses them to
        // decide whether a fling hides the ball.
        mVelocityX = (int) mVelocity.getXVelocity();
        mVelocityY = (int) mVelocity.getYVelocity();
        mVelocity.releaseVelocityTracker();

        // A tap on a hidden ball has isClick false, because touchDown copied isAction false, so it
        // falls through to moveToEdge. There, low velocity brings it back to a visible edge.
        if (hide) {
            // 唤醒
            wakeUp();
        } else if (isClick) {
            // 点击事件
            onClick();
        } else {
            moveToEdge(true, false);
        }
        // 初始化
        mVelocityX = 0;
        mVelocityY = 0;
    }

    /**
     * 唤醒
     * 只适用横向边界苏醒
     */
    private void wakeUp() {
        int screenWidth = floatBallManager.mScreenWidth;
        int width = getWidth();
        // Wakes only horizontally, choosing the flush side by the same midline test as moveToEdge.
        int moveToX = mLayoutParams.x < (screenWidth / 2 - width / 2)
                ? 0 : screenWidth - width;
        hide = false;
        moveToX(true, moveToX);
    }

    /**
     * 添加到窗口管理器
     */
    public void attachToWindow(WindowManager wm) {
        // The manager is stored even when the view is already added, while the view itself is
        // added at most once.
        windowManager = wm;
        if (!isAdded) {
            wm.addView(this, mLayoutParams);
            isAdded = true;
        }
    }

    /**
     * 从窗口管理器中移除
     */
    public void detachFromWindow(WindowManager wm) {
        // Cleared first so that later moves stop updating a window the view no longer belongs to.
        windowManager = null;

        Log.d(TAG, "detachFromWindow isAdded:" + isAdded);

        // 判断是否已经添加
        if (isAdded) {
            removeSleepRunnable();
            if (this.getContext() instanceof Activity)
                wm.removeViewImmediate(this);
            else
                wm.removeView(this);
            // Hide and click state are reset so that a later attach starts visible and clickable.
            isAdded = false;
            hide = false;
            isAction = true;
        }
    }

    /**
     * 获取实际宽高Size
     */
    public int getSize() {
        // Returns the configured size, not the 130 px measured size.
        return mSize;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Snaps to an edge at once using the current velocities, which touchUp leaves at zero, and
        // then schedules auto-hide.
        mLayoutChanged = true;
        moveToEdge(false, false);
        postSleepRunnable();
    }

    @Override
    public void onDone() {
        // Reached through ICarrier after a scroll; the position saved here is what location
        // restores on the next first measure.
        postSleepRunnable();
        saveSetting(LOCATION_X, mLayoutParams.x);
        saveSetting(LOCATION_Y, mLayoutParams.y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // While a hide slide is running, all drawing goes through moveTranslate.
        if (doneBool) {
            moveTranslate(canvas);
            return;
        }

        canvas.save();
        if (hide) {

            // When the red feature is on, the collapsed icon is requested while hidden;
            // onTouchEvent requests the expanded icon on the next touch.
            if (CacheFactory.obtainRepository(RedRepository.class).isOpenRed()) {
                CacheFactory.obtainUseCase(FloatBallUseCase.class)
                        .setFloatBallIcon(CacheFactory.obtainRepository(RedRepository.class).getIconCollapse());

            }

            isAction = false;
            // The slide moves a further hideOffset share of the view size toward the hidden edge:
            // a 130 px width and 0.65 give 84 px.
            if (distanceLandScape) {
                if (mSleepX < 0) {
                    setEndLocation((long) (-getWidth() * hideOffset), 0);
                }
                if (mSleepX > 0) {
                    setEndLocation((long) (getWidth() * hideOffset), 0);
                }
            } else {
                if (mSleepY < 0) {
                    setEndLocation(0, (long) (-getHeight() * hideOffset));
                }
                if (mSleepY > 0) {
                    setEndLocation(0, (long) (getHeight() * hideOffset));
                    Log.i(TAG, "mSleepY setEndLocation");
                }
            }
        } else {
            Log.i("FloatBallView isAction:", "" + isAction);
            isAction = true;
        }

        // Outside a slide, the bitmap is always drawn at the view's origin.
        canvas.drawBitmap(bitmap, matrixValue, matrixValue, null);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Keeps the manager's copy of the position current after each layout pass.
        floatBallManager.floatballX = mLayoutParams.x;
        floatBallManager.floatballY = mLayoutParams.y;
    }

    public void onLayoutChange() {
        // The next onMeasure snaps the ball back to an edge.
        mLayoutChanged = true;
        requestLayout();
    }

    /**
     * 移动到
     */
    public void onLocation(int toX, int toY) {
        // Sets an absolute position, unlike onMove, which adds offsets.
        mLayoutParams.x = toX;
        mLayoutParams.y = toY;
        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view is measured to the bitmap's size, whatever specs the parent passes.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        int windowX = mLayoutParams.x;

        // A hidden ball whose window x no longer matches the recorded sleep x, with no scroll
        // running, is treated as woken and rescheduled for auto-hide.
        if (hide && windowX != mSleepX && !mRunner.isRunning()) {
            hide = false;

            postSleepRunnable();
        }
        // A running scroll discards the layout-change flag so that onMeasure does not snap the
        // ball mid-scroll.
        if (mRunner.isRunning()) {
            // 设置未改变，因为发送方并没有受到改变状态
            mLayoutChanged = false;
        }
        // 判断是否重置初始位置
        if ((height != 0 && isFirst) || mLayoutChanged) {
            // 只用在第一次初始化的是调用到
            if (isFirst && height != 0) {
                // Only the first measure with a real bitmap height places the ball from stored or
                // default settings; later passes snap to an edge and keep the hidden state.
                location(width, height);
            }
            // 布局改变后在特定位置隐藏自身
            else {
                moveToEdge(false, hide);
            }

            isFirst = false;
            mLayoutChanged = false;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 移动到
     */
    @Override
    public void onMove(int startX, int startY, int endX, int endY) {
        // The ICarrier callback turns start and end coordinates into a relative move.
        onMove(endX - startX, endY - startY);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every event first and cannot consume it.
        if (floatBallListener != null) {
            floatBallListener.onTouchEvent(event);
        }

        int action = event.getAction();
        // Raw screen coordinates are used because the view itself moves under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        /**
         * 追踪滑动速率
         */
        mVelocity.acquireVelocityTracker(event);


        // Each touch event requests the expanded icon while the red feature is on.
        if (CacheFactory.obtainRepository(RedRepository.class).isOpenRed()) {
            CacheFactory.obtainUseCase(FloatBallUseCase.class)
                    .setFloatBallIcon(CacheFactory.obtainRepository(RedRepository.class).getIconExpand());
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchUp();
                break;
        }

        // The view's default handling decides the return value; the gesture logic above runs
        // either way.
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 可见时进行布局更新，横竖屏切换再可见时会有错位不正确现象
        if (visibility == VISIBLE) {
            // Becoming visible re-snaps and reschedules auto-hide, passing no configuration
            // object.
            onConfigurationChanged(null);
        }
    }

    public void postSleepRunnable() {
        // Auto-hide is scheduled only when it is enabled, the ball is not already hidden and the
        // view is in a window.
        if (!mHideHalfLater || hide || !isAdded) {
            return;
        }
        mSleepRunnable.postDelaySelf(this, 2000);
    }

    /**
     * 去除睡眠线程
     */
    public void removeSleepRunnable() {
        // Cancels a pending auto-hide; touchDown and detachFromWindow rely on this.
        mSleepRunnable.removeSelf(this);
    }

    /**
     * 保存设置
     */
    public void saveSetting(String key, int value) {
        SpUtils.putInt(key, value);
    }

    public void setBitmapIcon(Bitmap bitmap) {
        // The new icon is scaled to realSize like the configured one and redrawn.
        this.bitmap = BitmapUtils.zoomImg(bitmap, realSize, realSize);
        postInvalidate();
    }

    /**
     * A single 500 ms countdown with an empty tick; moveToEdge restarts it after each on-screen
     * snap.
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Spins only if the ball has not been hidden meanwhile and the spin is not already
            // playing.
            if (objectAnimator != null && !hide && !animatorSet.isRunning()) {
                animatorSet.start();
            }
        }
    };

    public void setHideOffsetAndAlpha(float hideOffset, float alpha) {
        // A zero keeps the current offset. The field is static, so a change applies to every
        // instance.
        if (hideOffset != 0) {
            FloatBallView.hideOffset = hideOffset;
        }
        setAlpha(alpha);
        postInvalidate();
    }

    public void setOnFloatBallListener(IFloatBallListener floatBallListener) {
        this.floatBallListener = floatBallListener;
    }
}
