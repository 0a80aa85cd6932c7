/*
 * Shows a draggable floating icon in its own WindowManager window. On release the icon snaps to a
 * screen edge, and after an idle delay it is tucked partly off-screen. Touch handlers either
 * report a click to FloatBallManager or call moveToEdge. moveToEdge moves the window layout params
 * directly, or hands the move to a ScrollRunner that holds this view as its ICarrier. onDraw reads
 * the shared hide, isAction, distanceLandScape and sleep-target fields to slide the bitmap inside
 * the view. Window updates reach the screen only after attachToWindow stores a WindowManager, and
 * the saved position is read back on the first measure.
 */
package q1.sdk.autotest.floatview.floatball;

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

import q1.sdk.autotest.floatview.FloatBallManager;
import q1.sdk.autotest.floatview.FloatBallUtil;
import com.q1.sdk.user.ui.floatview.IFloatBallListener;
import com.q1.sdk.user.ui.floatview.MotionVelocityUtil;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallCfg;
import com.q1.sdk.user.ui.floatview.runner.ICarrier;
import com.q1.sdk.user.ui.floatview.runner.OnceRunnable;
import com.q1.sdk.user.ui.floatview.runner.ScrollRunner;

/**
 * 悬浮视图
 *
 */
public class FloatBallView extends View implements ICarrier {

    /**
     * Preference key for the saved x position. In location() the stored value replaces the x
     * computed from gravity.
     */
    private static final String LOCATION_X = "hintLocation";
    private static final String LOCATION_Y = "locationY";
    private final String TAG = "FloatBallView";
    /**
     * Fraction of the view's width or height that the bitmap is shifted by when hidden. The field
     * is static, so setHideOffsetAndAlpha changes it for every instance.
     */
    private static float hideOffset = 0.65F;
    private final FloatBallCfg mConfig;
    private AnimatorSet animatorSet;
    private ObjectAnimator objectAnimator;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Stays true until the first onMeasure with a nonzero bitmap height, which runs location()
     * exactly once.
     */
    private boolean isFirst = true;
    /**
     * Guards addView and removeView so each is applied once. postSleepRunnable and onClickHide do
     * nothing while it is false.
     */
    private boolean isAdded = false;
    private ScrollRunner mRunner;
    private MotionVelocityUtil mVelocity;
    private int mLastX;
    private int mLastY;
    private int mTouchSlop;
    private int mDownX;
    private int mDownY;
    /**
     * isClick is copied from isAction on touch down and cleared once the finger passes the touch
     * slop. isAction is false while the icon is hidden, so a tap on a hidden icon cannot count as
     * a click.
     */
    private boolean isClick;
    private boolean isAction = true;
    /**
     * True while the icon is tucked at an edge. onDraw reads it to slide the bitmap, and touchUp
     * reads it to choose wakeUp.
     */
    private boolean hide = false;
    private boolean mHideHalfLater = true;
    private boolean mLayoutChanged = false;
    private int mVelocityX;
    private int mVelocityY;
    private int mSize;
    /**
     * Target coordinates from the last hiding moveToEdge. Their sign is negative at the left or
     * top edge and positive at the right or bottom, and it tells onDraw which way to shift. -1
     * means no target has been recorded yet.
     */
    private int mSleepX = -1;
    private int mSleepY = -1;
    /**
     * True when the last moveToEdge moved horizontally. onDraw then shifts along x using mSleepX;
     * otherwise it shifts along y using mSleepY.
     */
    private boolean distanceLandScape = true;
    /**
     * Posted by postSleepRunnable with a 2000 ms delay; when it runs it tucks the icon through
     * onClickHide.
     */
    private final OnceRunnable mSleepRunnable = new OnceRunnable() {
        @Override
        public void onRun() {
            onClickHide();
        }
    };
    /**
     * moveTranslate interpolates the draw offset from (mStartX, mStartY), always (0, 0) here, to
     * the end set by setEndLocation over mDuration ms. A start time of -1 means no slide is in
     * progress.
     */
    private long mStartX = 0;
    private long mStartY = 0;
    private long mStartTime = -1;
    private long mEndX;
    private long mEndY;
    private final long mStartOffset = 0;
    private final long mDuration = 300;
    private final FloatBallManager floatBallManager;
    private final int matrixValue = 0;
    private boolean doneBool = false;
    private IFloatBallListener floatBallListener;

    private Bitmap bitmap;
    /**
     * The icon is scaled to this many pixels square, and onMeasure sizes the view from the bitmap,
     * so this is the view's drawn size.
     */
    public final int realSize = 130;
    private boolean mAnimationRun = true;

    public FloatBallView(Context context, FloatBallManager floatBallManager, FloatBallCfg config) {
        super(context);
        this.floatBallManager = floatBallManager;
        mConfig = config;
        init(context);
        initAnimator();
    }

    /**
     * 滑动的时间
     *
     * @param distance 距离
     * @return 时间
     */
    private int getScrollDuration(int distance) {
        // Scrolls at 800 px per 250 ms. For example, 400 px gives (int)(400/800*250) = 125 ms, and
        // a zero distance gives 0 ms.
        return (int) (distance * 1F / 800 * 250);
    }

    /**
     * 获取保存数据
     */
    private int getSetting(String keyName, int value) {
        // Returns the stored int, or the given default when nothing has been saved under the key.
        return SpUtils.getInt(keyName, value);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        mSize = mConfig.mSize;
        initLayoutParams(context);

        // 获取最小滑动距离
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 自动滑动
        mRunner = new ScrollRunner(this);
        mVelocity = new MotionVelocityUtil(context);

        bitmap = mConfig.mIcon;
        // The configured icon is replaced by a 130×130 copy, and every later measure and draw uses
        // that copy.
        bitmap = BitmapUtils.zoomImg(bitmap, realSize, realSize);

        setAlpha(0.7f);
    }

    private void initAnimator() {
        // Spins 0→360° in 200 ms and repeats once, giving two turns in 400 ms. The spin is started
        // by mCountDownTimer after the icon settles at an edge.
        objectAnimator = ObjectAnimator.ofFloat(this,
                "rotation", 0f, 360f);
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(1);

        animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
    }

    /**
     * 初始化布局参数
     *
     * @param context 上下文
     */
    private void initLayoutParams(Context context) {
        mLayoutParams = FloatBallUtil.getLayoutParams(context);
    }

    /**
     * Computes the first position from gravity, status bar height and the configured y offset. The
     * saved preferences then override that result.
     */
    private void location(int width, int height) {
        int screenWidth = floatBallManager.mScreenWidth;
        int screenHeight = floatBallManager.mScreenHeight;
        FloatBallCfg.Gravity gravity = mConfig.mGravity;
        mHideHalfLater = mConfig.mHideHalfLater;
        int statusBarHeight = this.floatBallManager.getStatusBarHeight();
        int x, y;
        int landY = screenHeight / 2;
        // 初始化位置
        // 获取位置
        int gravityValue = gravity.getGravity();

        int maxY = screenHeight - height;

        int defaultX = screenWidth - width;

        // 宽度摆位
        if ((gravityValue & Gravity.LEFT) == Gravity.LEFT) {
            x = 0;
        } else {
            x = defaultX;
        }
        // 高度摆位
        // vertical 处理
        if ((gravityValue & Gravity.TOP) == Gravity.TOP) {
            y = 0;
        } else if ((gravityValue & Gravity.BOTTOM) == Gravity.BOTTOM) {
            y = screenHeight - height - statusBarHeight;
        } else {
            // Vertical centre. For example, screenHeight 1920, height 130 and status bar 60 give y
            // = 960 - 65 - 60 = 835.
            y = landY - height / 2 - statusBarHeight;
        }
        // 竖屏时放在屏幕中间高度
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Needs the repository to hold an Activity. In portrait the gravity-based y is replaced by
        // half the screen height, whatever the vertical gravity.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            y = landY;
        }

        if (mConfig.mOffsetY != 0) {
            y += mConfig.mOffsetY;
        }
        if (y < 0) {
            y = 0;
        }
        // A y below maxY is kept, but one past maxY returns to the top (0) instead of being
        // clamped to maxY.
        if (y > maxY) {
            y = 0;
        }
        // The computed values only act as defaults until onDone has saved a position.
        x = getSetting(LOCATION_X, x);
        y = getSetting(LOCATION_Y, y);

        onLocation(x, y);
    }

    /**
     * 移动
     *
     * @param x x
     * @param y y
     */
    private void moveTo(int x, int y) {
        // Adding the delta to the current params gives the same result as assigning x and y
        // directly.
        int dx = x - mLayoutParams.x;
        int dy = y - mLayoutParams.y;
        mLayoutParams.x += dx;
        mLayoutParams.y += dy;

        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * 移动到边缘
     *
     * @param anim  是否以动画形式
     * @param force 是否强制移动
     */
    private void moveToEdge(boolean anim, boolean force) {
        // Each axis is handled on its own. The code picks the half of the screen the icon is in,
        // decides whether to hide, and computes a target. The icon then moves only along the axis
        // whose nearest edge is closer.
        int screenWidth = floatBallManager.mScreenWidth;
        int ballWidth = getWidth();
        int halfWidth = ballWidth / 2;

        int targetX;
        int phaseX = (screenWidth / 2) - halfWidth;
        int velocityX = mVelocity.getMinVelocity();
        // 边缘位置
        if (mLayoutParams.x < phaseX) {
            // Hiding happens when forced, or when the fling goes toward that edge faster than the
            // minimum velocity. For example, in the left half with mVelocityX = -3000, a 130 px
            // ball targets x = -65; otherwise it targets 0.
            hide = force || (Math.abs(mVelocityX) > velocityX && mVelocityX < 0);
            targetX = hide ? -halfWidth : 0;
        } else {
            hide = force || (Math.abs(mVelocityX) > velocityX && mVelocityX > 0);
            targetX = hide ? screenWidth - halfWidth : screenWidth - ballWidth;
        }

        // The vertical pass below overwrites hide, so after this method hide reflects the vertical
        // decision.
        if (hide) {
            mSleepX = targetX;
        }

        int screenHeight = floatBallManager.mScreenHeight;
        int ballHeight = getHeight();
        int halfHeight = ballHeight / 2;
        int targetY;
        // phaseX is reused as the vertical midpoint, and the same minimum velocity threshold is
        // applied to mVelocityY.
        phaseX = (screenHeight / 2) - halfHeight;
        // 边缘位置
        if (mLayoutParams.y < phaseX) {
            hide = force || (Math.abs(mVelocityY) > velocityX && mVelocityY < 0);
            targetY = hide ? -halfHeight : 0;
        } else {
            hide = force || (Math.abs(mVelocityY) > velocityX && mVelocityY > 0);
            targetY = hide ? screenHeight - halfHeight : screenHeight - ballHeight;
        }

        if (hide) {
            mSleepY = targetY;
        }


        // The left and top distances are measured to the icon's corner, and the right and bottom
        // ones to its centre. For example, x = 100 on a 1080 screen with a 130 ball gives d1x =
        // 100 and d2x = 915. y = 800 on a 1920 screen gives d1y = 800 and d2y = 1055, so the move
        // is horizontal.
        int d1x = mLayoutParams.x;
        int d2x = screenWidth - mLayoutParams.x - halfWidth;

        int d1y = mLayoutParams.y;
        int d2y = screenHeight - mLayoutParams.y - halfHeight;

        // 靠近左右边缘则横向移动，否则纵向移动
        if (Math.min(d1x, d2x) < Math.min(d1y, d2y)) {
            distanceLandScape = true;
            moveToX(anim, targetX);
        } else {
            distanceLandScape = false;
            moveToY(anim, targetY);
        }
        // A negative distance means the icon already extends past a screen edge, and then the spin
        // timer is not started. Otherwise the timer fires after 500 ms.
        if (mCountDownTimer != null) {
            if (d1x < 0 || d2x < 0 || d1y < 0 || d2y < 0) {
                mAnimationRun = false;
            } else {
                mAnimationRun = true;
                mCountDownTimer.start();
            }
        }
    }

    /**
     * Besides the horizontal target, y is pulled into the range 0 to screenHeight - statusBar -
     * viewH. For example, y = -40 gives diffY = 40.
     */
    private void moveToX(boolean anim, int targetX) {
        //若告诉需要x值执行横向滚动
        //横向滚动后，同时判断y值是否随之调整，保证手机状态栏不显示
        int statusBarHeight = this.floatBallManager.getStatusBarHeight();
        //此时出现一个diffY，保证图标不会因为超出控件而被裁剪掉
        int diffY = 0;
        int screenHeight = this.floatBallManager.mScreenHeight;
        int viewH = getHeight();
        //若发现当前控件的y值是负数，说明超过状态栏了,那就把他拉下来，归0
        if (mLayoutParams.y < 0) {
            diffY = 0 - mLayoutParams.y;
        } else {
            if (mLayoutParams.y > screenHeight - statusBarHeight - viewH) {
                diffY = (screenHeight - statusBarHeight - viewH) - mLayoutParams.y;
            }
        }

        if (anim) {
            int dx = targetX - mLayoutParams.x;
            int duration = getScrollDuration(Math.abs(dx));
            // The duration comes from the horizontal distance only, so when dx is 0 a pure y
            // correction is scrolled in 0 ms.
            mRunner.start(dx, diffY, duration);
            return;
        }


        // Without animation the move is applied at once and the idle hide is scheduled right away.
        onMove(targetX - mLayoutParams.x, diffY);
        postSleepRunnable();

    }

    private void moveToY(boolean anim, int targetY) {

        //若告诉需要y值执行上下滚动
        //此时出现一个diffX，保证图标不会因为超出控件而被裁剪掉
        int diffX = 0;
        int screenW = this.floatBallManager.mScreenWidth;
        //若发现当前控件的x值是负数，说明超出屏幕左边了,那就把他拉回来，归0
        int statusBarHeight = this.floatBallManager.getStatusBarHeight();
        int viewW = getWidth();

        if (mLayoutParams.x < 0) {
            diffX = 0 - mLayoutParams.x;
        } else {
            // The upper x limit here is screenW - statusBarHeight - viewW. For example, 1080 - 60
            // - 130 = 890, so x = 950 gives diffX = -60.
            if (mLayoutParams.x > screenW - statusBarHeight - viewW) {
                diffX = (screenW - statusBarHeight - viewW) - mLayoutParams.x;
            }
        }

        if (anim) {
            int dy = targetY - mLayoutParams.y;
            int duration = getScrollDuration(Math.abs(dy));
            mRunner.start(diffX, dy, duration);
            return;
        }


        onMove(diffX, targetY - mLayoutParams.y);
        postSleepRunnable();

    }

    /**
     * 绘制手势动画
     *
     * @param canvas 绘制Canvas
     */
    private void moveTranslate(Canvas canvas) {
        // The first frame stamps the start time, and progress is elapsed/300 clamped to [0, 1].
        // For example, at 150 ms the progress is 0.5, so an end of (-84, 0) draws at x = -42.
        if (mStartTime == -1) {
            mStartTime = SystemClock.uptimeMillis();
        }
        float normalizedTime;
        long duration = mDuration;
        long offset = mStartOffset;
        long startTime = mStartTime;
        normalizedTime = Math.max(0.0f, Math.min((SystemClock.uptimeMillis() - startTime - offset) / (float) duration, 1.0f));

        int x = (int) lerp(mStartX, mEndX, normalizedTime);
        int y = (int) lerp(mStartY, mEndY, normalizedTime);

        boolean more = normalizedTime < 1.0f;

        canvas.save();


        // At progress exactly 0 the bitmap is drawn without translation. While the slide is
        // mid-way, isAction follows !hide.
        if (0.0f < normalizedTime && normalizedTime < 1.0f) {
            isAction = !hide;
            canvas.translate(x, y);
        }

        if (normalizedTime == 1.0f) {
            canvas.translate(x, y);
        }

        canvas.drawBitmap(bitmap, 0, 0, null);

        // Restores the canvas after transform.
        canvas.restore();

        // The view redraws each frame until progress reaches 1. Then the start time and doneBool
        // are reset so the next onDraw takes the normal path.
        if (more) {
            invalidate();
        } else {
            mStartTime = -1;
            doneBool = false;
        }
    }


    /**
     * Publishes the current window position to the manager before calling onFloatBallClick, then
     * stores a boolean preference flag.
     */
    private void onClick() {
        Log.i(TAG, "onClick:");
        this.floatBallManager.floatballX = mLayoutParams.x;
        this.floatBallManager.floatballY = mLayoutParams.y;
        this.floatBallManager.onFloatBallClick();

        SpUtils.putBoolean("q1_get_vip", true);
    }

    /**
     * 点击隐藏
     */
    private void onClickHide() {
        // Runs from the sleep runnable and forces hiding at the nearest edge without animation.
        if (!mHideHalfLater) {
            return;
        }

        if (!isAdded) {
            return;
        }

        hide = true;
        moveToEdge(false, true);
        // Records the x actually reached, so the x != mSleepX check in onMeasure does not clear
        // hide straight away.
        mSleepX = mLayoutParams.x;
        isAction = false;
        postInvalidate();

    }

    /**
     * 移动或动画完毕
     */
    @Override
    public void onDone() {
        // 保存位置
        postSleepRunnable();
        // The position saved here is read back by location() the next time the view is first
        // placed.
        saveSetting(LOCATION_X, mLayoutParams.x);
        saveSetting(LOCATION_Y, mLayoutParams.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // doneBool is set by setEndLocation, and while it is set drawing is delegated to the
        // sliding animation.
        if (doneBool) {
            moveTranslate(canvas);
            return;
        }

        canvas.save();

        // The direction of the shift comes from the sign of the sleep target, and a target of
        // exactly 0 shifts nothing. For example, a 130 px wide icon hidden on the right gets an
        // end of (84, 0).
        if (hide) {

            isAction = false;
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


        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Keeps the manager's copy of the position current after each layout pass.
        this.floatBallManager.floatballX = mLayoutParams.x;
        this.floatBallManager.floatballY = mLayoutParams.y;
    }

    /**
     * 是否要重新摆放和计算
     */
    public void onLayoutChange() {
        // The flag is consumed by the next onMeasure, which snaps the icon to an edge again.
        mLayoutChanged = true;
        requestLayout();
    }

    /**
     * 摆放图标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void onLocation(int x, int y) {
        // Before attachToWindow only the params change, and they take effect when addView runs.
        mLayoutParams.x = x;
        mLayoutParams.y = y;

        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int x = mLayoutParams.x;

        // If the icon is hidden but its window x no longer matches where it was tucked, and no
        // scroll is running, hide is cleared and the idle timer is restarted.
        if (hide && x != mSleepX && !mRunner.isRunning()) {
            hide = false;
            postSleepRunnable();
        }

        // A pending layout change is dropped while the runner scrolls, so snapping to an edge does
        // not fight the scroll.
        if (mRunner.isRunning()) {
            mLayoutChanged = false;
        }

        // The first measure with a real bitmap places the icon. Later layout changes snap it to an
        // edge without animation and keep the current hide state.
        if ((height != 0 && isFirst) || mLayoutChanged) {
            // 第一次摆放
            if (isFirst && height != 0) {
                location(width, height);
            } else {
                moveToEdge(false, hide);
            }
            isFirst = false;
            mLayoutChanged = false;
        }

        // The view size equals the bitmap size and ignores the measure specs.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onMove(int oldX, int oldY, int x, int y) {
        // The ICarrier callback gives absolute old and new positions, which are turned into a
        // delta here.
        onMove(x - oldX, y - oldY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees every event first, before this view handles it.
        if (floatBallListener != null) {
            floatBallListener.onTouchEvent(event);
        }
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        mVelocity.acquireVelocityTracker(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                break;
            // ACTION_UP has no break, so both UP and CANCEL end in touchUp.
            case MotionEvent.ACTION_UP:
                // 手指抬起

            case MotionEvent.ACTION_CANCEL:
                touchUp();
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // Becoming visible is treated like a configuration change: the icon snaps to an edge
            // and the idle hide is scheduled. super receives a null Configuration.
            onConfigurationChanged(null);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mLayoutChanged = true;
        moveToEdge(false, false);
        postSleepRunnable();
    }

    /**
     * Returns early when hiding is disabled, when the icon is already hidden, or when it is not
     * added to a window.
     */
    public void postSleepRunnable() {
        // 不隐藏
        if (!mHideHalfLater) {
            return;
        }
        // 正在隐藏
        if (hide) {
            return;
        }
        // 取消
        if (!isAdded) {
            return;
        }
        mSleepRunnable.postDelaySelf(this, 2000);
    }

    /**
     * 移除运行
     */
    public void removeSleepRunnable() {
        mSleepRunnable.removeSelf(this);
    }

    /**
     * 保存配置
     */
    public void saveSetting(String keyName, int value) {
        SpUtils.putInt(keyName, value);
    }

    public void setBitmapIcon(Bitmap bitMap) {
        bitMap = BitmapUtils.zoomImg(bitMap, realSize, realSize);

        bitmap = bitMap;
        postInvalidate();
    }

    public void setHideOffsetAndAlpha(float hideAlpha, float alpha) {
        // A hideAlpha of 0 keeps the current offset. The alpha value applies to the whole view.
        if (hideAlpha != 0) hideOffset = hideAlpha;
        setAlpha(alpha);
        postInvalidate();
    }

    public void setOnFloatBallListener(IFloatBallListener listener) {
        floatBallListener = listener;
    }

    /**
     * 动画线性插值
     */
    float lerp(float startValue, float endValue, float v) {
        // For example, start 0, end -84 and v 0.25 give -21.
        return startValue + v * (endValue - startValue);
    }

    /**
     * Moves relative to the current params, unlike onLocation, which places absolutely.
     */
    private void onMove(int x, int y) {
        Log.i("moveToY", "x=" + mLayoutParams.x + ", y=" + mLayoutParams.y);
        mLayoutParams.x += x;
        mLayoutParams.y += y;
        Log.i("moveToY", "x=" + mLayoutParams.x + ", y=" + mLayoutParams.y);

        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * Sets the end of the slide; the following onDraw then runs moveTranslate.
     */
    private void setEndLocation(long x, long y) {
        mEndX = x;
        mEndY = y;
        doneBool = true;
        invalidate();
    }

    /**
     * One-shot 500 ms timer, since its tick interval equals its length. On finish it spins the
     * icon unless the icon is hidden or the spin is already running.
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (objectAnimator != null && !hide) {
                if (!animatorSet.isRunning()) {
                    animatorSet.start();
                }
            }
        }
    };


    /**
     * Records the gesture start, clears hide, and cancels any pending idle hide. A click is
     * possible only if isAction was already true.
     */
    private void touchDown(int x, int y) {
        mDownX = x;
        mDownY = y;

        mLastX = mDownX;
        mLastY = mDownY;

        if (hide) {
            hide = false;
        }
        // 点击动作
        isClick = isAction;

        postInvalidate();
        Log.i(TAG + " touchDown", "sleep:" + hide + "clickIndex:" + isAction);
        removeSleepRunnable();
    }

    private void touchMove(int x, int y) {
        // 本次移动的距离
        int dx = x - mLastX;
        int dy = y - mLastY;
        // 总共移动的距离
        int totalX = x - mDownX;
        int totalY = y - mDownY;

        if (Math.abs(totalX) > mTouchSlop || Math.abs(totalY) > mTouchSlop) {
            isClick = false;
        }

        mLastX = x;
        mLastY = y;

        if (!isClick) {
            onMove(dx, dy);
        }
    }

    /**
     * The velocity is read before the tracker is released, so moveToEdge can detect a fling. It is
     * zeroed afterwards so later moveToEdge calls outside a gesture see no stale fling.
     */
    private void touchUp() {
        mVelocity.computeCurrentVelocity();
        mVelocityX = (int) mVelocity.getXVelocity();
        mVelocityY = (int) mVelocity.getYVelocity();
        mVelocity.releaseVelocityTracker();

        if (hide) {
            wakeUp();
        } else {
            // 移动到边缘
            if (isClick) {
                onClick();
            } else {
                moveToEdge(true, false);
            }
        }

        mVelocityX = 0;
        mVelocityY = 0;
    }

    /**
     * Brings the icon fully on screen at the side of its current half, always with a horizontal
     * animated move.
     */
    private void wakeUp() {
        int screenWidth = this.floatBallManager.mScreenWidth;
        int ballWidth = getWidth();
        int x;
        // 边缘位置
        if ( mLayoutParams.x < (screenWidth / 2) - ballWidth / 2) {
            x = 0;
        } else {
            x = screenWidth - ballWidth;
        }

        hide = false;
        moveToX(true, x);
    }

    /**
     * 添加到窗口管理器
     */
    public void attachToWindow(WindowManager manager) {
        // The manager is stored even when the view is already added, so later position updates go
        // to it.
        this.windowManager = manager;
        if (!isAdded) {
            manager.addView(this, mLayoutParams);
            isAdded = true;
        }
    }

    /**
     * 从窗口管理器移除
     *
     * @param manager 窗口管理器
     */
    public void detachFromWindow(WindowManager manager) {
        // The manager is cleared first, so later moves stop updating the window. Activity contexts
        // use removeViewImmediate and others use removeView. The flags are reset so a new attach
        // starts visible.
        windowManager = null;
        Log.d(TAG, "detachFromWindow isAdded:" + isAdded);
        if (isAdded) {
            // 移除View
            removeSleepRunnable();
            Context context = getContext();
            if (context instanceof Activity) {
                manager.removeViewImmediate(this);
            } else {
                manager.removeView(this);
            }

            isAdded = false;
            hide = false;
            isAction = true;

        }
    }

    /**
     * 获取大小
     *
     * @return 大小
     */
    public int getSize() {
        // Returns the configured size. The drawn size comes from realSize instead.
        return mSize;
    }

}
