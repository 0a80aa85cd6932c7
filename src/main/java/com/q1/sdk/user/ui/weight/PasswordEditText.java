/*
 * Compound password field that inflates a layout holding a clearable text box and a checkbox, and
 * keeps the box's masking in step with the checkbox state. Focus changes and clear-button taps
 * from the inner box are passed on to listeners the host registers through the two setters.
 * Nothing is passed on while a listener is unset. Hosts read the value through getText, which
 * trims it, or reach the inner views through the two getters. Each guarded method first offers its
 * call to PatchProxy and skips its own body when a loaded patch handles it.
 */
package com.q1.sdk.user.ui.weight;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.user.R;

public class PasswordEditText extends FrameLayout {

    /**
     * Passed to every PatchProxy.proxy guard in this class; the patch library sets it when a patch
     * for this class is loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ClearableEditText mPasswordEt;
    private CheckBox mToggleCb;
    private MyOnFocusChangeListener mMyOnFocusChangeListener;
    private ClearOnClickListener mClearOnClickListener;


    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the child views exist before any other method touches them.
     * Inflating with attachToRoot true places the layout's views directly under this FrameLayout,
     * which is why findViewById on this view finds them.
     */
    private void init() {

        // If a loaded patch handles this call, the inflation below is skipped and the view fields
        // stay null.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2157, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.q1_user_layout_password, this, true);

        mPasswordEt = findViewById(R.id.et_password);
        mPasswordEt.setTextSize(13);
        mToggleCb = findViewById(R.id.cb_toggle);
        mToggleCb.setButtonDrawable(R.drawable.selector_toggle);

        mToggleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 2165,
                        new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Checked means masked: checked picks dot masking, and unchecked picks
                // HideReturnsTransformationMethod, which leaves the characters readable.
                mPasswordEt.setTransformationMethod(isChecked ? PasswordTransformationMethod.getInstance() :
                        HideReturnsTransformationMethod.getInstance());

                // Puts the caret after the last character so typing continues at the end after a
                // toggle; for "abc" the selection becomes 3.
                mPasswordEt.setSelection(mPasswordEt.getText().toString().length());
            }
        });

        mPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 2166,
                        new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Focus changes that happen before setMyOnFocusChangeListene is called are
                // dropped, not queued.
                if (mMyOnFocusChangeListener != null) {
                    mMyOnFocusChangeListener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });

        mPasswordEt.setClearOnClickListener(new ClearableEditText.ClearOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void clearOnClickListener() {

                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2167,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }

                if (mClearOnClickListener == null) {
                    return;
                }

                mClearOnClickListener.clearOnClickListener();
            }
        });

    }

    /**
     * Forces plain text. setChecked(false) fires the checkbox listener only when the box was
     * checked, so the transformation is also set here to cover a box that is already unchecked.
     */
    public void setToggleTransformationMethod() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2158, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }

        mToggleCb.setChecked(false);
        mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    public CheckBox getCheckBox() {
        return mToggleCb;
    }

    public EditText getPasswordEt() {
        return mPasswordEt;
    }

    /**
     * Masking follows through the listener registered in init, but only when the state actually
     * changes.
     */
    public void setChecked(boolean checked) {

        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 2159, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        mToggleCb.setChecked(checked);
    }

    public void setHint(CharSequence hint) {

        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 2160,
                new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        mPasswordEt.setHint(hint);
    }

    public void setHint(String hint) {

        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 2162,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        mPasswordEt.setHint(hint);
    }

    /**
     * Leading and trailing whitespace is dropped, so "  pass1 " gives "pass1"; inner spaces stay.
     */
    public String getText() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2161,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return mPasswordEt.getText().toString().trim();
    }

    public void setText(CharSequence text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2164,
                new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        mPasswordEt.setText(text);
    }

    /**
     * EditText.setText(int) treats the int as a string resource id, not as a number to display.
     */
    public void setText(int text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2163,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        mPasswordEt.setText(text);
    }

    public void setMyOnFocusChangeListene(MyOnFocusChangeListener myOnFocusChangeListene) {
        mMyOnFocusChangeListener = myOnFocusChangeListene;
    }

    public void setClearOnClickListener(ClearOnClickListener clearOnClickListener) {
        mClearOnClickListener = clearOnClickListener;
    }

    public interface MyOnFocusChangeListener {
        void setMyOnFocusChangeListener(boolean hasFocus);
    }

    public interface MyOnCheckedChangeListener {
        void setMyOnCheckedChangeListener();
    }

    public interface ClearOnClickListener {
        void clearOnClickListener();
    }

}
