/*
 * Compound input field that inflates the password layout, shows its text unmasked and adds a
 * toggle beside it. Clicks on the toggle area, checkbox changes, focus changes of the input and
 * the input's clear action are each forwarded to an optional listener set through the setters;
 * with no listener set, the event is logged as a warning and dropped. The view only reports these
 * events, so any reaction belongs to the listener, which can reach the inner views through the
 * getters.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;

public class AccountEditText extends FrameLayout {

    /**
     * The inner input is a ClearableEditText so its own clear callback can be relayed;
     * getAccountEt exposes it only as an EditText.
     */
    private ClearableEditText mAccountEt;
    private LinearLayout mToggleLayout;
    private CheckBox mToggleCb;
    private ClearOnClickListener mClearOnClickListener;

    private MyOnCheckedChangeListener mMyOnCheckedChangeListener;
    private MyOnFocusChangeListener mMyOnFocusChangeListener;

    public AccountEditText(Context context) {
        super(context);
        init();
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.q1_user_layout_password, this, true);
        mAccountEt = findViewById(R.id.et_password);
        mToggleCb = findViewById(R.id.cb_toggle);
        mToggleLayout = findViewById(R.id.ll_toggle);

        // The checkbox starts unchecked with the selector_up drawable, so the first tap on it
        // produces the first change event.
        mToggleCb.setButtonDrawable(R.drawable.selector_up);
        mToggleCb.setChecked(false);
        mAccountEt.setTextSize(13);
        // HideReturnsTransformationMethod shows the typed characters as they are, so the account
        // text is displayed rather than masked.
        mAccountEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // The layout click and the checkbox change call the same no-argument callback, so the
        // listener cannot tell which one fired; a tap on the checkbox toggles it, while a tap
        // elsewhere in the layout leaves the checkbox state to the listener.
        mToggleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMyOnCheckedChangeListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mToggleLayout onClick(): mMyOnCheckedChangeListener is null");
                    return;
                }
                mMyOnCheckedChangeListener.setMyOnCheckedChangeListener();
            }
        });

        // If the listener calls setChecked on mToggleCb with a new state, this callback fires
        // again and re-enters the listener.
        mToggleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mMyOnCheckedChangeListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mToggleCb onCheckedChanged(): mMyOnCheckedChangeListener is null");
                    return;
                }
                mMyOnCheckedChangeListener.setMyOnCheckedChangeListener();
            }
        });

        mAccountEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mMyOnFocusChangeListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mAccountEt onFocusChange(): mMyOnFocusChangeListener is null");
                    return;
                }
                // hasFocus is passed through unchanged: true on gaining focus and false on losing
                // it.
                mMyOnFocusChangeListener.setMyOnFocusChangeListener(hasFocus);
            }
        });

        mAccountEt.setClearOnClickListener(new ClearableEditText.ClearOnClickListener() {
            @Override
            public void clearOnClickListener() {
                if (mClearOnClickListener == null) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "AccountEditText mAccountEt clearOnClickListener(): mClearOnClickListener is null");
                    return;
                }
                mClearOnClickListener.clearOnClickListener();
            }
        });

    }

    public void setMyOnCheckedChangeListener(MyOnCheckedChangeListener listener) {
        mMyOnCheckedChangeListener = listener;
    }


    public void setMyOnFocusChangeListene(MyOnFocusChangeListener listener) {
        mMyOnFocusChangeListener = listener;
    }

    public void setClearOnClickListener(ClearOnClickListener listener) {
        mClearOnClickListener = listener;
    }

    /**
     * Trimmed, so surrounding spaces never reach the caller; use getAccountEt for the untrimmed
     * text.
     */
    public String getText() {
        return mAccountEt.getText().toString().trim();
    }

    public EditText getAccountEt() {
        return mAccountEt;
    }

    public LinearLayout getLinearLayout() {
        return mToggleLayout;
    }

    public CheckBox getCheckBox() {
        return mToggleCb;
    }

    public void setHint(String text) {
        mAccountEt.setHint(text);
    }

    public void setHint(CharSequence text) {
        mAccountEt.setHint(text);
    }

    /**
     * rid is a string resource id, not text; an int passed here is resolved as a resource.
     */
    public void setText(int rid) {
        mAccountEt.setText(rid);
    }

    public void setText(CharSequence text) {
        mAccountEt.setText(text);
    }


    public interface MyOnCheckedChangeListener {
        public void setMyOnCheckedChangeListener();
    }

    public interface MyOnFocusChangeListener {
        public void setMyOnFocusChangeListener(boolean hasFocus);
    }

    public interface ClearOnClickListener {
        public void clearOnClickListener();
    }
}
