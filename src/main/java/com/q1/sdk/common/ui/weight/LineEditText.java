/*
 * Wraps one EditText that it inflates into itself, with a clear icon held as the field's end
 * compound drawable. updateClearIcon shows the icon only while the field has focus and text, and
 * runs after every focus or text change. The touch listener treats touches inside the icon's strip
 * at the right edge as a tap on the icon: on release it empties the field, then tells the clear
 * listener. Focus changes also go to the focus listener.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.q1.sdk.core.R;

/**
 * Input field with an underline (layout_line_edit). While it has focus and text, a clear icon at
 * its end empties it. The hint comes from the hint_text / hint_color attributes.
 */
public class LineEditText extends LinearLayout {

    private EditText mEditText;
    private Drawable mClearIcon;
    private MyOnFocusChangeListener mMyOnFocusChangeListener;
    private ClearOnClickListener mClearOnClickListener;

    public LineEditText(Context context) {
        super(context);
        init(null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_line_edit, this);
        mEditText = findViewById(R.id.et_line);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LineEditText);
            String hint = a.getString(R.styleable.LineEditText_hint_text);
            if (hint != null) {
                mEditText.setHint(hint);
            }
            if (a.hasValue(R.styleable.LineEditText_hint_color)) {
                // hasValue is checked first, so a layout without hint_color keeps the theme's hint
                // color instead of getting color 0.
                mEditText.setHintTextColor(a.getColor(R.styleable.LineEditText_hint_color, 0));
            }
            a.recycle();
        }
        mClearIcon = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // setCompoundDrawables draws with these bounds as given, so the icon is shown at half its
        // own size: a 48x48 icon takes 24x24.
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth() / 2, mClearIcon.getIntrinsicHeight() / 2);

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the icon even when text is left; gaining focus shows it again
                // if the field has text.
                updateClearIcon();
                if (mMyOnFocusChangeListener != null) {
                    mMyOnFocusChangeListener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText("") of a clear also passes here, which removes the icon.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the end (right) drawable in the left, top, right, bottom order.
                Drawable end = mEditText.getCompoundDrawables()[2];
                // The icon strip starts at width minus right padding minus icon width, e.g. 300 -
                // 10 - 24 = 266. Touches left of it return false, so the EditText handles them as
                // usual.
                if (end == null || event.getX() < mEditText.getWidth() - mEditText.getPaddingRight() - end.getBounds().width()) {
                    return false;
                }
                // A touch on the icon clears the text when it is lifted.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mEditText.setText("");
                    if (mClearOnClickListener != null) {
                        mClearOnClickListener.clearOnClickListener();
                    }
                }
                // Every event in the strip is consumed, so touching the icon neither moves the
                // cursor nor opens a selection.
                return true;
            }
        });
    }

    private void updateClearIcon() {
        boolean show = mEditText.hasFocus() && mEditText.length() > 0;
        Drawable[] drawables = mEditText.getCompoundDrawables();
        // The start, top and bottom drawables are passed back unchanged, so only the end slot
        // changes.
        mEditText.setCompoundDrawables(drawables[0], drawables[1], show ? mClearIcon : null, drawables[3]);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    /**
     * Holds one listener; a new call replaces the old one, and null stops the calls.
     */
    public void setMyOnFocusChangeListene(MyOnFocusChangeListener listener) {
        mMyOnFocusChangeListener = listener;
    }

    public void setClearOnClickListener(ClearOnClickListener listener) {
        mClearOnClickListener = listener;
    }

    /**
     * Told each time the field gains or loses focus.
     */
    public interface MyOnFocusChangeListener {
        void setMyOnFocusChangeListener(boolean hasFocus);
    }

    /**
     * Told after the clear icon emptied the field.
     */
    public interface ClearOnClickListener {
        void clearOnClickListener();
    }
}
