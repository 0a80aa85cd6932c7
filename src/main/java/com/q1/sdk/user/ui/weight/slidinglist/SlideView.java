/*
 * Row that reveals a trailing holder view by scrolling its content left. ListViewCompat feeds it
 * the raw touch stream. Down stops any running animation, mostly-horizontal moves drag the scroll
 * offset between 0 and the holder width, and up or cancel snaps the row fully open or closed. The
 * snap uses a Scroller stepped through computeScroll. OnSlideListener hears when a drag starts and
 * which way the row settled.
 */
package com.q1.sdk.user.ui.weight.slidinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.q1.sdk.user.R;

/**
 * 可左滑露出删除区(holder)的列表行。内容放在 view_content 里;ListViewCompat 把横向滑动交给按下的那一行。
 */
public class SlideView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private final Scroller mScroller;
    private final LinearLayout mViewContent;
    private final View mHolder;
    private OnSlideListener mOnSlideListener;
    private boolean mIsShowDelete = true;
    /**
     * Last touch point, updated after every event, so the first move measures from the down point.
     */
    private int mLastX;
    private int mLastY;

    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.q1_user_slide_view_merge, this);
        mViewContent = findViewById(R.id.view_content);
        mHolder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener listener) {
        mOnSlideListener = listener;
    }

    /**
     * false 时删除区隐藏,行不能滑开
     */
    public void setIsShowDelete(boolean show) {
        mIsShowDelete = show;
        mHolder.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            closeView();
        }
    }

    public void closeView() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    private int holderWidth() {
        return mHolder.getWidth();
    }

    /**
     * ListViewCompat 转来的触摸事件
     */
    public void onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the scroller freezes the row where it is, so the new drag continues
                // from there.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // Counts as a slide only when horizontal movement is at least twice the vertical
                // movement. Otherwise the offset is unchanged.
                if (mIsShowDelete && Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
                    // Moving left makes deltaX negative and the scroll larger. With a 120px
                    // holder, scrollX 100 and deltaX -30 give 130, which is clamped to 120.
                    int newScrollX = Math.max(0, Math.min(scrollX - deltaX, holderWidth()));
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open only past half the holder width: with a 120px holder, scrollX 61
                // opens and 60 closes.
                int target = (mIsShowDelete && scrollX > holderWidth() / 2) ? holderWidth() : 0;
                smoothScrollTo(target);
                if (mOnSlideListener != null) {
                    // Reports the settled state even when the row was already in that state.
                    mOnSlideListener.onSlide(this, target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // Duration is 3 ms per pixel, so a 120px snap takes 360 ms.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, Math.abs(destX - scrollX) * 3);
        // invalidate leads to computeScroll, which steps the Scroller.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Keeps requesting frames until the Scroller reports it is done.
            postInvalidate();
        }
    }
}
