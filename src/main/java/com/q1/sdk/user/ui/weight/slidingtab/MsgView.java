/*
 * Badge text view whose background is a single GradientDrawable, updated whenever the fill color,
 * stroke width or stroke color changes. The corner radius is set from the height in onLayout, so
 * the shape is only correct once the view has been laid out.
 */
package com.q1.sdk.user.ui.weight.slidingtab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读消息角标:圆角底色加可选描边,数字居中
 */
public class MsgView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBackgroundColor = Color.RED;
    private int mStrokeWidth;
    private int mStrokeColor = Color.WHITE;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        applyBackground();
    }

    /**
     * Overrides View.setBackgroundColor so the color goes into the rounded drawable instead of
     * replacing it.
     */
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        applyBackground();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        applyBackground();
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        applyBackground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the height gives fully round ends. A 20px-tall badge gets a 10px radius, which
        // makes a circle when the width equals the height.
        mBackground.setCornerRadius(getHeight() / 2f);
    }

    private void applyBackground() {
        mBackground.setColor(mBackgroundColor);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        setBackground(mBackground);
    }
}
