/*
 * Shows a leave area at the bottom of the window while the float ball is dragged, and offers to
 * hide the ball when it is dropped inside. The ball view forwards its touch events to
 * onTouchEvent, which latches a drag once it moves past 130 pixels, tests whether the ball lies
 * within the leave view, and calls viewHandleCallback. That method shows or hides the leave view
 * and calls leaveCallback, which swaps its icon and, for a drop inside, opens a confirm dialog.
 * attachToWindow must be called before the leave view can have a size or screen position to test
 * against.
 */
package com.q1.sdk.user.ui.floatview.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.user.R;
import com.q1.sdk.user.ui.floatview.FloatBallUtil;
import com.q1.sdk.user.ui.floatview.IFloatBallListener;
import com.q1.sdk.user.usecase.FloatBallUseCase;

import java.util.Objects;

public class FloatLeaveView implements IFloatBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards the window calls, so repeated attach or detach calls add or remove the view at most
     * once.
     */
    private boolean isAdded;
    private View mFloatLeaveView;
    private ImageView ivLeave;
    private Bitmap deleteBitmap, showBitmap;


    private float downX, downY;
    /**
     * Latched true once a drag passes the threshold and cleared on the next down event or on a
     * release outside the area.
     */
    private boolean canLeaveStatus = false;
    private final int FLOAT_LEAVE_VIEW_WIDTH = 40;
    private final Activity activity;
    private final FloatBallView mFloatBallView;

    public FloatLeaveView(Activity activity, FloatBallView mFloatBallView) {
        this.activity = activity;
        this.mFloatBallView = mFloatBallView;
        // Bitmaps and views are built before this object registers as the ball's listener, so
        // touch events never find them unset.
        initView(activity);
        mFloatBallView.setOnFloatBallListener(this);
    }

    // Width of the leave area: a fraction of the screen width (at least 130), plus a margin of 40
    private int getWidthByScreen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1446, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Objects.requireNonNull(mFloatBallView);
        // Example: a portrait screen 360 wide gives 360/3=120, not above 130, so 360/2=180 is used
        // and 220 returned; a landscape width of 1920 gives 384 and returns 424.
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        int i = 130;
        if (DisplayUtil.isScreenLandscape(activity)) {
            int i2 = screenWidth / 5;
            Objects.requireNonNull(mFloatBallView);
            if (i2 <= 130) {
                int i3 = screenWidth / 4;
                Objects.requireNonNull(mFloatBallView);
                if (i3 > 130) {
                    i = i3;
                }
            } else {
                i = i2;
            }
        } else {
            int i2 = screenWidth / 3;
            Objects.requireNonNull(mFloatBallView);
            if (i2 <= 130) {
                int i3 = screenWidth / 2;
                Objects.requireNonNull(mFloatBallView);
                if (i3 > 130) {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        return i + 40;
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1439, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mFloatLeaveView = LayoutInflater.from(context).inflate(R.layout.q1_user_float_leave_window, null);
        ivLeave = (ImageView) mFloatLeaveView.findViewById(R.id.iv_leave);
        // Both icons are scaled with this width and half of it as the second size, e.g. 220 and
        // 110.
        int widthByScreen = getWidthByScreen();
        deleteBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), com.q1.sdk.R.mipmap.bc_common_icon_floatball_delete, null);
        showBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), com.q1.sdk.R.mipmap.bc_common_bg_floatball_show, null);
        Bitmap bitmap = deleteBitmap;
        int i = widthByScreen / 2;
        deleteBitmap = BitmapUtils.zoomImg(bitmap, widthByScreen, i);
        showBitmap = BitmapUtils.zoomImg(showBitmap, widthByScreen, i);
    }

    private boolean isFloatInLeaveView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1444, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean z = false;
        // A width of zero means a view is not laid out yet, so no overlap is reported.
        if (mFloatBallView.getWidth() == 0 || mFloatLeaveView.getWidth() == 0) {
            return false;
        }
        int width = mFloatBallView.getWidth();
        int width2 = mFloatLeaveView.getWidth();
        int[] iArr = new int[2];
        mFloatLeaveView.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int[] iArr2 = new int[2];
        mFloatBallView.getLocationOnScreen(iArr2);
        int i3 = iArr2[0];
        int i4 = iArr2[1];
        // True only when the ball's top is below the area's top and its left and right edges fall
        // strictly inside; e.g. area at x 430 and width 220, ball at x 480 and width 100: 480>430
        // and 580<650.
        if (i4 > i2 && i3 > i && i3 + width < i + width2) {
            z = true;
        }
        return z;
    }

    /**
     * i is 1 to show the leave view and anything else to hide it; i2 is 1 when the ball is inside
     * it.
     */
    private void viewHandleCallback(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 1442, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 1) {
            if (i2 == 1) {
                leaveCallback(1);
            } else {
                leaveCallback(0);
            }
            mFloatLeaveView.setVisibility(View.VISIBLE);
            return;
        }
        // Hiding while the ball is inside is the drop case; leaveCallback(-1) opens the hide
        // dialog.
        if (i2 == 1) {
            leaveCallback(-1);
        } else {
            leaveCallback(0);
        }
        mFloatLeaveView.setVisibility(View.GONE);
    }

    public void attachToWindow(WindowManager windowManager) {
        if (PatchProxy.proxy(new Object[]{windowManager}, this, changeQuickRedirect, false, 1440, new Class[]{WindowManager.class}, Void.TYPE).isSupported || isAdded) {
            return;
        }
        // The arguments -2 and 80 equal the platform's WRAP_CONTENT and Gravity.BOTTOM values.
        windowManager.addView(mFloatLeaveView, FloatBallUtil.getLayoutParams(activity, -2, -2, 80));
        isAdded = true;
    }

    public void detachFromWindow(WindowManager windowManager) {
        if (PatchProxy.proxy(new Object[]{windowManager}, this, changeQuickRedirect, false, 1441, new Class[]{WindowManager.class}, Void.TYPE).isSupported || !isAdded) {
            return;
        }
        View view = mFloatLeaveView;
        if (view == null) {
            return;
        }
        // A view inflated from an Activity context is removed synchronously; any other context
        // uses the deferred removal.
        if (view.getContext() instanceof Activity) {
            windowManager.removeViewImmediate(mFloatLeaveView);
        } else {
            windowManager.removeView(mFloatLeaveView);
        }
        isAdded = false;
    }

    /**
     * 1 shows the delete icon, every other value the normal icon; -1 also asks the user to confirm
     * hiding the ball.
     */
    public void leaveCallback(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1445, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ivLeave.setImageBitmap(i == 1 ? deleteBitmap : showBitmap);
        if (i == -1) {
            ShowBizUtil.showTipDialog(ResUtils.getString(R.string.q1_leave_float), new ShowBizUtil.OnDialogListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onConfirmClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1447, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirming records the new ball status through the use case and then hides
                    // the ball; cancelling changes nothing.
                    CacheFactory.obtainUseCase(FloatBallUseCase.class).updateFloatBallStatue(true);
                    CacheFactory.obtainUseCase(FloatBallUseCase.class).hideFloatBall();
                }
            });
        }
    }

    @Override // com.q1.sdk.user.ui.floatview.IFloatBallListener
    public void onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1443, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Distances are measured from the last down point before the action is checked, so on a
        // down event they still refer to the previous gesture and are unused.
        float abs = Math.abs(motionEvent.getRawX() - this.downX);
        Objects.requireNonNull(mFloatBallView);
        boolean z = abs > 130.0f;
        float abs2 = Math.abs(motionEvent.getRawY() - this.downY);
        Objects.requireNonNull(mFloatBallView);
        boolean z2 = z || abs2 > 130.0f;
        // 0, 1 and 2 are the down, up and move actions; other actions, such as cancel, change
        // nothing.
        int action = motionEvent.getAction();
        if (action == 0) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.canLeaveStatus = false;
        } else if (action != 1) {
            // Once latched, the area keeps tracking even if the finger returns within 130 pixels
            // of the start; e.g. down at y 800, move to y 950 latches.
            if (action == 2 && (z2 || this.canLeaveStatus)) {
                this.canLeaveStatus = true;
                if (isFloatInLeaveView()) {
                    viewHandleCallback(1, 1);
                } else {
                    viewHandleCallback(1, 0);
                }
            }
        } else if (this.canLeaveStatus && isFloatInLeaveView()) {
            viewHandleCallback(0, 1);
        } else {
            viewHandleCallback(0, 0);
            // The inside branch leaves the latch set; the next down event clears it.
            this.canLeaveStatus = false;
        }
    }
}
