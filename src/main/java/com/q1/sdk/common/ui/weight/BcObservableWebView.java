/*
 * Reports the scroll position of a WebView to two optional listeners: onScrollChanged calls the
 * top listener whenever the vertical offset is 0, and calls the bottom listener once when the view
 * reaches the end. The hasNotified flag latches the bottom event. It is cleared by
 * resetBottomState, which also runs each time the view is back at the top, so each trip down fires
 * the bottom listener at most once.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;

public class BcObservableWebView extends WebView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hasNotified = false;
    private OnReachedBottomListener onReachedBottomListener;
    private OnReachedTopListener onReachedTopListener;

    public interface OnReachedBottomListener {
        void onReachedBottom();
    }

    public interface OnReachedTopListener {
        void onReachedTop();
    }

    public BcObservableWebView(Context context) {
        super(context);
    }

    public BcObservableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BcObservableWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void notifyReachedBottom() {
        // Sets the latch even when no listener is registered, so a listener set afterwards is not
        // called until the state is reset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], Void.TYPE).isSupported || this.hasNotified) {
            return;
        }
        this.hasNotified = true;
        OnReachedBottomListener bottomListener = this.onReachedBottomListener;
        if (bottomListener != null) {
            bottomListener.onReachedBottom();
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 1876, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() == 0) {
            // A page too short to scroll gets both callbacks from the same change: top first, then
            // bottom, because this reset clears the latch before the bottom check.
            resetBottomState();
            OnReachedTopListener topListener = this.onReachedTopListener;
            if (topListener != null) {
                topListener.onReachedTop();
            }
        }
        if (this.hasNotified) {
            return;
        }
        if (!canScrollVertically(1)) {
            notifyReachedBottom();
            return;
        }
        // Fallback test with a 10 px tolerance: content height 1000 at scale 2.0 gives 2000 px, so
        // with a view height of 800 a scrollY of 1190 reaches 1990 and counts as the bottom.
        float contentHeight = ((float) getContentHeight()) * getScale();
        if (((float) (getScrollY() + getHeight())) >= contentHeight - 10.0f) {
            notifyReachedBottom();
        }
    }

    public void resetBottomState() {
        this.hasNotified = false;
    }

    public void setOnReachedBottomListener(OnReachedBottomListener listener) {
        this.onReachedBottomListener = listener;
    }

    public void setOnReachedTopListener(OnReachedTopListener listener) {
        this.onReachedTopListener = listener;
    }
}
