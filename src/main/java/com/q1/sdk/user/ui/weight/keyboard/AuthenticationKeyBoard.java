/*
 * KeyboardView subclass that adds no behaviour. Both constructors pass through unchanged, and
 * neither takes only a Context, so an AttributeSet is always needed.
 */
package com.q1.sdk.user.ui.weight.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 实名认证页的数字键盘(身份证号输入),键位来自 R.xml.keyboard_number_portrait / landscape
 */
public class AuthenticationKeyBoard extends KeyboardView {

    public AuthenticationKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthenticationKeyBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
