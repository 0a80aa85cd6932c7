/*
 * ListView that passes touch events to a SlideView row as well as handling them itself. The row is
 * chosen on ACTION_DOWN and kept for the rest of the gesture, even if the finger leaves it.
 */
package com.q1.sdk.user.ui.weight.slidinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 行为 SlideView 的列表:按下时找到手指下的那一行,之后的触摸事件都转给它处理左滑
 */
public class ListViewCompat extends ListView {

    private SlideView mFocusedItemView;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // Cleared on each down, so a press on empty space or on a row that is not a SlideView
            // forwards nothing.
            mFocusedItemView = null;
            if (position != INVALID_POSITION) {
                // getChildAt takes an index among the visible children, hence the offset by the
                // first visible position.
                View child = getChildAt(position - getFirstVisiblePosition());
                if (child instanceof SlideView) {
                    mFocusedItemView = (SlideView) child;
                }
            }
        }
        if (mFocusedItemView != null) {
            // Coordinates stay in the list's frame. SlideView uses only the differences between
            // events, so the frame does not matter.
            mFocusedItemView.onRequireTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
