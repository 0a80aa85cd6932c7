/*
 * An EditText that shows a clear icon at its right end while it is focused and not empty. Tapping
 * the icon clears the text and any error, then notifies an optional ClearOnClickListener. The view
 * registers itself through super as its own touch, focus and text listener. Its public
 * setOnTouchListener and setOnFocusChangeListener only store the caller's listener, which is
 * invoked after the view's own handling.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;

/**
 * Description: 自定义添加清除图标编辑框
 */

public class ClearableEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Static hook consulted by each PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //清除图标
    private Drawable mClearTextIcon;
    //聚焦事件
    private OnFocusChangeListener mOnFocusChangeListener;
    //触摸事件
    private OnTouchListener mOnTouchListener;
    //清除文字点击事件
    private ClearOnClickListener mClearOnClickListener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2097, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        //Create drawable from resource
        Drawable tmpDrawable = ContextCompat.getDrawable(context, R.mipmap.bc_common_icon_ed_close);
        /*
         * wrap the drawable so that it can be tinted
         */
        Drawable wrappedDrawable = DrawableCompat.wrap(tmpDrawable);
        /*
         * Set color of the Clear icon to HintTextColor
         */
        DrawableCompat.setTint(wrappedDrawable, getCurrentHintTextColor());
        // The icon is tinted once, with the hint colour at construction time, so a later hint
        // colour change does not retint it. Its bounds are set next because setCompoundDrawables
        // draws with the drawable's existing bounds.
        mClearTextIcon = wrappedDrawable;
        //Set its bounds to its intrinsic size.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicWidth(), mClearTextIcon.getIntrinsicHeight());
        //Hide the clean Button
        setClearIconVisible(false);
        /*
         * if the clean icon is touched, and up, reset the text to empty string.
         */
        super.setOnTouchListener(this);
        // Both registrations go through super, because the overridden setters below only store a
        // listener. Without super, the view's own focus and touch handling would never be
        // installed.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Removes the platform background from the field.
        setBackground(null);
    }

    private void setClearIconVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2101, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable's visible flag is what onTouch tests, so a hidden icon cannot be tapped
        // even where it would sit.
        mClearTextIcon.setVisible(isVisible, false);
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right-hand slot, index 2.
        setCompoundDrawables(drawables[0], drawables[1], isVisible ? mClearTextIcon : null, drawables[3]);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Final, and it acts only while focused, so text set on an unfocused field leaves the icon
     * hidden until focus arrives.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2100, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void afterTextChanged(Editable s) {

    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2098, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Gaining focus shows the icon only for non-empty text. Losing focus always hides it.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        // The caller's listener runs after the icon state is updated, so it sees the final
        // visibility.
        if (mOnFocusChangeListener == null) {
            return;
        }
        mOnFocusChangeListener.onFocusChange(v, hasFocus);
    }

    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2099, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Hit test: with width 600, right padding 20 and a 48-pixel icon, a touch counts when x >
        // 600 - 20 - 48 = 532. Only ACTION_UP clears, but every event inside that zone is
        // consumed, so the caller's listener never sees it.
        int x = (int) event.getX();
        //判断触摸点是不是在清除图标上，如果是就执行清除动作
        if (mClearTextIcon.isVisible() && x > getWidth() - getPaddingRight() - mClearTextIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                setText("");
                if (mClearOnClickListener != null) {
                    mClearOnClickListener.clearOnClickListener();
                }
            }
            return true;
        }
        // Outside the zone, the result is false when no caller listener is set, which leaves the
        // event to the default EditText handling.
        return mOnTouchListener != null && mOnTouchListener.onTouch(v, event);
    }

    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        mClearOnClickListener = clearOnClickListener;
    }

    /**
     * Stores the listener rather than registering it, so onFocusChange stays the registered
     * listener and forwards to this one.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    /**
     * Stores the listener; onTouch calls it only for touches outside the clear-icon zone.
     */
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

}
