/*
 * Draws a square crop grid with a dimming mask outside it, a 3x3 line grid and four corner marks;
 * dragging a corner resizes the square. The side is a fraction, kept between 0.2 and 0.9, of the
 * smaller padded dimension, and the square sits at the centre of the content area. onDraw
 * recomputes its size, line widths and rectangle from that fraction. A corner drag changes the
 * fraction with each move and fires the change callback when lifted. The mask is hidden while
 * mDraggingCorner is not -1, which start() also sets, and on the first draw, which instead fires
 * the first-draw callback.
 */
package com.q1.common.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 高亮裁剪框
 */
public class HighlightView extends View {
    // 常量定义（角标位置）
    private static final int CORNER_LEFT_TOP = 0;
    /**
     * Corner indexes stored in mDraggingCorner, where -1 means no corner.
     */
    private static final int CORNER_RIGHT_TOP = 1;
    private static final int CORNER_LEFT_BOTTOM = 2;
    private static final int CORNER_RIGHT_BOTTOM = 3;

    // 颜色配置
    private int mMaskColor = Color.parseColor("#A0000000");               // 蒙版颜色
    private int mLineColor;                 // 网格线颜色
    private int mCornerColor;              // 角标颜色

    // 尺寸配置
    private final float mMinGridScale = 0.2f;       // 最小网格比例
    /**
     * Bounds of mGridScale, the share of the smaller content dimension the square takes.
     */
    private final float mMaxGridScale = 0.9f;      // 最大网格比例
    private float mLineWidth;               // 网格线宽度
    private float mCornerLineWidth;        // 角标线宽度
    private float mCornerLength;           // 角标长度
    /**
     * Half-size in dp of the square hit zone around each corner.
     */
    private float mTouchPadding;            // 触控内边距

    // 动态数据
    private float mGridScale;
    /**
     * Side of the square in pixels, recomputed from mGridScale on each draw and by reset().
     */
    private float mGridSize;
    /**
     * Also set by start() as a flag, so a value other than -1 hides the mask even when no corner
     * is being dragged.
     */
    private int mDraggingCorner;            // 当前拖拽的角标索引
    private boolean mTouching;              // a corner is held
    private float mDownX, mDownY;           // 触摸起始坐标
    /**
     * True until the first draw with a positive size, which skips the mask and fires the
     * first-draw callback.
     */
    private boolean first;

    // 图形相关
    private Paint mGridPaint;               // 网格线画笔
    private Paint mMaskPaint;               // 蒙版画笔
    private RectF mGridRect;                // 网格区域矩形
    private Paint mCornerPaint;

    private ViewChangeCallBack viewChangeCallBack;
    /**
     * Called once, on the first draw, after the grid size has been computed.
     */
    private ViewChangeCallBack viewFirstCallBack;



    public HighlightView(Context context) {
        this(context, null);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGridScale = mMaxGridScale;
        mLineColor = Color.parseColor("#FFFFFF");
        mCornerColor = Color.parseColor("#FFFFFF");
        mTouchPadding = 24;
        mDraggingCorner = -1;
        first = true;
        initPaints();
    }

    // ------------------------- 核心功能方法 -------------------------

    /**
     * 计算网格矩形区域
     */
    private void calculateGridRect() {
        // 网格线宽度
        float stroke1 = 0.005f;
        mGridSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        mGridSize *= mGridScale;
        mLineWidth = mGridSize * stroke1;
        mGridPaint.setStrokeWidth(mLineWidth);
        // 角标线宽度
        float stroke2 = 0.015f;
        mCornerLineWidth = mGridSize * stroke2;
        mCornerPaint.setStrokeWidth(mCornerLineWidth);
        float cornerSize = 0.05f;

        // 转角尺寸
        mCornerLength = mGridSize * cornerSize;


        // 计算调整后的网格矩形（向内收缩半个角标线宽）
        PointF center = getViewCenterInParent();
        // The grid is drawn on this view's own canvas.
        center.offset(-getLeft(), -getTop());
        // Inset by half the corner stroke so the thick corner lines stay inside the square; with
        // the example centre (500, 800), left is 500 - 450 + 6.75 = 56.75.
        float left = center.x - mGridSize/2 + mCornerLineWidth * 0.5f;
        float top = center.y - mGridSize/2 + mCornerLineWidth * 0.5f;
        float right = center.x + mGridSize/2 - mCornerLineWidth * 0.5f;
        float bottom = center.y + mGridSize/2 - mCornerLineWidth * 0.5f;
        mGridRect.set(left, top, right, bottom);

    }

    /**
     * dp转px
     */
    private float dp2px(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: 24 dp at density 3 gives 72 px.
        return dp * metrics.density;
    }

    // ------------------------- 绘制方法 -------------------------

    /**
     * 绘制四个角标
     */
    private void drawCorners(Canvas canvas) {
        // 左上角
        canvas.drawLine(mGridRect.left, mGridRect.top, mGridRect.left + mCornerLength, mGridRect.top, mCornerPaint);
        // Each corner is two lines of mCornerLength running inward along the two edges that meet
        // there.
        canvas.drawLine(mGridRect.left, mGridRect.top, mGridRect.left, mGridRect.top + mCornerLength, mCornerPaint);

        // 右上角
        canvas.drawLine(mGridRect.right, mGridRect.top, mGridRect.right - mCornerLength, mGridRect.top, mCornerPaint);
        canvas.drawLine(mGridRect.right, mGridRect.top, mGridRect.right, mGridRect.top + mCornerLength, mCornerPaint);

        // 左下角
        canvas.drawLine(mGridRect.left, mGridRect.bottom, mGridRect.left + mCornerLength, mGridRect.bottom, mCornerPaint);
        canvas.drawLine(mGridRect.left, mGridRect.bottom, mGridRect.left, mGridRect.bottom - mCornerLength, mCornerPaint);

        // 右下角
        canvas.drawLine(mGridRect.right, mGridRect.bottom, mGridRect.right - mCornerLength, mGridRect.bottom, mCornerPaint);
        canvas.drawLine(mGridRect.right, mGridRect.bottom, mGridRect.right, mGridRect.bottom - mCornerLength, mCornerPaint);
    }

    /**
     * 绘制网格线
     */
    private void drawGridLines(Canvas canvas) {
        // The outline plus two vertical and two horizontal lines split the grid into nine cells.
        float cellSize = mGridSize / 3F;
        canvas.drawRect(mGridRect, mGridPaint);
        //绘制竖线
        for (int i = 1; i < 3; i++) {
            float x = mGridRect.left + cellSize * i;
            canvas.drawLine(x, mGridRect.top, x, mGridRect.bottom, mGridPaint);
        }
        //绘制横线
        for (int i = 1; i < 3; i++) {
            float y = mGridRect.top + cellSize * i;
            canvas.drawLine(mGridRect.left, y, mGridRect.right, y, mGridPaint);
        }
    }

    /**
     * 绘制蒙版：在裁剪区域外绘制蒙版
     */
    private void drawMask(Canvas canvas) {
        // Full-width strips above and below and side strips only between top and bottom cover
        // everything outside the rectangle without overlap, so no area is dimmed twice.
        int w = getWidth();
        int h = getHeight();
        //上方
        canvas.drawRect(0, 0, w, mGridRect.top, mMaskPaint);
        //下方
        canvas.drawRect(0, mGridRect.bottom, w, h, mMaskPaint);
        //左侧
        canvas.drawRect(0, mGridRect.top, mGridRect.left, mGridRect.bottom, mMaskPaint);
        //右侧
        canvas.drawRect(mGridRect.right, mGridRect.top, w, mGridRect.bottom, mMaskPaint);
    }

    /**
     * 获取当前角标
     */
    private int getTouchedCorner(float x, float y) {
        // Corners are tested in a fixed order, so where zones overlap on a small square the first
        // match wins, top-left first.
        float padding = dp2px(mTouchPadding);

        // 检测左上角
        if (isInCornerRegion(x, y, mGridRect.left, mGridRect.top, padding)) {
            return CORNER_LEFT_TOP;
        }
        // 检测右上角
        else if (isInCornerRegion(x, y, mGridRect.right, mGridRect.top, padding)) {
            return CORNER_RIGHT_TOP;
        }
        // 检测左下角
        else if (isInCornerRegion(x, y, mGridRect.left, mGridRect.bottom, padding)) {
            return CORNER_LEFT_BOTTOM;
        }
        // 检测右下角
        else if (isInCornerRegion(x, y, mGridRect.right, mGridRect.bottom, padding)) {
            return CORNER_RIGHT_BOTTOM;
        }
        return -1;
    }

    /**
     * 处理触摸按下事件
     */
    private boolean handleActionDown(float x, float y) {
        mDraggingCorner = getTouchedCorner(x, y);
        // mTouching is set on every down, so a down away from the corners clears it too.
        mTouching = mDraggingCorner != -1;
        if (mDraggingCorner != -1) {
            mDownX = x;
            mDownY = y;
            return true;
        }
        // Returning false on the down means this view gets no further events of that gesture,
        // leaving touches away from the corners to other views.
        return false;
    }

    /**
     * 处理触摸移动事件
     */
    private boolean handleActionMove(float x, float y) {
        if (mDraggingCorner == -1) return false;

        // 计算移动距离
        float dx = x - mDownX;
        float dy = y - mDownY;

        // 更新网格比例
        updateGridRectByCorner(mDraggingCorner, dx, dy);

        // 更新坐标锚点
        mDownX = x;
        mDownY = y;
        invalidate();
        return true;
    }

    /**
     * 处理触摸抬起事件
     */
    private boolean handleActionUp() {
        if (mDraggingCorner == -1) {
            return false;
        }
        mTouching = false;
        // The dragging index is cleared 500 ms later, unless a corner is held again by then, and
        // the mask stays hidden until then.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mTouching) mDraggingCorner = -1;
                invalidate();
            }
        }, 500);
        // The listener can react to the new square size at once, while the mask is still hidden.
        if (viewChangeCallBack != null) {
            viewChangeCallBack.onChange();
        }
        return true;
    }

    /**
     * 根据角标拖动调整网格大小
     *
     * @param corner 角标索引（0-3）
     * @param dx     横向移动距离
     * @param dy     纵向移动距离
     */
    private void updateGridRectByCorner(int corner, float dx, float dy) {
        // The step is the mean of the two distances as a share of the smaller content dimension,
        // doubled. Example: dx 10, dy 10 on a 1000 side give 10 / 1000 * 2 = 0.02.
        float scaleFactor = (Math.abs(dx) + Math.abs(dy)) / 2;
        float minSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // 调整灵敏度
        float sensitivity = 2f;
        scaleFactor = scaleFactor / minSize * sensitivity;
        switch (corner) {
            case CORNER_LEFT_TOP:
                // The square shrinks only when the move points inward on both axes; any other
                // move, including one along a single axis, enlarges it.
                if (dx > 0 && dy > 0) {
                    mGridScale -= scaleFactor;
                } else {
                    mGridScale += scaleFactor;
                }
                break;
            case CORNER_RIGHT_TOP:
                // 右上角向内拖动：缩小网格，否则放大
                if (dx < 0 && dy > 0) {
                    mGridScale -= scaleFactor;
                } else {
                    mGridScale += scaleFactor;
                }
                break;

            case CORNER_LEFT_BOTTOM:
                // 左下角向内拖动：缩小网格，否则放大
                if (dx > 0 && dy < 0) {
                    mGridScale -= scaleFactor;
                } else {
                    mGridScale += scaleFactor;
                }
                break;

            case CORNER_RIGHT_BOTTOM:
                // 右下角向内拖动：缩小网格，否则放大
                if (dx < 0 && dy < 0) {
                    mGridScale -= scaleFactor;
                } else {
                    mGridScale += scaleFactor;
                }
                break;
        }

        // 限制最小/最大比例
        if (mGridScale < mMinGridScale) mGridScale = mMinGridScale;
        if (mGridScale > mMaxGridScale) mGridScale = mMaxGridScale;
    }

    /**
     * 拖动结束
     */
    public void end() {
        // Called when an image gesture ends; as after a lifted corner, the mask returns after 500
        // ms unless a corner is held by then.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mTouching) mDraggingCorner = -1;
                invalidate();
            }
        }, 500);
    }
    /**
     * 计算当前View中心在其父布局中的位置
     */
    public PointF getViewCenterInParent() {
        // 1. 获取当前View的内容尺寸（去除内边距）
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // 2. 计算View中心在自身坐标系中的位置（相对于自身左上角）
        float centerXInSelf = viewWidth / 2f;
        float centerYInSelf = viewHeight / 2f;

        // 3. 转换到父布局坐标系
        float centerXInParent = getLeft() + getPaddingLeft() + centerXInSelf;
        float centerYInParent = getTop() + getPaddingTop() + centerYInSelf;

        return new PointF(centerXInParent, centerYInParent);
    }

    /**
     * 获取网格尺寸
     */
    public float getmGridSize() {
        return mGridSize;
    }

    /**
     * 是否为初始大小
     */
    public boolean isInitialState() {
        // Exact comparison: true after construction or reset, or when a drag has clamped the
        // fraction back to its maximum.
        return mGridScale == mMaxGridScale;
    }

    // ------------------------- 生命周期方法 -------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 1. 计算网格区域
        calculateGridRect();
        // A size of zero or less, as before layout, draws nothing and leaves first set, so the
        // first-draw callback waits for a real size.
        if (mGridSize <= 0) {
            return;
        }
        // 2. 绘制蒙版
        if(mDraggingCorner == -1 && !first){
            drawMask(canvas);
        }

        // 3. 绘制网格线
        drawGridLines(canvas);

        // 4. 绘制角标
        drawCorners(canvas);
        if(first){
            // Runs after this draw has computed the grid size, so the listener can read it.
            if (viewFirstCallBack != null) {
                viewFirstCallBack.onChange();
            }
            first = false;
            // The mask was skipped on this first draw; the redraw one second later shows it.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 1000);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return handleActionDown(x, y);
            case MotionEvent.ACTION_MOVE:
                return handleActionMove(x, y);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift so an interrupted drag still ends and fires the
                // callback.
                return handleActionUp();
        }
        return super.onTouchEvent(event);
    }

    // ------------------------- 辅助方法 -------------------------

    private boolean isInCornerRegion(float x, float y, float cornerX, float cornerY, float padding) {
        // The zone is a square with sides of twice the padding, centred on the corner point.
        return Math.abs(x - cornerX) <= padding && Math.abs(y - cornerY) <= padding;
    }

    private void initPaints() {
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(mLineColor);
        mGridPaint.setStyle(Paint.Style.STROKE);

        mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCornerPaint.setColor(mCornerColor);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeCap(Paint.Cap.ROUND);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(mMaskColor);
        mMaskPaint.setStyle(Paint.Style.FILL);

        mGridRect = new RectF();
    }

    public void reset() {
        mGridScale = mMaxGridScale;
        // Grid size is set at once so readers see it before the next draw; no callback fires.
        mGridSize = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) * mGridScale;
        invalidate();
    }

    public void start() {
        // Index 0 is used here only to hide the mask during image gestures; end() clears it after
        // its delay.
        mDraggingCorner = 0;
        invalidate();
    }

    public void setHighChangeCallBack(ViewChangeCallBack viewChangeCallBack) {
        this.viewChangeCallBack = viewChangeCallBack;
    }

    public void setHighFirstCallBack(ViewChangeCallBack viewFirstCallBack) {
        this.viewFirstCallBack = viewFirstCallBack;
    }
}
