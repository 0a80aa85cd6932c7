/*
 * Shows an image through a matrix that the user pans, pinch-zooms and rotates, and cuts out the
 * square marked by a HighlightView as a bitmap. Gestures change the matrix directly. When a
 * gesture ends, a copy of the matrix is corrected so the image covers the crop square again; if a
 * correction was needed the view animates to it, and then the change callback fires. The square
 * comes from the highlight view, so one must be set before an image is loaded or touched.
 * resetMatrix builds the starting transform and the zoom limits when a bitmap is set and on the
 * highlight view's first draw.
 */
package com.q1.common.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * Length in milliseconds of the animation that carries the matrix to its corrected or rotated
     * state.
     */
    private static final int ANIMATION_DURATION = 300; // 动画时长

    private HighlightView highlightView;
    private ViewChangeCallBack viewChangeCallBack;
    /**
     * Copy of the matrix as resetMatrix left it, the reference isInitialState compares against.
     */
    private Matrix initialMatrix = new Matrix();;

    // 核心状态变量
    private Matrix matrix = new Matrix();
    /**
     * Base zoom limits; resetMatrix multiplies both by its fitting scale, so after a reset they
     * are relative to the scale that just covers the crop square.
     */
    private float minScale = 0.2f;  // 最小缩放比例
    private float maxScale = 4.0f; // 最大缩放比例
    /**
     * Kept in step with the matrix by zoomAt, resetMatrix and each animation's end, so zoomAt can
     * clamp without reading the matrix.
     */
    private float currentScale = 1.0f;

    // 手势处理
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    /**
     * Other actions end a running animation first, so the matrix already holds its final values
     * before they copy it.
     */
    private ValueAnimator mAnimator;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 检查统一所有跟边界有关的计算
     */
    private boolean applyPerfectFit(Matrix m) {
        // Works on the given matrix in place and returns whether it changed it, so callers can
        // test a copy without touching what is shown; with no drawable or highlight view it
        // reports no change.
        boolean changed = false;
        Drawable drawable = getDrawable();
        if (drawable == null || highlightView == null) {
            return false;
        }
        RectF cropRect = getHighlightRect();
        float intrinsicWidth = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();
        // 使用原始图片尺寸计算边界
        RectF displayRect = new RectF(0, 0, intrinsicWidth, intrinsicHeight);
        // The drawable's own bounds mapped through the matrix give where the image sits on screen,
        // whatever scale or rotation it holds.
        m.mapRect(displayRect);

        // 第一步：缩放修正
        if (displayRect.width() < cropRect.width() ||
                displayRect.height() < cropRect.height()) {
            // 计算宽高比例
            float widthRatio = cropRect.width() / displayRect.width();
            // Example: an image shown at 600x400 against a 900 square gives ratios 1.5 and 2.25;
            // taking 2.25 makes it 1350x900, so both sides cover the square.
            float heightRatio = cropRect.height() / displayRect.height();
            // 选择较大的比例，确保图片能铺满裁剪框
            float scale = Math.max(widthRatio, heightRatio);
            // Scaling about the image's own centre keeps it roughly in place; the position step
            // below closes any remaining gap.
            m.postScale(scale, scale, displayRect.centerX(), displayRect.centerY());
            changed = true;
            // 重新获取变换后的尺寸
            displayRect.set(0, 0, intrinsicWidth, intrinsicHeight);
            m.mapRect(displayRect);
        }

        // 第二步：位置修正
        float dx = 0, dy = 0;
        // Only one edge per axis is corrected, since an image at least as large as the square can
        // leave a gap on one side only. Example: image left 120, crop left 90 gives dx = -30.
        if (displayRect.left > cropRect.left) {
            dx = cropRect.left - displayRect.left;
        } else if (displayRect.right < cropRect.right) {
            dx = cropRect.right - displayRect.right;
        }
        if (displayRect.top > cropRect.top) {
            dy = cropRect.top - displayRect.top;
        } else if (displayRect.bottom < cropRect.bottom) {
            dy = cropRect.bottom - displayRect.bottom;
        }

        if (dx != 0 || dy != 0) {
            m.postTranslate(dx, dy);
            changed = true;
        }
        return changed;
    }

    /**
     * 核心方法：所有边界修正的入口
     */
    private void checkAndFixBounds() {
        // Ending a running animation jumps the matrix to its target, so the copy below starts from
        // where the image is heading, not from a frame part way.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end(); // 强制结束动画
        }
        Matrix tempMatrix = new Matrix(matrix);
        // In the animated case the callback fires from the animation's end instead of here.
        if (applyPerfectFit(tempMatrix)) {
            startMatrixAnimation(tempMatrix);
        } else {
            if (viewChangeCallBack != null) {
                viewChangeCallBack.onChange();
            }
        }
    }

    private RectF getHighlightRect() {
        // The square is rebuilt on each call: grid size as side, centred on the highlight view's
        // centre in its parent's coordinates.
        float size = highlightView.getmGridSize();
        PointF hightCenter = getHightCenter();
        float left = hightCenter.x - size / 2;
        float top = hightCenter.y - size / 2;
        float right = hightCenter.x + size / 2;
        float bottom = hightCenter.y + size / 2;
        return new RectF(left, top, right, bottom);
    }


    private void init(Context context) {
        setScaleType(ImageView.ScaleType.MATRIX);
        // 初始化手势检测器
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * 重置矩阵（初始加载图片时调用）
     */
    private void resetMatrix() {
        // Zoom limits go back to their base factors before being multiplied again below, so
        // repeated resets do not compound them.
        matrix.reset();
        // 重置缩放参数
        minScale = 0.2f;
        maxScale = 4.0f;
        currentScale = 1.0f;

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Read without a null check, so a highlight view must already be set whenever a drawable
        // is present.
        float cropSize = highlightView.getmGridSize();

        // 边界检查
        if (w <= 0 || h <= 0 || cropSize <= 0) {
            return;
        }
        // Example: a 1000x500 image and a 900 square give max(0.9, 1.8) = 1.8, an 1800x900 image,
        // with zoom limits 0.36 to 7.2.
        float scale3 = Math.max(cropSize / w, cropSize / h);
        currentScale = scale3;
        minScale = minScale * scale3;
        maxScale = maxScale * scale3;
        matrix.postScale(scale3, scale3);

        // 计算平移（居中）
        float dx = (availableWidth - w * scale3) / 2f;
        float dy = (availableHeight - h * scale3) / 2f;
        matrix.postTranslate(dx, dy);

        setImageMatrix(matrix);

        // 记录初始矩阵
        initialMatrix.set(matrix);
    }

    // ------------------------- 动画逻辑 -------------------------
    private void startMatrixAnimation(Matrix finalMatrix) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end(); // 强制结束动画
        }
        // Each of the nine matrix entries is interpolated on its own between start and target; the
        // start is read once, so every frame overwrites the matrix.
        float[] start = new float[9];
        float[] end = new float[9];
        matrix.getValues(start);
        finalMatrix.getValues(end);

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        final float[] newValues = new float[9]; // 复用数组

        mAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                newValues[i] = start[i] + (end[i] - start[i]) * fraction;
            }
            matrix.setValues(newValues);
            setImageMatrix(matrix);
        });

        // 在动画结束时最终状态锁定
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the target exactly, also when end() is called early, since the last frame
                // need not land on fraction 1.
                matrix.setValues(end);  // 强制应用最终状态
                setImageMatrix(matrix);

                float[] values = new float[9];
                matrix.getValues(values);
                // Scale is taken as the length of the first column's x and y entries so it
                // survives rotation: after a quarter turn MSCALE_X is 0 and MSKEW_Y holds the
                // scale, e.g. 0 and -1.8 give 1.8.
                currentScale = (float) Math.sqrt(Math.pow(values[Matrix.MSCALE_X], 2) +
                        Math.pow(values[Matrix.MSKEW_Y], 2));

                if (viewChangeCallBack != null) {
                    viewChangeCallBack.onChange();
                }
            }
        });
        mAnimator.start();
    }


    // ------------------------- 核心功能方法 -------------------------

    /**
     * 平移图片
     */
    public void move(float dx, float dy) {
        // No bounds check here; touch handling corrects the position once the finger lifts.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * 重置图片到初始状态
     */
    public void reset() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end(); // 强制结束动画
        }
        resetMatrix();
    }

    /**
     * 以裁剪框中心将图片向左旋转90度
     */
    public void rotateLeft() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end(); // 强制结束动画
        }
        PointF hightCenter = getHightCenter();
        Matrix tempMatrix = new Matrix(this.matrix);
        // A negative angle turns the image counterclockwise on screen, about the crop centre so
        // the part under the square stays there.
        tempMatrix.postRotate(-90, hightCenter.x, hightCenter.y);
        // The fit result is ignored because the rotation alone already changed the matrix, so the
        // animation always runs.
        applyPerfectFit(tempMatrix);
        startMatrixAnimation(tempMatrix);
    }


    /**
     * 获取裁剪框的中心位置
     */
    public PointF getHightCenter() {
        PointF viewCenterInParent = highlightView.getViewCenterInParent();
        return new PointF(viewCenterInParent.x, viewCenterInParent.y);
    }

    /**
     * 是否为初始显示位置
     */
    public boolean isInitialState() {
        if (initialMatrix == null) {
            return true;
        }
        float[] initialValues = new float[9];
        float[] currentValues = new float[9];
        matrix.getValues(currentValues);
        initialMatrix.getValues(initialValues);
        // A tolerance of 0.01 per entry keeps float drift from animation from counting as a
        // change.
        for (int i = 0; i < 9; i++) {
            if (Math.abs(currentValues[i] - initialValues[i]) > 0.01f) {
                return false;
            }
        }
        return true;
    }

    public void setHighlightView(HighlightView highlightView) {
        this.highlightView = highlightView;
        // 设置高亮框改变后，做一次边界处理
        highlightView.setHighChangeCallBack(new ViewChangeCallBack() {
            @Override
            public void onChange() {
                checkAndFixBounds();
            }
        });
        // 进行第一次执行
        this.highlightView.setHighFirstCallBack(new ViewChangeCallBack() {
            @Override
            public void onChange() {
                resetMatrix();
            }
        });
    }

    public void setViewChangeCallBack(ViewChangeCallBack viewChangeCallBack) {
        this.viewChangeCallBack = viewChangeCallBack;
    }

    // ------------------------- 手势交互 -------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaleHandled = scaleGestureDetector.onTouchEvent(event);
        // While a pinch is in progress the pan detector is not fed, so two fingers do not also
        // drag the image.
        boolean gestureHandled = scaleGestureDetector.isInProgress() ? false  : gestureDetector.onTouchEvent(event) || scaleHandled;
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            checkAndFixBounds();
            highlightView.end();
        }
        return scaleHandled || gestureHandled || super.onTouchEvent(event);
    }

    /**
     * 在指定焦点缩放
     */
    public void zoomAt(float scaleFactor, float focusX, float focusY) {
        // Example: currentScale 0.4 and factor 0.8 give 0.32; with minScale 0.36 the factor
        // becomes 0.9, so the image stops exactly at the limit.
        float newScale = currentScale * scaleFactor;
        // 限制缩放范围
        if (newScale < minScale) {
            scaleFactor = minScale / currentScale;
            newScale = minScale;
        } else if (newScale > maxScale) {
            scaleFactor = maxScale / currentScale;
            newScale = maxScale;
        }
        matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

        currentScale = newScale;
        setImageMatrix(matrix);
    }

    // 缩放手势监听器
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks the highlight view busy so its mask stays hidden during the pinch.
            highlightView.start();
            return true;
        }
    }

    // 平移手势监听器
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on the down keeps the rest of the gesture coming to this detector.
            highlightView.start();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances run from the new point back to the previous one, so they are
            // negated to move the image with the finger.
            move(-distanceX, -distanceY);
            return true;
        }
    }

    // ------------------------- 裁剪功能 -------------------------
    public Bitmap cropImageByRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (null == highlightView) {
            return null;
        }
        PointF viewCenterInParent = highlightView.getViewCenterInParent();
        float gridSize = highlightView.getmGridSize();

        // The result is a square of the crop size rounded to whole pixels; parts the image does
        // not cover stay transparent.
        int cropSize = Math.round(gridSize);
        if (cropSize <= 0) {
            return null;
        }
        try {
            // 1. 创建带Alpha支持的Bitmap（透明背景）
            Bitmap resultBitmap = Bitmap.createBitmap(cropSize, cropSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 2. 构建裁剪变换矩阵
            Matrix cropMatrix = new Matrix(matrix);

            // 坐标转换：将裁剪框中心移动到Bitmap中心
            float tx = -viewCenterInParent.x + gridSize / 2f;
            float ty = -viewCenterInParent.y + gridSize / 2f;
            cropMatrix.postTranslate(tx, ty);

            // 3. 绘制裁剪区域
            canvas.save();
            canvas.concat(cropMatrix);
            // The drawable is drawn through the view's current matrix plus that shift, so the
            // bitmap holds what lies under the square.
            drawable.draw(canvas);
            canvas.restore();

            return resultBitmap;

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Posted so it runs after the current message, when the view's size may already be known.
        post(this::resetMatrix);
    }
}
