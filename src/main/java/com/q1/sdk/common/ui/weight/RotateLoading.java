/*
 * Draws a two-arc loading spinner that animates only after start() is called. init reads the
 * colour, stroke width, speed and shadow offset and sets up the one shared Paint. onSizeChanged
 * fits the arc rectangles to the view. Each onDraw paints the shadows and then the arcs, advances
 * both angles and calls invalidate, so the view keeps redrawing itself.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.core.R;

/**
 * Loading spinner: two arcs turning around the centre, each with a shadow below it, from start()
 * on. Attributes: loading_color, loading_width, loading_speed (degrees a frame), shadow_position
 * (shadow offset in px).
 */
public class RotateLoading extends View {

    private static final int SHADOW_COLOR = Color.parseColor("#1a000000");

    /**
     * One paint serves both shadows and arcs: onDraw switches its colour between the two passes.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();
    private final RectF mShadowArc = new RectF();
    private int mColor = Color.WHITE;
    private int mWidth;
    private int mSpeed = 10;
    private int mShadowPosition = 2;
    /**
     * The two start angles are 180 degrees apart, and both advance by the same speed, so the gap
     * stays 180 degrees.
     */
    private float mTopDegree = 10;
    private float mBottomDegree = 190;
    private boolean mStarted;

    public RotateLoading(Context context) {
        super(context);
        init(null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The default stroke is 6dp converted to pixels: at density 2 that gives 12px.
        mWidth = (int) (6 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RotateLoading);
            mColor = a.getColor(R.styleable.RotateLoading_loading_color, mColor);
            mWidth = a.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, mWidth);
            mSpeed = a.getInt(R.styleable.RotateLoading_loading_speed, mSpeed);
            mShadowPosition = a.getInt(R.styleable.RotateLoading_shadow_position, mShadowPosition);
            a.recycle();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the path, so the rectangle is inset by a full width on each
        // side. A 100px view with width 6 gives 6..94, and the outer stroke edge lands at 97.
        mArc.set(mWidth, mWidth, w - mWidth, h - mWidth);
        mShadowArc.set(mArc);
        // The shadow is moved right and down by the same offset. With offset 2 its outer edge
        // lands at 94+2+3=99, which still fits a 100px view.
        mShadowArc.offset(mShadowPosition, mShadowPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before invalidate() stops the redraw loop, so nothing is drawn until start().
        if (!mStarted) {
            return;
        }
        // The shadows go first so that the coloured arcs are painted over them.
        mPaint.setColor(SHADOW_COLOR);
        canvas.drawArc(mShadowArc, mTopDegree, 90, false, mPaint);
        canvas.drawArc(mShadowArc, mBottomDegree, 90, false, mPaint);
        mPaint.setColor(mColor);
        canvas.drawArc(mArc, mTopDegree, 90, false, mPaint);
        canvas.drawArc(mArc, mBottomDegree, 90, false, mPaint);
        // mSpeed is degrees per frame, so the turn rate depends on how often the view redraws. At
        // speed 10, 350 becomes 360 % 360 = 0.
        mTopDegree = (mTopDegree + mSpeed) % 360;
        mBottomDegree = (mBottomDegree + mSpeed) % 360;
        invalidate();
    }

    public void start() {
        mStarted = true;
        // Starts the self-sustaining redraw loop in onDraw.
        invalidate();
    }
}
