/*
 * Drives an in-window numeric keyboard that stands in for the system input method on an EditText.
 * The constructor finds the keyboard views in the dialog's window, or in the activity's window
 * when no dialog is given, and picks a portrait or landscape key layout. addEditText or attachTo
 * binds a field: the system keyboard is suppressed, the custom keyboard gets its key listener, and
 * 200 ms later the field takes focus and a spacer view is sized to the keyboard panel's height.
 * Key presses edit the bound field at the caret. Cancel and done hide the panel and call the
 * registered callbacks, and a touch outside the panel also hides it.
 */
package com.q1.sdk.user.ui.weight.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.weight.LineEditText;
import com.q1.sdk.user.R;

import java.lang.reflect.Method;

/**
 * Only one field is bound at a time: key presses go to whichever EditText was stored most recently
 * by addEditText or attachTo.
 */
public class KeyboardManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Dialog dialog;
    /**
     * Created with the constructing thread's Looper, so the delayed focus step in attachTo runs on
     * that thread.
     */
    private Handler handler = new Handler();

    private LinearLayout keyBoardViewLL;
    private LinearLayout keyBoardContentLL;
    /**
     * Spacer under the content: it gets the keyboard panel's height while the keyboard shows and
     * is set to GONE when it hides.
     */
    private View emptyView;
    private AuthenticationKeyBoard keyboardView;
    private FrameLayout frameLayout;

    /**
     * Stays null when the orientation is neither portrait nor landscape; showSoftKeyboard reruns
     * initView whenever this is null.
     */
    private Keyboard keyboardNumber;
    private EditText editText;
    private Activity mActivity;

    /**
     * Called after hideKeyboard when the cancel key is pressed; null means no callback.
     */
    public onCancelClick mOnCancelClick;

    /**
     * Called after hideKeyboard when the done key is pressed; null means no callback.
     */
    public OnOkClick mOnOkClick = null; //确定按钮监听

    public KeyboardManager(Activity mActivity) {
        this(mActivity, null);
    }

    /**
     * The window must already hold the keyboard layout, because initView calls
     * frameLayout.setOnTouchListener with no null check.
     */
    public KeyboardManager(Activity activity, Dialog dialog) {
        this.mActivity = activity;
        this.dialog = dialog;

        initView();
    }

    private void initView() {
        // When PatchProxy.proxy reports isSupported, the method returns at once and none of the
        // body below runs; the other methods open with the same check.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2292, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a dialog the keyboard views are the activity's.
        Window window = dialog != null ? dialog.getWindow() : mActivity.getWindow();
        frameLayout = window.findViewById(R.id.frame_layout);

        keyboardView = window.findViewById(R.id.keyboard_view);
        keyBoardViewLL = window.findViewById(R.id.ll_keyboard_view);
        keyBoardContentLL = window.findViewById(R.id.ll_keyboard);
        emptyView = window.findViewById(R.id.empty_view);


        // The orientation picks the key layout XML, for example ORIENTATION_LANDSCAPE loads
        // keyboard_number_landscape.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardNumber = new Keyboard(mActivity, R.xml.keyboard_number_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardNumber = new Keyboard(mActivity, R.xml.keyboard_number_landscape);
        }

        // A touch anywhere in the frame that lands outside the keyboard panel hides the keyboard.
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2299, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (keyBoardViewLL == null) {
                    return false;
                }

                // Raw coordinates are tested against the panel's global visible rectangle, e.g. a
                // touch at y=50 while the panel's rect starts at y=600 falls outside and hides the
                // keyboard.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                Rect rect = new Rect();
                keyBoardViewLL.getGlobalVisibleRect(rect);

                if (!rect.contains(x, y)) {
                    hideKeyboard();
                }

                // Returning false leaves the touch unconsumed, so views under the frame still
                // receive it.
                return false;
            }
        });
    }

    /**
     * 增加需要监听的 editText
     *
     * @param editText
     */
    public void addEditText(final LineEditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 2294, new Class[]{LineEditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null field is logged and ignored, so no listeners are installed.
        if (editText == null) {
            CommLogUtils.w(Q1Tag.Q1_LOGIN, getClass().getSimpleName() + " addEditText() editText is null.");
            return;
        }
        // Key presses edit the inner EditText, not the LineEditText wrapper.
        this.editText = editText.getEditText();
        //EditText获取焦点,自动显示自定义键盘
        editText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2301, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    attachTo(editText.getEditText());
                } else {
                    emptyView.setVisibility(View.GONE);
                    keyBoardViewLL.setVisibility(View.INVISIBLE);
                }
            }
        });

        // A click on a field that already has focus causes no focus change, so this listener
        // attaches again on every click.
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2302, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                attachTo(editText.getEditText());
            }
        });
    }

    /**
     * 将自定义键盘绑定到指定的 editText
     *
     * @param editText
     */
    public void attachTo(final EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 2293, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText == null) {
            CommLogUtils.w(Q1Tag.Q1_LOGIN, getClass().getSimpleName() + " attachTo() editText is null.");
            return;
        }
        // The steps run in order: the field is stored first so onKey edits it, then the system
        // keyboard is suppressed before the custom one is shown.
        this.editText = editText;
        hideSystemSofeKeyboard(mActivity.getApplicationContext(), editText);
        //显示自定义键盘
        showSoftKeyboard();

        // After 200 ms the field takes focus and the spacer copies keyBoardViewLL's height;
        // getHeight returns 0 until the panel has been laid out. For example, a panel 300 px tall
        // gives a 300 px spacer.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2300, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                keyBoardViewLL.setVisibility(View.VISIBLE);
                //设置空白部分高度
                emptyView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                params.height = keyBoardViewLL.getHeight();
                emptyView.setLayoutParams(params);
                keyBoardContentLL.requestLayout();
            }
        }, 200);
    }

    public AuthenticationKeyBoard getKeyboardView() {
        return keyboardView;
    }

    /**
     * 隐藏自定义键盘
     */
    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The keyboard view is hidden only if it was VISIBLE. The panel turns INVISIBLE and keeps
        // its space, while the spacer turns GONE and gives its space up.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            keyboardView.setVisibility(View.INVISIBLE);
        }
        keyBoardViewLL.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 设置取消点击事件
     *
     * @param listener
     */
    public void setOnCancelClick(onCancelClick listener) {
        mOnCancelClick = listener;
    }

    /**
     * 设置确定点击事件
     *
     * @param listener
     */
    public void setOnOkClick(OnOkClick listener) {
        mOnOkClick = listener;
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only keyboardView is made visible here; the surrounding panel and spacer become visible
        // in attachTo's delayed step.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示自定义软键盘
     */
    public void showSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the views and key layout if either is missing before they are used below.
        if (keyboardNumber == null || keyboardView == null) {
            initView();
        }
        keyboardView.setKeyboard(keyboardNumber);
        keyboardView.setEnabled(true);
        // Turns off the popup preview shown above a pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (PatchProxy.proxy(new Object[]{new Integer(primaryCode), keyCodes}, this, changeQuickRedirect, false, 2303, new Class[]{Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caret position is read before each edit; only the selection start is used,
                // so a selected range is never replaced as a whole.
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    //回退
                    if (editable != null && editable.length() > 0) {
                        // Deletes the single character before the caret, e.g. "123" with the caret
                        // at 3 becomes "12". At caret 0 nothing changes.
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    //隐藏键盘
                    hideKeyboard();
                    // The panel is hidden before the listener runs, so the callback sees the
                    // keyboard already closed.
                    if (mOnCancelClick != null) mOnCancelClick.onCancellClick();
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    //隐藏键盘
                    hideKeyboard();
                    if (mOnOkClick != null) mOnOkClick.onOkClick();
                } else {
                    //输入键盘值
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });

        // The keyboard is made visible only after its layout and listener are set.
        showKeyboard();
    }

    public interface onCancelClick {
        void onCancellClick();
    }

    public interface OnOkClick {
        void onOkClick();
    }

    /**
     * 隐藏系统键盘
     *
     * @param context
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (PatchProxy.proxy(new Object[]{context, editText}, null, changeQuickRedirect, true, 2296, new Class[]{Context.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field
            // does not open the system keyboard. Any exception is printed and swallowed, so the
            // hide call below still runs.
            Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
