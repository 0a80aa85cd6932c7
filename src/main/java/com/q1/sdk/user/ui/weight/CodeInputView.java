/*
 * EditText that every constructor switches to numeric input with a length cap of CODE_LENGTH.
 * Typed or pasted text past six characters is cut off by the LengthFilter.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框:只收数字,最多 6 位
 */
public class CodeInputView extends EditText {

    public static final int CODE_LENGTH = 6;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        // Using editTextStyle as the default style keeps the standard EditText look when the view
        // is created without a style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
    }
}
