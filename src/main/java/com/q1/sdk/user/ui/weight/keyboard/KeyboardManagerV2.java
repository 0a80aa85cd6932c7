/*
 * Runs a custom numeric keyboard inside a dialog: it looks up the dialog's keyboard views, binds
 * one EditText and types into that field's Editable from key presses. Focus or a click on the
 * field calls attachTo. attachTo builds the keyboard layout for the current orientation and slides
 * the container in. Losing focus, a touch outside the container, the cancel key and the done key
 * all lead to hideKeyboard. Each slide lasts 150 ms, and when it starts it also posts a matching
 * Runnable on a main-looper Handler, so the show or hide is finished even if no end callback
 * follows. At the end of a show, a spacer view is sized to the keyboard's height. Each method
 * guarded by PatchProxy.proxy returns early, without running its body, when the result reports
 * isSupported.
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
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.user.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 *  安全输入键盘管理。
 *
 *  1、管理安全输入键盘的显示隐藏。
 *
 *  2、处理安全输入键盘的动画效果。
 *
 */
public class KeyboardManagerV2 {

    /**
     * Callback run by the keyboard's cancel key, after hideKeyboard has already been called.
     */
    public interface onCancelClick{
       void onCancellClick();
    }
    /**
     * Callback run by the keyboard's done key, after hideKeyboard has already been called.
     */
    public interface OnOkClick{
        void onOkClick();
    }

    /**
     * Handed to every PatchProxy.proxy call of this class, together with a numeric id for each
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //键盘所属父容器
    private FrameLayout frameLayout;

    //自定义键盘View
    private AuthenticationKeyBoard keyboardView;

    //键盘容器LinearLayout
    private LinearLayout keyBoardViewLL;

    //键盘本身
    private LinearLayout keyBoardContentLL;

    //键盘容器背后的空白View
    private View emptyView;

    //自定义键盘
    private Keyboard keyboardNumber;

    //绑定的EditText
    private EditText editText;

    //键盘显示和隐藏的动画
    private TranslateAnimation showAnimation, hideAnimation;

    /**
     * Receives onKeyBoardShow from showKeyboard and onKeyBoardHide from hideKeyboard, both at the
     * moment the slide starts; it may stay null, and each call checks for that.
     */
    private KeyboardListenerHelp.OnSoftKeyboardChangeListener keyboardChangeListener;

    /**
     * Source of every keyboard view; initView finds them by id, so the dialog's content must hold
     * all five ids before the constructor runs.
     */
    private Dialog dialog;

    //持有Activity引用
    private Activity mActivity;

    private onCancelClick mOnCancelClick;

    private OnOkClick mOnOkClick = null;

    /**
     * Runs showEnd, hideEnd and hideRun on the main thread, where the views they change may be
     * touched.
     */
    private final Handler safeHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when the hide slide starts and cleared by doHideEnd, so doHideEnd runs only once per
     * hide, whether the delayed hideEnd Runnable or onAnimationEnd gets there first.
     */
    private boolean isHideStart = false;

    /**
     * Views are looked up and both animations are built here, so the keyboard can be shown right
     * after construction.
     */
    public KeyboardManagerV2(Activity activity, Dialog dialog) {
        this.mActivity = activity;
        this.dialog = dialog;
        initView();
        initAnimation();
    }

    /**
     * Also runs again from showSoftKeyboard while keyboardNumber is still null, which finds the
     * views a second time and replaces the touch listener.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        frameLayout = (FrameLayout) dialog.findViewById(R.id.frame_layout);
        keyboardView = (AuthenticationKeyBoard) dialog.findViewById(R.id.keyboard_view);
        keyBoardViewLL = (LinearLayout) dialog.findViewById(R.id.ll_keyboard_view);
        keyBoardContentLL = (LinearLayout) dialog.findViewById(R.id.ll_keyboard);
        emptyView = dialog.findViewById(R.id.empty_view);

        // Tests every touch on the parent container; it returns false, so the touch still goes on
        // to the views underneath.
        frameLayout.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2316, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (keyBoardViewLL == null) {
                    return false;
                }

                // Example: if the container's visible rect is (0,1200)-(1080,1920), a touch at
                // y=600 falls outside it and hides a visible keyboard.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                Rect rect = new Rect();
                keyBoardViewLL.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y) && keyBoardViewLL.getVisibility() == View.VISIBLE) {//如果按下的是非键盘区域则立即隐藏
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     *  初始化动画
     */
    private void initAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With RELATIVE_TO_SELF, 1.0f means one full height of the container: a 600 px tall
        // container starts 600 px lower and slides up to its place, and the hide slide moves it
        // back down.
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        showAnimation = new TranslateAnimation(type, 0.0f, type, 0.0f, type, 1.0f, type, 0.0f);
        hideAnimation = new TranslateAnimation(type, 0.0f, type, 0.0f, type, 0.0f, type, 1.0f);
        showAnimation.setDuration(150);
        hideAnimation.setDuration(150);
        //给动画添加监听
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2317, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pending showEnd is removed before posting, so restarted shows leave only
                // one; its 150 ms delay matches the slide, so doShowEnd runs about when the slide
                // ends.
                safeHandler.removeCallbacks(showEnd);
                safeHandler.postDelayed(showEnd, 150L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2318, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing else happens at the end of a show; the spacer sizing is left to the
                // showEnd Runnable.
                keyBoardViewLL.clearAnimation();
            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2319, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                isHideStart = true;
                safeHandler.removeCallbacks(hideEnd);
                safeHandler.postDelayed(hideEnd, 150L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 2320, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The end callback cancels the pending Runnable; if that Runnable has already run,
                // isHideStart is false and nothing is repeated.
                safeHandler.removeCallbacks(hideEnd);

                if (isHideStart) {
                    doHideEnd();
                }
            }
        });

    }

    /**
     *  给EditText设置焦点监听控制键盘的显示与隐藏
     */
    public void addEditText(final LineEditText lineEditText) {
        if (PatchProxy.proxy(new Object[]{lineEditText}, this, changeQuickRedirect, false, 2307, new Class[]{LineEditText.class}, Void.TYPE).isSupported) {
            return;
        }

        if (lineEditText == null) {
            CommLogUtils.w(Q1Tag.Q1_LOGIN, getClass().getSimpleName() + " addEditText() editText is null.");
            return;
        }

        // The touch listener below reads this field when the touch happens, so a later attachTo
        // with another field changes which field it acts on.
        this.editText = lineEditText.getEditText();

        // Gaining focus shows the keyboard for the inner field; losing focus hides it.
        lineEditText.setMyOnFocusChangeListene(new LineEditText.MyOnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setMyOnFocusChangeListener(boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2321, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    attachTo(lineEditText.getEditText());
                } else {
                    //失去焦点
                    hideKeyboard();
                }
            }
        });

        // Before focus or click handling, each touch closes the system input method and stops it
        // from opening on focus; false keeps normal handling.
        editText.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2322, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                hideSystemSofeKeyboard(mActivity.getApplication(), editText);
                return false;
            }
        });

        // A click on a field that already has focus fires no focus change, so the click shows the
        // keyboard again.
        editText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2323, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                attachTo(lineEditText.getEditText());
            }
        });
    }

    /**
     *  绑定已设置的绑定的EditText
     */
    public void attachTo(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 2306, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        if (editText == null) {
            CommLogUtils.w(Q1Tag.Q1_LOGIN, getClass().getSimpleName() + " attachTo() editText is null.");
            return;
        }

        // Focus is requested right after the show starts, ahead of doShowEnd's isFocused check 150
        // ms later; if the field lacks focus then, the keyboard is hidden again.
        this.editText = editText;
        //显示自定义键盘
        showSoftKeyboard();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        keyBoardViewLL.setVisibility(View.VISIBLE);
    }

    public AuthenticationKeyBoard getKeyboardView() {
        return keyboardView;
    }

    private final Runnable showRun = new Runnable() {
        @Override
        public void run() {
            showKeyboard();
        }
    };

    /**
     * Posted by doShowEnd with a 100 ms delay when the bound field has lost focus during the show.
     */
    private final Runnable hideRun = new Runnable() {
        @Override
        public void run() {
            hideKeyboard();
        }
    };

    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2311, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Already INVISIBLE or GONE means a hide is running or done, so duplicate calls, such as
        // focus loss together with an outside touch, start only one slide.
        int visibility = keyBoardViewLL.getVisibility();
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            CommLogUtils.d(Q1Tag.Q1_LOGIN, "键盘当前处于隐藏状态，不再执行隐藏");
            return;
        }
        // INVISIBLE keeps the container's space until doHideEnd sets it GONE and collapses the
        // spacer.
        keyBoardViewLL.setVisibility(View.INVISIBLE);
        keyBoardViewLL.clearAnimation();
        keyBoardViewLL.startAnimation(hideAnimation);
        if (null != keyboardChangeListener) {
            keyboardChangeListener.onKeyBoardHide();
        }
    }

    private final Runnable hideEnd = new Runnable() {
        @Override
        public void run() {
            doHideEnd();
        }
    };

    private final Runnable showEnd = new Runnable() {
        @Override
        public void run() {
            doShowEnd();
        }
    };

    /**
     * Reached from the hideEnd Runnable or the hide slide's end callback; it ends every hide by
     * making both the container and the spacer GONE.
     */
    private void doHideEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2313, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        isHideStart = false;
        if (keyBoardViewLL != null) {
            keyBoardViewLL.clearAnimation();
            if (keyBoardViewLL.getVisibility() != View.GONE) {
                keyBoardViewLL.setVisibility(View.GONE);
            }
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    //测量伪View。保证输入区域不被键盘遮掩
    private void doShowEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the field lost focus during the slide, pending show and hide Runnables are cancelled
        // and a single hide is queued for 100 ms later; the spacer is still sized below.
        if (!editText.isFocused()) {
            safeHandler.removeCallbacks(hideRun);
            safeHandler.removeCallbacks(showRun);
            safeHandler.postDelayed(hideRun, 100);
        }
        emptyView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // The spacer takes the container's current height, for example 600 px, so content placed
        // with it is pushed up by the keyboard's height.
        layoutParams.height = keyBoardViewLL.getHeight();
        emptyView.setLayoutParams(layoutParams);
        keyBoardContentLL.requestLayout();
    }

    //显示键盘
    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearAnimation stops a hide slide that is still running before the show slide restarts
        // from below.
        int visibility1 = keyboardView.getVisibility();
        if (visibility1 == View.GONE || visibility1 == View.INVISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
        }
        keyBoardViewLL.setVisibility(View.VISIBLE);
        keyBoardViewLL.clearAnimation();
        keyBoardViewLL.startAnimation(showAnimation);
        if (null != keyboardChangeListener) {
            keyboardChangeListener.onKeyBoardShow();
        }
    }

    public void setKeyboardChangeListener(KeyboardListenerHelp.OnSoftKeyboardChangeListener keyboardChangeListener) {
        this.keyboardChangeListener = keyboardChangeListener;
    }

    /**
     *  自定义安全键盘
     */
    public void showSoftKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2308, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // keyboardNumber is null before the first show, so the views are looked up again first.
        if (keyboardNumber == null || keyboardView == null) {
            initView();
        }
        // For any orientation other than portrait or landscape the previous layout is kept; on a
        // first call that leaves keyboardNumber null.
        int orientation = mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardNumber = new Keyboard(mActivity, R.xml.keyboard_number_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardNumber = new Keyboard(mActivity, R.xml.keyboard_number_landscape);
        }

        keyboardView.setKeyboard(keyboardNumber);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // A new action listener is set on each show, replacing the previous one; it writes into
        // whichever EditText is bound when a key is pressed.
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKey(int selectedType, int[] keyCodes) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedType), keyCodes}, this, changeQuickRedirect, false, 2324, new Class[]{Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
                    return;
                }
                Editable editable = editText.getText();
                int selectedStart = editText.getSelectionStart();
                // Delete removes the character before the cursor: with "1234" and the cursor at 4,
                // delete(3,4) leaves "123"; with the cursor at 0, nothing changes.
                if (selectedType == -5) { // 删除
                    if (editable != null && editable.length() > 0) {
                        if (selectedStart > 0) {
                            editable.delete(selectedStart - 1, selectedStart);
                        }
                    }
                } else if (selectedType == Keyboard.KEYCODE_CANCEL) { // 隐藏键盘
                    // The keyboard is hidden first and then the cancel callback runs.
                    hideKeyboard();
                    if (mOnCancelClick != null) {
                        mOnCancelClick.onCancellClick();
                    }
                } else if (selectedType == Keyboard.KEYCODE_DONE) { // 完成
                    // The keyboard is hidden first and then the ok callback runs.
                    hideKeyboard();
                    if (mOnOkClick != null) {
                        mOnOkClick.onOkClick();
                    }
                } else { // 输入键盘值
                    // Any other code is inserted at the cursor as the character with that code, so
                    // a key with code 49 inserts "1".
                    editable.insert(selectedStart, Character.toString((char) selectedType));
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
            public void swipeDown() {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeUp() {

            }
        });

        showKeyboard();
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        mOnOkClick = onOkClick;
    }

    public void setOnCancelClick(onCancelClick onCancelClick) {
        mOnCancelClick = onCancelClick;
    }

    /**
     * Closes the system input method if it is active, then calls setShowSoftInputOnFocus(false)
     * through reflection so that focus no longer opens it. If that method is missing, the input
     * type is set to TYPE_NULL instead; other reflection errors are only printed. A null
     * InputMethodManager skips both steps.
     */
    private void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (PatchProxy.proxy(new Object[]{context, editText}, this, changeQuickRedirect, false, 2309, new Class[]{Context.class, EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        try {
            Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (NoSuchMethodException e) {
            editText.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
