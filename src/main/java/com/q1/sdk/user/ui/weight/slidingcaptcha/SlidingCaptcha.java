/*
 * Slider puzzle on a SeekBar whose progress runs from 0 to 100. moveTo places both the block and
 * the target as a fraction of the free width, so progress and target share one scale, and onLayout
 * reapplies both once widths are known. Releasing the thumb runs check, which reports success, a
 * miss or the failure limit to the listener. The constructor and the refresh button call
 * changeRandomBitmap to start a new round.
 */
package com.q1.sdk.user.ui.weight.slidingcaptcha;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.q1.sdk.user.R;

import java.util.Random;

/**
 * 滑动验证:拖动滑块把缺块移到目标位置。松手时与目标相差不超过 TOLERANCE 即通过,否则计一次失败,
 * 连续失败 MAX_FAIL_COUNT 次回调 onMaxFailed。changeRandomBitmap 换一个新的目标位置并复位滑块。
 */
public class SlidingCaptcha extends FrameLayout {

    public static final int TOLERANCE = 3;
    public static final int MAX_FAIL_COUNT = 3;
    public static final int ERROR_NOT_MATCH = 10001;

    private final Random mRandom = new Random();
    private SeekBar mSeekBar;
    private View mBlock;
    private View mTargetView;
    private SlidingCaptchaListener mListener;
    private int mTarget;
    private int mFailCount;
    private long mTouchTime;

    public SlidingCaptcha(Context context) {
        this(context, null);
    }

    public SlidingCaptcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingCaptcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.q1_user_sliding_captcha_container, this, true);
        mSeekBar = findViewById(R.id.seekbar);
        mBlock = findViewById(R.id.view_content);
        mTargetView = findViewById(R.id.holder);
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                moveTo(mBlock, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouchTime = System.currentTimeMillis();
                if (mListener != null) {
                    mListener.onThumbTouch();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check(seekBar.getProgress());
            }
        });
        findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefreshClick();
                }
                changeRandomBitmap();
            }
        });
        // Picks the first target during construction. Widths are still zero here, so the final
        // positions are settled in onLayout.
        changeRandomBitmap();
    }

    public void setCaptchaListener(SlidingCaptchaListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(mTargetView, mTarget);
        moveTo(mBlock, mSeekBar.getProgress());
    }

    /**
     * 新的目标位置(30~90),滑块回到起点
     */
    public void changeRandomBitmap() {
        // nextInt(61) yields 0 to 60, so adding 30 gives the 30 to 90 range.
        mTarget = 30 + mRandom.nextInt(61);
        mSeekBar.setEnabled(true);
        // Resetting progress fires onProgressChanged only if the progress changes; the explicit
        // moveTo below covers the case where it was already 0.
        mSeekBar.setProgress(0);
        // Each color channel is from 0 to 199.
        mTargetView.setBackgroundColor(Color.rgb(mRandom.nextInt(200), mRandom.nextInt(200), mRandom.nextInt(200)));
        moveTo(mTargetView, mTarget);
        moveTo(mBlock, 0);
    }

    int getTargetProgress() {
        return mTarget;
    }

    private void moveTo(View view, int progress) {
        // Free travel is the container width minus the view's width. For example, a 400px
        // container, a 100px view and progress 50 give 150px. Zero or negative free travel leaves
        // the view at 0.
        int range = getWidth() - view.getWidth();
        view.setTranslationX(range > 0 ? range * progress / 100f : 0);
    }

    private void check(int progress) {
        // With target 50, releases from 47 to 53 pass, while 46 or 54 counts as a miss.
        if (Math.abs(progress - mTarget) <= TOLERANCE) {
            mFailCount = 0;
            // A passed round keeps the slider disabled until changeRandomBitmap enables it again.
            mSeekBar.setEnabled(false);
            if (mListener != null) {
                mListener.onAccess(System.currentTimeMillis() - mTouchTime);
            }
            return;
        }
        // Misses are counted even when no listener is set.
        mFailCount++;
        if (mListener == null) {
            return;
        }
        // With MAX_FAIL_COUNT 3, the first two misses report onFailed(ERROR_NOT_MATCH), and the
        // third reports onMaxFailed and starts the count over.
        if (mFailCount >= MAX_FAIL_COUNT) {
            mFailCount = 0;
            mListener.onMaxFailed();
        } else {
            mListener.onFailed(ERROR_NOT_MATCH);
        }
    }
}
